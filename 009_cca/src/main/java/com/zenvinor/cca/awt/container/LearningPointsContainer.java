/*
 * Builds and refreshes a side list of learning-point entries, one per item group of the current
 * course, plus an optional leading startup entry. init must run first, because it stores the
 * player control that populateItems and bindItems read. updateFontSize triggers populateItems,
 * which rebuilds item definitions through createItems when needed and then fills the entries.
 * bindItems takes the center container's page items as LearningPointItemAwt and wires each one to
 * the player and the listener. freePageResources drops the player and item references.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ActionItem;
import com.zenvinor.cca.awt.item.CloseButton;
import com.zenvinor.cca.awt.item.LearningPointItemAwt;
import com.zenvinor.cca.awt.item.LearningPointsItem;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemDefinition;
import com.zenvinor.cca.io.courseinterface.ItemGroup;
import com.zenvinor.cca.io.courseinterface.PageData;
import com.zenvinor.cca.player.MediaPlayer;
import com.zenvinor.cca.player.PlayerControl;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.util.ItemBuilder;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

public class LearningPointsContainer extends TitledContainerAwt implements ItemListContainer, PlayerListener, FocusListener {

    /**
     * Number of items bound from the center container, set in bindItems; it can exceed
     * visibleCount, and the surplus items are hidden.
     */
    private int itemCount = 0;
	/**
	 * Count of entries filled by the latest populateItems, including the startup entry when
	 * present.
	 */
	private int visibleCount = 0;
	/**
	 * Page items in center-container order, rebuilt by bindItems; slot 0 is the startup entry when
	 * startup is enabled or required.
	 */
	private LearningPointItemAwt[] items;
    /**
     * Set in init and cleared by freePageResources; populateItems and bindItems dereference it.
     */
    private PlayerControl playerState;

	protected LearningPointsItem itemListener;

    public  LearningPointsContainer() {
	}

	/**
	 * Ignores a null or empty vector and a missing itemPanel; otherwise keeps a shallow clone, so
	 * later changes to the caller's vector leave itemList unchanged.
	 */
	protected void applyItems(Vector vitems) {
		if ( vitems == null || vitems.size() <= 0 || itemPanel == null )
			return;
        this.itemPanel.setItems(vitems, false);
        this.itemPanel.itemList=(Vector)vitems.clone();
	}

    public int getVisibleCount()
	{
		return visibleCount;
	}

    public LearningPointItemAwt[] getItems() {
		return items;
	}

	/**
	 * Example: with startup on and 3 groups, cnt ends at 4, with items[0] as startup and
	 * items[1..3] as groups; any items from index 4 up to itemCount-1 are hidden.
	 */
	private void populateItems() {
		visibleCount = 0;
        CourseData data = playerState.getCourse().getCourseData();
		if ( data != null ){
			ItemGroup[] igroups = data.getItemGroups();
			// Recreates the items when there are at least as many groups as bound items; the first
			// call, with itemCount 0, always recreates them.
			if ( igroups.length >= itemCount ){
				createItems(igroups.length);
			}
			int cnt = 0;
            String currentPageId = null;
            PageData currentPageData =  playerState.getCurrentPage().getPageData();
            if (currentPageData  != null)
            {
                currentPageId  =  currentPageData.getPageId();
            }

            // The startup entry takes slot 0, shows no icon and is current only when the current
            // page has no page id.
            if ( Settings.getInstance().isStartupEnabled()
                        || Settings.getInstance().isStartupRequired() )
			{
				((ListItem)items[0]).setLabel(PlayerContext.getInstance().getText("M_Startup"), true);
				items[0].setIconEnabled(false);
				((CloseButton)items[0]).setVisible(true);
				cnt++;
                items[0].setCurrent(null == currentPageId);
			}
			for ( int i = 0; i < igroups.length; i++ ){
				// Each group takes the next slot, so with startup on, group i lands in items[i+1].
				LearningPointItemAwt topic = items[cnt++];
				if (igroups[i].getTitle() != null){
					((ListItem)topic).setLabel(igroups[i].getTitle(), true);
					topic.setIconEnabled(igroups[i].hasIcon());
					((CloseButton)topic).setVisible(true);
				}
                else
                {
					((ListItem)topic).setLabel("", true);
					((CloseButton)topic).setVisible(false);
                }
				// Items are reused across calls, so the type and state left from a previous fill
				// are cleared.
				topic.clearTopicType();
				topic.resetState();
				// set currency on the item if this the referenced page id.
                topic.setCurrent(currentPageId == null ? igroups[i].getPageId() == null
                        : currentPageId.equals(igroups[i].getPageId()));
                // Only the first location's id is used; a group with no locations is hidden even
                // if it has a title.
                if (igroups[i].getLocations().length > 0)
                {
                    topic.setLocationId(igroups[i].getLocations()[0].getId());
				}
                else
                {
					((CloseButton)topic).setVisible(false);
				}
				topic.getPreferredSize();
			}
			visibleCount = cnt;
			// hide the remaining items
			for( int i = cnt; i < itemCount ; i++ ){
				((CloseButton)items[i]).setVisible(false);
			}
            if (items.length > 2)
                ((PageItemAwt) items[2]).requestFocus();
		}
        // Re-lays out the container even when there is no course data.
        validate();
	}
	/**
	 * Adds one slot for startup, then replaces the page items with freshly built definitions and
	 * rebinds; for example, 3 groups with startup give 4 definitions.
	 */
	private void createItems(int numItems) {
		if ( Settings.getInstance().isStartupEnabled()
                || Settings.getInstance().isStartupRequired() ){
			numItems ++;
		}
		clearPageItems();
		Vector pItems = new Vector(numItems);
		ItemBuilder.buildItems("topicLPListItem", "text_item",
							"lp_list", "LP", "itemstyle_lp_listitem",
							numItems, pItems);
		ItemDefinition[] its = new ItemDefinition[numItems];
		pItems.copyInto(its);
		getContainerData().setItemDefinitions(its);
		recreatePageItems();
		bindItems();
	}

 	/**
 	 * Each item starts hidden, expanded and highlighted. The focus listener is removed from the
 	 * old first item, so its focus events no longer reach this container.
 	 */
 	public void bindItems() {
 		Vector bounds = this.getCenterContainer().getPageItems();
		itemCount = bounds.size();

	    if ( items != null && items.length > 0)
			((Component)items[0]).removeFocusListener(this);

		items = new LearningPointItemAwt[itemCount];

 		for( int i = 0; i < bounds.size(); i++ ){
		    items[i] = (LearningPointItemAwt)bounds.elementAt(i);
 			items[i].setExpanded(true);
 			((CloseButton)items[i]).setVisible(false);
 			items[i].setPageController(playerState);
			items[i].setStateListener(itemListener);
			items[i].setHighlighted(true);
			((ActionItem)items[i]).setOverrideModalDialog(true);
			items[i].setContainer(this);
 		}
     }

    /**
     * Repopulates first, so any newly created items exist before each one toggles its font size.
     */
    public void updateFontSize() {
        populateItems();
		if ( items != null && items.length > 0){
			for( int i = 0; i < items.length; i++ ){
				((ListItem)items[i]).toggleFontSize();
			}
		}
		getScrollContainer().updateValues(0);

	}

    /**
     * Redirects focus to the center container's first child through requestFocus.
     */
    public void focusGained(FocusEvent e){
		requestFocus();
 	}

    public void focusLost(FocusEvent e){
    }

    public void setItemListener(LearningPointsItem lst){
        itemListener = lst;
    }


    /**
     * Falls back to the default behaviour when the center container is missing or empty.
     */
    public void requestFocus() {
        if  ( (getCenterContainer() != null) &&
                (getCenterContainer().getComponentCount() > 0 ))
        {
           ((Component)getCenterContainer().getChildComponents().elementAt(0)).requestFocus();
        }
        else
        {
            super.requestFocus();
        }
    }

    /**
     * Returns null before bindItems or after freePageResources.
     */
    public Component getLastItem()
    {
        if ( items != null && items.length > 0)
            return items[itemCount-1];
        return null;

    }

	/**
	 * Falls back to the center container when it has at most two children.
	 */
	public void focusThirdItem()
	{
		if  ( (getCenterContainer().getComponentCount() > 2 ))
			((Component)getCenterContainer().getChildComponents().elementAt(2)).requestFocus();
		else
		{
            getCenterContainer().requestFocus();
		}
	}
	/**
     * Releases the player and item references.
     */
    public void freePageResources()
	{
		super.freePageResources();
        playerState = null;
        items = null;
	}
    /**
     * One pixel taller than the titled container's preferred height.
     */
    public int getPreferredHeight()
	{
		return super.getPreferredHeight()+1;
	}
    public void init(CourseInterface elearningProvider) {
		super.init(elearningProvider);
		// Integer division, so a page.height of 600 gives a maxHeight of 300.
		maxHeight = (int) (PlayerContext.getIntProperty("page.height"))/2;
		setAttrWidth(PlayerContext.getInstance().getContainerWidth("LearningPointsContainer"));
        // The cast requires the player context to be a MediaPlayer.
        playerState = ((MediaPlayer)PlayerContext.getInstance()).getPlayerControl();
	}
}
