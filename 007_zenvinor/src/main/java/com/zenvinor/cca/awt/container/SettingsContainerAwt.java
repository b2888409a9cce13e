/*
 * Builds a settings panel that lists accessibility and video options as "settings_list" items,
 * each identified by an integer resTag attribute, and links their checked states to the shared
 * DebugConfig and the player. init must run first: it builds the item descriptors, hands them to
 * the course interface before the superclass init runs, then adds OK/Cancel buttons, a close
 * button and a label around the content area. updateItemStates copies config values into the
 * items, and applySettings writes the checked states back, calling the player only where a value
 * changed. A dummy item with resTag 4 only receives focus and forwards it to the close button.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AwtContext;
import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.DialogItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.SelectableItem;
import com.zenvinor.cca.awt.item.SettingsItemAwt;
import com.zenvinor.cca.awt.item.TextItem;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.course.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItemInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

public class SettingsContainerAwt extends TitledContainerAwt implements FocusListener, SettingsKeyHandler {
    ButtonItem cancelButton;
    ButtonItem okButton;
    /**
     * Assigned in init from the CoursePlayer's player state; toggleItem relies on it being set.
     */
    PlayerState playerView;
    /**
     * Set only through setSelectedItem; toggleItem casts it to zb and PageItemAwt, so it must be
     * one of the zb settings items.
     */
    protected SelectableItem selectedItem;
    protected zb closeButton = null;
    /**
     * Toggles the selected item if it is currently checked.
     */
    public void toggleItem() {
        // Nothing happens unless the item is currently checked; the new checked state after
        // buttonClicked is then copied into the selection state.
        if (((zb)selectedItem).isChecked()) {
            // Hotspot focus is switched off while the item is clicked and refocused, and switched
            // back on at the end.
            playerView.getContentView().setHotspotsFocusEnabled(false);
            ((zb)selectedItem).buttonClicked();
            selectedItem.setSelected(((zb)selectedItem).isChecked());
            ((PageItemAwt)selectedItem).requestFocus();
            // If the content view has no captions, the caption area is hidden.
            if (!playerView.getContentView().hasCaptions()) {
                playerView.setCaptionsVisible(false);
            }
            playerView.getContentView().setHotspotsFocusEnabled(true);
        }
    }

    /**
     * Applies the keyboard accessibility option with the specified value.
     * @param offVal The new value of the option.
     */
    private void applyAnimationOption(boolean offVal) {
        // The value goes into the enhanced keyboard setting. The player is refreshed only when one
        // exists, so this also works before a player is registered.
        DebugConfig.getInstance().setEnhancedKeyboard(offVal);
        if (PlayerContext.getPlayer() != null) {
            PlayerContext.getPlayer().refreshKeyboardMode();
        }
    }

    /**
     * Maps resTags to settings: 0 high contrast, 1 animations off, 2 enhanced keyboard, 3 video
     * off. A tag whose item is absent is skipped.
     */
    public void applySettings() {
        zb buttonItem;
        buttonItem = ((zb)getItemByResTag(0));
        if(buttonItem != null) {
            // The old value is captured first so refreshColors runs only when the stored flag
            // actually flips.
            boolean oldHiContrast = DebugConfig.getInstance().isHighContrast();
            DebugConfig.getInstance().put("HIGH_CONTRAST_MODE", String.valueOf(buttonItem.isChecked()));
            if (DebugConfig.getInstance().isHighContrast() != oldHiContrast) {
                PlayerContext.getPlayer().refreshColors();
            }
        }
        buttonItem = (zb)getItemByResTag(1);
        if(buttonItem != null) {
            // Compares the stored string with "true"/"false" ignoring case; a stored "TRUE" with
            // the box checked counts as equal, so the player is not called.
            if(!DebugConfig.getInstance().getProperty("DISABLE_ANIMATION").equalsIgnoreCase(String.valueOf(buttonItem.isChecked()))) {
                PlayerContext.getPlayer().setAnimationsDisabled(buttonItem.isChecked());
            }
        }
        buttonItem = (zb)getItemByResTag(2);
        if(buttonItem != null) {
            applyAnimationOption(buttonItem.isChecked());
        }
        buttonItem = (zb)getItemByResTag(3);
        if (buttonItem != null){
            boolean oldVal = DebugConfig.isUserVideoEnabled();
            // A checked box means "without video", so the stored value is the inverse. Example:
            // checked while video is enabled gives newVal false, which differs from oldVal true,
            // so "false" is stored, the player disables video and AwtContext is told video is
            // disabled.
            boolean newVal = !buttonItem.isChecked();
            if (newVal != oldVal) {
              DebugConfig.getInstance().put("USER_VIDEO_ENABLED", newVal ? "true" : "false");
              PlayerContext.getPlayer().setVideoEnabled(newVal);
              AwtContext.getInstance().setVideoDisabled(!newVal);
            }
        }
        
    }
    

    protected void addCloseButton(){
    	// The button is created by class name through the factory and gets both a close action and
    	// item key handling.
    	closeButton = (zb) ComponentFactory.createNamed("com.zenvinor.cca.awt.item.zb", "CloseSettingsButton");
    	closeButton.addActionListener(new CloseButtonListener(this));
    	closeButton.addKeyListener(new ItemKeyHandler(this));
    	
    	com.zenvinor.shared.util.ComponentUtil.registerItem(closeButton);
    	closeButton.setAllowContentFocus(false);
    	closeButton.setEnabled(true);
    	((DialogItemAwt)closeButton).setOverrideModalDialog(true);
    	
    	// The close button is put at index 0 of focusItems, making it first in the focus order;
    	// the vector is created if none exists yet.
    	if(focusItems == null) {
            focusItems = new Vector();
            focusItems.addElement(closeButton);
        } else {
            focusItems.insertElementAt(closeButton, 0);
        }
    	

    	// Wrapping the button in a container sized to its current width and height keeps it at
    	// that size under the "East" constraint.
    	ContainerAwt clsBtnContainer = createContainer();
    	clsBtnContainer.setPreferredSize(new Dimension(closeButton.getWidth(), closeButton.getHeight()));
    	clsBtnContainer.add(closeButton);
    	
        add(clsBtnContainer, "East");

    }
    
    /* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {

	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		// This listener is attached to the dummy item in init, so focus that reaches the dummy
		// goes on to the close button.
		closeButton.requestFocus();
	}

    public void setSelectedItem(SelectableItem obj){
    	selectedItem = obj;
    }
    
	/**
	 * Creates a text item for the settings list.
	 *
	 * @param name The item name.
	 * @param text The displayed text.
	 * @param resTag The resource tag of the item.
	 * @param category The item category.
	 * @return CourseItem
	 */
	public CourseItem createSettingItem(String name, String text, int resTag, String category) {
		// resTag is stored as a string attribute; getItemByResTag reads it back with getInt.
		CourseItem item = com.zenvinor.cca.util.ComponentUtil.createItem("text_item", category, name, "itemstyle_set_listitem");
		item.setAttribute("value", text);
		item.setAttribute("resTag", Integer.toString(resTag));
		return item;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#requestFocus()
	 */
	public void requestFocus() {
		// buildSettingsItems adds the dummy first, so element 1 is the first real setting when
		// items keep that order. With only the dummy present, the container takes the focus
		// itself.
		if (getItems() != null && getItems().size() > 1) {
			((Component)getItems().elementAt(1)).requestFocus();
		}
		else {
			super.requestFocus();
		}
	}

	public boolean consumeKey(KeyEvent e) {
		// Never consumes keys.
		return false;
	}
	
	/**
	 * Searches through all items in the <CODE>Menu</CODE> and determines if any
	 * <CODE>SettingsItemAwt</CODE> object has the specified resource stag.
	 * @param resTag The resource tag associated with a 
	 * <CODE>SettingsItemAwt</CODE>.
	 * @return The <CODE>SettingsItemAwt</CODE> associated with the specified
	 * resource tag or <CODE>null</CODE> if no <CODE>SettingsItemAwt</CODE> is
	 * associated with the specified resource tag.
	 */
	public SettingsItemAwt getItemByResTag(int resTag)
	{
		SettingsItemAwt target = null;

		// Returns null when the content container does not exist yet or no item matches. Otherwise
		// the first item with this resTag in the "settings_list" category wins.
		if(contentContainer != null)
		{
			for(Enumeration elements = getItems().elements(); elements.hasMoreElements();) {
				// Every element is cast to PageItemAwt, so the content container must hold only
				// page items.
				PageItemAwt p = (PageItemAwt)elements.nextElement();
				if(p.getAttributes().getInt("resTag") == resTag
					&& p.getCategory() != null
					&& p.getCategory().equals("settings_list")) {
					target = (SettingsItemAwt)p;
					break;
				}
			}
		}

		return target;
	}
	
	public Vector getItems(){
		// Requires contentContainer to be non-null; getItemByResTag and hasVisibleEnabledItem
		// check this before calling.
		return contentContainer.getPageItems();
	}
	
	/**
	 * Determines if the settings menu contains any visible and enabled 
	 * <CODE>SettingsItemAwt</CODE> objects.
	 * @return <CODE>true</CODE> if at least one visible, enabled 
	 * <CODE>SettingsItemAwt</CODE> is contained in the menu;
	 * <CODE>false</CODE> otherwise.
	 */
	public boolean hasVisibleEnabledItem(){
		boolean vis_and_enabled = false;

		if(contentContainer != null) {
			for(Enumeration elements = getItems().elements(); elements.hasMoreElements();) {
				SettingsItemAwt item = (SettingsItemAwt)elements.nextElement();
				// The dummy item with resTag 4 is excluded, so a menu holding only the dummy
				// reports false.
				if(((PageItemAwt)item).getAttributes().getInt("resTag") != 4    // number not used as resTag for any setting item
					&& ((Component)item).isVisible()
					&& ((Component)item).isEnabled()) {
					vis_and_enabled = true;
					break;
				}
			}
		}

		return vis_and_enabled;
	}
	
	/**
	 * Updates all settings items with the correct state for its value.
	 */
	public void updateItemStates(){
		SettingsItemAwt item;
		item = getItemByResTag(0);
		if(item != null) {
		    ((zb)item).setVisible(true);
		    item.setEnabled(true);
		    // Boolean(String) yields true only for "true" in any case; a missing key or any other
		    // text gives false.
		    Boolean bool = new Boolean((String)DebugConfig.getInstance().get("HIGH_CONTRAST_MODE"));
		    boolean initialState = false;
		    if(bool != null) {
		    	initialState = bool.booleanValue();
		    }
		    ((TextItem)item).setState(initialState);
		    item.setInitialState(initialState);
		}
		item = getItemByResTag(1);
		if(item != null) {
		    ((zb)item).setVisible(true);
		    item.setEnabled(true);
		    Boolean bool = new Boolean((String)DebugConfig.getInstance().get("DISABLE_ANIMATION"));
		    boolean initialState = false;
		    if(bool != null) {
		    	initialState = bool.booleanValue();
		    }
		    ((TextItem)item).setState(initialState);
		    item.setInitialState(initialState);
		}
		item = getItemByResTag(2);
		if (item != null) {
		    ((zb)item).setVisible(true);
		    item.setEnabled(true);
		    ((TextItem)item).setState(DebugConfig.getInstance().isEnhancedKeyboard());
		    item.setInitialState(DebugConfig.getInstance().isEnhancedKeyboard());
		}
		item = getItemByResTag(3);
		if (item != null) {
		    ((zb)item).setVisible(true);
		    item.setEnabled(PlayerContext.getPlayer().isVideoAvailable());
		    ((TextItem)item).setState(!DebugConfig.isUserVideoEnabled());
		    item.setInitialState(!DebugConfig.isUserVideoEnabled());
		}

	}
	
    public CourseItemInterface [] buildSettingsItems(){
    	Vector arr = null;
        Vector menu_items = new Vector();
        // Item order is dummy (4), HiContrast (0), AnimOff (1), EnhKeyboard (2), VideoOff (3).
        // Example: accessibility off while video is allowed and supported gives an array of length
        // 2, Dummy then VideoOff.
        boolean accessibility = PlayerContext.getPlayer().isAccessibilityEnabled(PlayerContext.getPlayer().getCourse());
        //Dummy settings_list item: it only receives focus and is not counted as a visible setting.
        menu_items.addElement(createSettingItem("Dummy","",4, "settings_list"));
        if (accessibility) {
            menu_items.addElement
            		(createSettingItem("HiContrast",
            				PlayerContext.getText("M_508RunPlayerWithHiColor"), 0, "settings_list"));
        }
        if (accessibility == true) { 
            menu_items.addElement
            		(createSettingItem("AnimOff",
            				PlayerContext.getText("M_508RunPlayerWithoutAnimations"), 1, "settings_list"));
        }
        // The keyboard option also requires that the keyboard is neither overridden nor
        // restricted.
        if(accessibility && !DebugConfig.getInstance().isKeyboardOverridden() 
        		&& !DebugConfig.getInstance().isKeyboardRestricted()){
            menu_items.addElement
            		(createSettingItem("EnhKeyboard",
            				PlayerContext.getText("M_508RunPlayerWithKeyboardAccessibility"), 2, "settings_list"));
        }
        if (DebugConfig.getInstance().isVideoSettingAllowed() && DebugConfig.isVideoSupported()) {
            menu_items.addElement
            		(createSettingItem("VideoOff",
            				PlayerContext.getText("M_508RunPlayerWithoutVideo"), 3, "settings_list"));
        }
        arr = menu_items;
        // copyInto fills an array sized to the vector, as setItems expects an array.
        CourseItemInterface[] arrItem= new CourseItemInterface[arr.size()];
        arr.copyInto(arrItem);
        return arrItem;
	}
	/**
	 * Used for the button panel and the close button holder; the label panel is built directly as
	 * a ContainerAwt.
	 */
	public ContainerAwt createContainer(){
		return new ContainerAwt();
	}
	
	public void buildButtons(){
    	ContainerAwt buttonPanel = createContainer();
		buttonPanel.setPreferredSize(new Dimension(this.getWidth(), 50));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 40, 0));
		// The button panel is 50 high, left-aligned with a 40 pixel gap between buttons.
		buttonPanel.setInsets(145, 0);
		
		CourseItem ok_button = com.zenvinor.cca.util.ComponentUtil.createButtonItem
				("button_item", "ok", 
						"okBtn_id", 
						"itemstyle_dialog_button");
		okButton = (ButtonItem) ComponentFactory.createFromItem(ok_button);
		okButton.addMouseListener(new DialogMouseListener(this));
		okButton.addKeyListener(new DialogKeyListener(this));
		((DialogItemAwt)okButton).setOverrideModalDialog(true);		
		((PageItemAwt)okButton).setFocusTraversable(true);
		buttonPanel.add(okButton);
		

		CourseItem cancel_button = com.zenvinor.cca.util.ComponentUtil.createButtonItem
				("button_item", "cancel", 
						"cancelBtn_id", 
						"itemstyle_dialog_button");
		cancelButton = (ButtonItem) ComponentFactory.createFromItem(cancel_button);
		cancelButton.addMouseListener(new DialogMouseListener(this));
		cancelButton.addKeyListener(new DialogKeyListener(this));
		((DialogItemAwt)cancelButton).setOverrideModalDialog(true);		
		((PageItemAwt)cancelButton).setFocusTraversable(true);
		buttonPanel.add(cancelButton);

		add(buttonPanel, "South");

		// Equalizes button widths by widening the narrower one. Example: ok 80 and cancel 100 give
		// maxWidth 100, so okButton is set to 100; equal widths change nothing.
		int maxWidth = ((Component)((zb)cancelButton).getButtonComponent()).getWidth();
		if(maxWidth < ((Component)((zb)okButton).getButtonComponent()).getWidth()) {
	        maxWidth = ((Component)((zb)okButton).getButtonComponent()).getWidth();
	    }
		
		if(maxWidth > ((Component)((zb)okButton).getButtonComponent()).getWidth()) {
	        okButton.setButtonWidth(maxWidth);
	    }
		else if(maxWidth > ((Component)((zb)cancelButton).getButtonComponent()).getWidth()) {
	        cancelButton.setButtonWidth(maxWidth);
	    }
	}

	public void buildLabel(){
		ContainerAwt labelPanel = new ContainerAwt();
		
		// Size and top inset come from the player's layout values, not from fixed numbers.
		int labelWidth = PlayerContext.getPlayer().getLayoutValue("SettingsLabel_WIDTH");
		int labelHeight = PlayerContext.getPlayer().getLayoutValue("SettingsLabel_HEIGHT");
		int labelTopInset = PlayerContext.getPlayer().getLayoutValue("SettingsLabel_TOP");
		
		labelPanel.setPreferredSize(new Dimension(labelWidth, labelHeight));
		labelPanel.setInsets(labelTopInset,0,0,0);
		labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		sc label = (sc) ComponentFactory.createNamed("com.zenvinor.cca.awt.item.sc", "SettingsLabel");
		label.setEnabled(false);
		label.setLabelText("|b " + PlayerContext.getText("M_SettingsButtonToolTip"));
		labelPanel.add(label);
		

    	add(labelPanel, "West");
	}

	public void init(CourseInterface courseInterface){
		// Items are set on the interface before super.init so the superclass init sees them.
		CourseItemInterface[] item = buildSettingsItems();
		courseInterface.setItems(item);
		super.init(courseInterface);
		int inset = PlayerContext.getIntValue("M_SettingsContainer_INSET");
		this.setInsets(inset, inset);
		// Buttons, close button and label are added after the superclass init, under "South",
		// "East" and "West".
		buildButtons();
		addCloseButton();
		buildLabel();
		//The center panel which contains all the settings list items
		//will have a distance of M_SettingsCenterContainer_TOPINSET
		//from the top border of this panel.
		Insets insets = contentContainer.getInsets();
		// Only the top inset is replaced; left, bottom and right keep their existing values.
		contentContainer.setInsets(PlayerContext.getIntValue("M_SettingsCenterContainer_TOPINSET")
				, insets.left, insets.bottom, insets.right);
		playerView = ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState();
		((Component)getItemByResTag(4)).addFocusListener(this);

		if(contentContainer != null) {
			Vector items = getItems();
			if (items != null) {
				SettingsItemAwt item_ref = null;
				for(Enumeration elements = items.elements(); elements.hasMoreElements();) {
					item_ref = (SettingsItemAwt)elements.nextElement();
					// Only the first non-dummy item is registered and gets the key listener; the
					// loop stops after it.
					if(((PageItemAwt)item_ref).getAttributes().getInt("resTag") != 4) {   // exclude dummy settings item
						com.zenvinor.shared.util.ComponentUtil.registerItem(item_ref);
						((Component)item_ref).addKeyListener(new ItemKeyListener(this));
						break;
					}
				}
			}
		}
	}

	public SettingsContainerAwt() {
		// Both buttons stay null until buildButtons runs from init.
		okButton = null;
		cancelButton = null;
	}

}
