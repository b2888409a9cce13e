/*
 * Lists the current activity's learning points as selectable items. refreshItems reads the
 * activity's item data from the shared player state, calls createItems to rebuild the slots when
 * needed, and fills each slot's title, mark, selection and link target. createItems ends in
 * bindItems, which sets up every page item with the player state, item handler and this container
 * as selection listener. init must run first so playerState is set, and freePageResources clears
 * playerState and items until init runs again.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.item.DialogItemAwt;
import com.zenvinor.cca.awt.item.ItemHandler;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItem;
import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.ItemData;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

/**
 * Handles a list of items and implements the focus handler so that the
 * <code>requestFocus</code> method can be called on either the container
 * or an individual item.
 *
 */
public class LearningPointsContainer
        extends TitledContainerAwt
        implements ItemSelectionListener, PlayerListener, FocusListener {
	/**
	 * Slots filled by the last refreshItems, counting the startup slot when it is shown and
	 * untitled slots that were hidden.
	 */
	private int visibleCount = 0;
	private PlayerState playerState;
	/**
	 * Number of page items bound by bindItems; matches items.length after binding.
	 */
	private int itemCount = 0;
	private ListItem[] items;
	protected ItemHandler itemHandler;

	/**
	 * Does nothing for a null or empty vector, or before listPanel exists; childItems receives a
	 * shallow Vector clone, so later changes to the caller's vector do not reach it.
	 */
	protected void applyItemVector(Vector itemList) {
		if (itemList != null && itemList.size() > 0 && this.listPanel != null) {
			this.listPanel.setItems(itemList, false);
			this.listPanel.childItems = (Vector) itemList.clone();
		}
	}

	public int getVisibleCount() {
		return this.visibleCount;
	}

	public ListItem[] getItems() {
		return this.items;
	}

	/**
	 * Resets visibleCount first; with no current activity it only revalidates the layout.
	 */
	private void refreshItems() {
		visibleCount = 0;

		CourseActivity activity = playerState.getCourseState().getCurrentActivity();

		if (activity != null) {
			ItemData[] itemData = activity.getItemData();


			// Slots are rebuilt when the data count reaches or passes the bound count, for example
			// 5 entries against 5 bound items.
			if (itemData.length >= itemCount)
				createItems(itemData.length);


			// Index of the next slot to fill; starts at 1 when slot 0 holds the startup entry, so
			// entry i goes into slot i+1.
			int mid = 0;
			CourseInitParams pageData = playerState.getCurrentPage().getPageData();

			String cur = null;
			if (pageData != null) {
				cur = pageData.getPageId();
			}

			// The startup entry is selected only when the current page has no page id.
			if (DebugConfig.getInstance().showStartupItem() || DebugConfig.getInstance().showStartupPage()) {
				((TextItem) items[0]).setText(PlayerContext.getCurrent().getText("M_Startup"), true);
				items[0].setMarked(false);
				((ButtonItemAwt) items[0]).setVisible(true);
				mid++;
				items[0].setSelected(cur == null);
			}

			boolean selected;

			for (int i = 0; i < itemData.length; i++) {
				ListItem item = items[mid++];
				if (itemData[i].getTitle() != null) {
					((TextItem) item).setText(itemData[i].getTitle(), true);
					item.setMarked(itemData[i].isMarked());
					((ButtonItemAwt) item).setVisible(true);
				} else {
					((TextItem) item).setText("", true);
					((ButtonItemAwt) item).setVisible(false);
				}
				item.updateItem();
				item.resetState();

				// An entry is selected when its page id equals the current page id, or when both
				// are null.
				selected = (cur == null ? itemData[i].getPageId() == null : cur.equals(itemData[i].getPageId()));
				item.setSelected(selected);

				// An entry without links is hidden even if it has a title.
				if (itemData[i].getLinks().length > 0) {
					item.setTarget(itemData[i].getLinks()[0].getTarget());
				} else {
					((ButtonItemAwt) item).setVisible(false);
				}
				item.getPreferredSize();
			}
			// For example, the startup slot plus 3 entries gives 4.
			visibleCount = mid;

			// Hides every bound slot beyond the filled ones.
			for (; mid < this.itemCount; mid++) {
				((ButtonItemAwt) items[mid]).setVisible(false);
			}

			// set focus to first LP item containing text
			if (items.length > 2)
				((PageItemAwt) items[2]).requestFocus();
		}
		validate();
	}

	/**
	 * Adds one slot for the startup entry, creates the item data, stores it as the container's
	 * page items, then recreates and binds the UI items.
	 */
	private void createItems(int size) {
		if (DebugConfig.getInstance().showStartupItem() || DebugConfig.getInstance().showStartupPage()) {
			size++;
		}
		clearPageItems();
		Vector items = new Vector(size);
		ComponentUtil.createItemData("topicLPListItem", "text_item", "lp_list", "LP", "itemstyle_lp_listitem", size, items);

		CourseItem[] i = new CourseItem[size];
		items.copyInto(i);
		this.getContainerData().setPageItems(i);
		recreatePageItems();
		bindItems();

	}

	/**
	 * Bind the graphics item array to UI items. 
	 */
	public void bindItems() {
		// Replaces the items array with the center container's page items; each starts hidden
		// until refreshItems shows it.
		Vector pageItems = getCenterContainer().getPageItems();
		itemCount = pageItems.size();
		ListItem item;
		
		// remove previous listeners
		if (items != null && items.length > 0) 
		{
			// Only the first old item has this listener removed before the array is replaced.
			items[0].removeFocusListener(this);
		}
		
		items = new ListItem[itemCount];
		for (int i=0; i<pageItems.size(); i++)			
		{
			items[i] = (ListItem) pageItems.elementAt(i);
			items[i].setListMode(true);
			((ButtonItemAwt)items[i]).setVisible(false);
			items[i].setPlayerState(playerState);
			items[i].setItemHandler(itemHandler);
			items[i].setSelectable(true);
			((DialogItemAwt) items[i]).setOverrideModalDialog(true);
			items[i].setSelectionListener(this);
		}		
	}

	/**
	 * Refreshes the content, switches the font size on every item, then updates the scroll
	 * container with 0.
	 */
	public void resizeItems() {
		refreshItems();
		if (items != null && items.length > 0) 
		{
			for (int i=0; i<items.length; i++)
				((TextItem) items[i]).toggleFontSize();
		}
		getScrollContainer().updateValues(0);
	}

	/**
	 * Forwards focus to requestFocus, which passes it to the first child.
	 */
	public void focusGained(FocusEvent fe) {
		this.requestFocus();
	}

	public void focusLost(FocusEvent fe) {}
	
	public void setItemHandler(ItemHandler h) 
	{ 
		itemHandler = h; 
	}
	
	/**
	 * Falls back to the component's own focus when there is no center container or it has no
	 * children.
	 */
	public void requestFocus() 
	{
		// set focus to first item
		if (getCenterContainer() != null && getCenterContainer().getComponentCount() > 0)			
		{
			((Component) getCenterContainer().getChildComponents().elementAt(0)).requestFocus();
		}
		else 
		{
			super.requestFocus();
		}
	}
	
	/**
	 * Returns null before the first bindItems and after freePageResources.
	 */
	public Component getLastItem()
	{
		if (items != null && items.length > 0)
			return items[itemCount-1];
		return null;
	}
	
	public void focusNextItem()
	{
		// with more than two elements, focus the element at index 2; otherwise the center container
		if (getCenterContainer().getComponentCount() > 2)
			((Component) getCenterContainer().getChildComponents().elementAt(2)).requestFocus();
		else
			getCenterContainer().requestFocus();
	}

    /**
     * After this, refreshItems cannot run until init sets playerState again.
     */
    public void freePageResources() {
        super.freePageResources();
        playerState = null;
        items = null;
    }

	public int getPreferredHeight() {
		return super.getPreferredHeight()+1;	// add one pixel
	}
	
	public void init(CourseInterface courseModel_) {
		super.init(courseModel_);
		
		// The height cutoff is half the page.height property, for example 300 for 600.
		int cutoff = PlayerContext.getIntProperty("page.height") / 2;
		heightCutoff = cutoff;

		this.setAttrWidth(PlayerContext.getCurrent().getAttrWidth("LearningPointsContainer"));
		// Every bound item receives this player state in bindItems.
		playerState = ((CoursePlayer)PlayerContext.getCurrent()).getPlayerState();
	}

    public LearningPointsContainer() {
    }
}
