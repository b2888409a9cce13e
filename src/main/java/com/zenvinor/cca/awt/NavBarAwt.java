/*
 * Builds the navigation bar as a three-column GridBagLayout: an optional left panel, a
 * NavLayoutAwt in the middle that switches between the center button panel, a content container
 * and a work-in-progress view, and a right panel. Most state queries and setters delegate to one
 * of these panels. They return false or null, or do nothing, when that panel was never built, as
 * happens to the center and left panels when navigation is disabled. Painting, item placement and
 * focus moves act only while NavigationBar's active container is this bar. Back and Next
 * enablement is driven through MODE_ values, which openDialog saves and closeDialog restores
 * around panels opened from the bar.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.NavigationCenterPanel;
import com.zenvinor.cca.awt.container.NavigationLeftPanel;
import com.zenvinor.cca.awt.container.NavigationRightPanel;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.DisposableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface2;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.ComponentHolder;
import com.zenvinor.shared.awt.DefaultFocusIndicator;
import com.zenvinor.shared.awt.FocusFinder;
import com.zenvinor.shared.awt.FocusHandler;
import com.zenvinor.shared.awt.FocusIndicator;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.awt.FocusSettings;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.awt.item.PageItemInterface;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;

public class NavBarAwt extends AbstractPanelAwt implements ComponentHolder, com.zenvinor.cca.awt.container.NavHost, CardContainerOwner {

    /**
     * Created in initCenter only when navigation is enabled, so it stays null otherwise; the
     * middle grid column holds the layout, not this panel directly.
     */
    NavigationCenterPanel      centerPanel;
    /**
     * Created in the constructor whatever the navigation setting; releaseResources nulls it, after
     * which getRightPanel returns null because nothing rebuilds it.
     */
    NavigationRightPanel       rightPanel;
    /**
     * Created lazily by initLeftPanel, which builds nothing when navigation is disabled.
     */
    NavigationLeftPanel        leftPanel;
    PlayerState              playerSession;
    /**
     * Fallback returned by both find...EnabledButton methods when no panel holds a visible,
     * enabled zb; it starts as null.
     */
    zb                 defaultButton = null;
    
    /**
     * Values taken by applyNavMode and produced by getDialogState; each one fixes an enabled state
     * for Back and Next.
     */
    public static final int MODE_NAV_OFF_ITEM_ON = 4; // 100
    public static final int MODE_NAV_ON_ITEM_OFF = 3; // 011
    public static final int MODE_BOTH_OFF    = 2; // 010
    public static final int MODE_BOTH_ON     = 1; // 001
    
    /**
     * Focus target chosen by the last focusContainer call, or set through setItemToFocus;
     * focusContainer resets it to null at its start.
     */
    Component itemToFocus;
    
    /**
     * Both stay null unless FocusSettings.enabled; getFocusHandler creates them on first use.
     */
    FocusHandler focusHandler;
    FocusIndicator focusHelper;
    
    /**
     * Receives the page items placed by placeItem plus the focus indicator, and uses the center
     * panel's background color property.
     */
    ContainerAwt contentContainer;
    

    /**
     * Card holder in the middle grid column that shows the center panel, the content container or
     * the work-in-progress view.
     */
    NavLayoutAwt layout;
    
    ContainerAwt tickParent; // this is the container the tick mark is attached to
    /**
     * Created on first use by getTickMark and moved between containers by attachTick and
     * detachTick.
     */
    ImageItem tickMark;

    
    public NavBarAwt() {
    	focusHelper = null; focusHandler = null;
    	
    	tickMark = null;
    	tickParent = null;

		// Columns are 0 for the left panel, 1 for the layout and 2 for the right panel, weighted
		// 0.1, 0.8 and 0.1, so the middle takes most of the spare width.
		setLayout(new GridBagLayout());
		
		// initCenter adds the layout to column 1 with its own constraints before either side panel
		// is added.
		initCenter();
        GridBagConstraints nav = new GridBagConstraints();
		nav.gridx = 0; nav.gridy = 0; nav.gridheight = 1; nav.gridwidth = 3; nav.fill = GridBagConstraints.HORIZONTAL; 
		nav.anchor = GridBagConstraints.NORTH;
	    nav.weightx = 1.0; nav.weighty = 0.0;
		
		// Set the background image or color depending on the skin
		if(! AppSettings.isNavigationDisabled()) {
			// A skin image takes priority and the navBar.color property is the fallback; with
			// navigation disabled neither is applied.
			ImageItem bkg = getImageItem("M_8x6NavImageFile");
			if (bkg != null) {
				setBackgroundImage(bkg.ensureImage());
			} else {
				setBackgroundColorProperty("navBar.color");
			}
		}
		
		// The right panel is built even when navigation is disabled, unlike the left and center
		// panels.
		rightPanel = (NavigationRightPanel)ComponentFactory.createComponent("com.zenvinor.cca.awt.container.m");
		// Right side layout 
		nav.gridx = 2; nav.gridy = 0; nav.gridwidth = 1; nav.gridheight = 1; nav.fill = GridBagConstraints.NONE;
		// weighty 1.0 with SOUTHEAST anchoring keeps the panel at the bottom-right of its cell.
		nav.anchor = GridBagConstraints.SOUTHEAST; nav.weighty = 1.0;
		nav.weightx = 0.1;
	    add(rightPanel, nav);
	    
	    // Left side layout
	    nav.gridx = 0; nav.gridy = 0; nav.gridwidth = 1; nav.gridheight = 1; nav.fill = GridBagConstraints.NONE;
		nav.anchor = GridBagConstraints.SOUTHWEST; nav.weighty = 1.0;
		nav.weightx = 0.1;
		
		// Some skins may not use/have the left panel
		if(! AppSettings.isNavigationDisabled()) {
			initLeftPanel();
		}	
		
	    setVisible(true);
	}
    
    /**
     * Any exception while building the handler or the indicator is printed and swallowed, so
     * either field may stay null and the bar then works without focus support.
     */
    public void initFocusHandler() {
    	try {
    		if(FocusSettings.enabled) {
    			focusHandler = new FocusHandlerAwt(NavigationBar.getInstance(), this);
    			focusHelper = new DefaultFocusIndicator(focusHandler);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public FocusHandler getFocusHandler() {
    	// Creation is retried on each call while the handler is null and focus is enabled, so a
    	// failed initFocusHandler is attempted again later.
    	if (focusHandler == null && FocusSettings.enabled) {
    		initFocusHandler();
    	}
    	
    	return focusHandler;
    }
    
    private void initLeftPanel() {
    	if (AppSettings.isNavigationDisabled()) {
    		return;
    	}
    	// Reached only while leftPanel is null, from the constructor and from getLeftPanel, so one
    	// left panel goes into column 0, anchored bottom-left.
    	leftPanel = (NavigationLeftPanel)ComponentFactory.createComponent("com.zenvinor.cca.awt.container.hb");
		// Left side layout
	    GridBagConstraints nav = new GridBagConstraints();
		nav.gridx = 0; nav.gridy = 0; nav.gridwidth = 1; nav.gridheight = 1; nav.fill = GridBagConstraints.NONE;
		nav.anchor = GridBagConstraints.SOUTHWEST; nav.weighty = 1.0;
		nav.weightx = 0.1;
	    add(leftPanel, nav);
    }
    private void initCenter() {
        // The layout is created before the disabled check, so it exists even without a center
        // panel; when navigation is enabled it goes into column 1 with weightx 0.8.
        layout =  new NavLayoutAwt(this);
        if (AppSettings.isNavigationDisabled()) {
        	return;
        }
        centerPanel = (NavigationCenterPanel)ComponentFactory.createComponent("com.zenvinor.cca.awt.container.h");
        GridBagConstraints lc = new GridBagConstraints();
		lc.gridx = 1; lc.gridy = 0; lc.gridwidth = 1; lc.gridheight = 1; lc.weightx = 0.8; lc.weighty = 1.0; lc.fill = GridBagConstraints.NONE;
		lc.anchor = GridBagConstraints.SOUTH;

        add(layout,lc);
        
        contentContainer = (ContainerAwt) ComponentFactory.createComponent("com.zenvinor.cca.awt.container.ContainerAwt");
        
        // Gives the content container the same background color property as the center panel, so
        // both cards of the layout use it.
        contentContainer.setBackgroundColorPropName(((ContainerAwt) centerPanel).getBackgroundColorPropName());
        
        ((ContainerAwt) layout).add(layout.getCenterPanelKey(), centerPanel);
        ((ContainerAwt) layout).add(layout.getContentPanelKey(), contentContainer);
    }
    
    public void clearRightPanelHighlight() {
    	rightPanel.setHighlighted(false);
    }
    
    public void setAltAutoAdvanceChecked(boolean bool, CourseInterface2 courseInterface) {
        if (rightPanel != null) {
            rightPanel.setAltAutoAdvanceChecked(bool, courseInterface);
        }
    }
    
    public void setPageLocationVisible(boolean b) {
    	// Showing creates the page location item on demand; hiding never creates it and has no
    	// effect while it is absent.
    	if(b && ((NavigationCenterPanel)getCenterPanel()).getPageLocationItem() == null) {
    		((NavigationCenterPanel)getCenterPanel()).createPageLocationItem();
    	}
    	
    	if (((NavigationCenterPanel)getCenterPanel()).getPageLocationItem() != null) {
    		((NavigationCenterPanel)getCenterPanel()).getPageLocationItem().setVisible(b);
    	}
    }
    
    public void setOptionalControlsVisible(boolean b) {
    	
    }
    
    public boolean hasCenterPanel() {
        if (centerPanel != null) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Each panel is scanned from high index to low, so within a panel the last assignment is its
     * lowest-index visible, enabled zb. The panels are scanned left, right, then center, and a
     * later match replaces an earlier one. Example: with left matches at 0 and 2 and center
     * matches at 1 and 3, the left scan leaves index 0 and the center scan ends on index 1, which
     * is returned. With no match anywhere, defaultButton comes back.
     */
    public FocusableItem findLastEnabledButton()
    {
      zb b = defaultButton;
      ContainerAwt container = null;
      if (this.leftPanel != null)
      {
        container = this.leftPanel;
        for (int i = container.getComponentCount() - 1; i >= 0; i--)
        {
          Object comp = container.getComponent(i);
          if (((comp instanceof zb)) && (((Component)comp).isVisible()) && (((Component)comp).isEnabled())) {
            b = (zb)comp;
          }
        }
      }
      if (this.rightPanel != null)
      {
        container = this.rightPanel;
        for (int i = container.getComponentCount() - 1; i >= 0; i--)
        {
          Object comp = container.getComponent(i);
          if (((comp instanceof zb)) && (((Component)comp).isVisible()) && (((Component)comp).isEnabled())) {
            b = (zb)comp;
          }
        }
      }
      if (this.centerPanel != null)
      {
        container = this.centerPanel;
        // The center buttons' state is refreshed first so the visibility and enablement checked
        // below are current.
        this.centerPanel.updateNavigationState();
        for (int i = container.getComponentCount() - 1; i >= 0; i--)
        {
          Object comp = container.getComponent(i);
          if (((comp instanceof zb)) && (((Component)comp).isVisible()) && (((Component)comp).isEnabled())) {
            b = (zb)comp;
          }
        }
      }
      return b;
    }





/**
 * Scans center, right, then left, each from low index to high, so within a panel the highest-index
 * match wins and a match in a later panel replaces earlier ones. Example: with center matches at 0
 * and 2 and a left match at 1, the center scan ends on 2 and the left scan replaces it with 1; a
 * right panel with no match changes nothing.
 */
public FocusableItem findFirstEnabledButton()
    {
      zb b = defaultButton;
      ContainerAwt container = null;
      if (this.centerPanel != null)
      {
        container = this.centerPanel;
        this.centerPanel.updateNavigationState();
        for (int i = 0; i < container.getComponentCount(); i++)
        {
          Object comp = container.getComponent(i);
          if (((comp instanceof zb)) && (((Component)comp).isVisible()) && (((Component)comp).isEnabled())) {
            b = (zb)comp;
          }
        }
      }
      if (this.rightPanel != null)
      {
        container = this.rightPanel;
        for (int i = 0; i < container.getComponentCount(); i++)
        {
          Object comp = container.getComponent(i);
          if (((comp instanceof zb)) && (((Component)comp).isVisible()) && (((Component)comp).isEnabled())) {
            b = (zb)comp;
          }
        }
      }
      if (this.leftPanel != null)
      {
        container = this.leftPanel;
        for (int i = 0; i < container.getComponentCount(); i++)
        {
          Object comp = container.getComponent(i);
          if (((comp instanceof zb)) && (((Component)comp).isVisible()) && (((Component)comp).isEnabled())) {
            b = (zb)comp;
          }
        }
      }
      return b;
    }


    public void setMode(int mode) {
        
    }
    
    /**
     * Unlike getCenterPanel and getLeftPanel this never creates its panel, so it returns null
     * after releaseResources.
     */
    public ContainerAwt getRightPanel() {
        ContainerAwt panel = rightPanel; 
        return panel;
    }
    public ContainerAwt getCenterPanel() {
        // Builds the center panel lazily; with navigation disabled initCenter returns before
        // creating it, and null comes back.
        if (centerPanel == null) {
            initCenter();
        }
        return centerPanel;
    }
    
    public ContainerAwt getLeftPanel() {
    	// Returns null when navigation is disabled, because initLeftPanel builds nothing then.
    	if(leftPanel == null) {
    		initLeftPanel();
    	}
    	return leftPanel;
    }

    /**
     * Paints one item directly with its own Graphics, then paints the focus indicator again,
     * undimmed, so that it is drawn after the item.
     */
    public void repaintItem(PageItemInterface item)
    {
        AwtController awt = (AwtController) NavigationBar.getInstance();
        // Only the bar that is currently active in NavigationBar paints; for any other the call is
        // ignored.
        if (awt.getActiveContainer() != this) {
            return;
        }
        
        Graphics g = null;
        
        if (item != null) {
        	// Before the first layout the whole bar is laid out and painted once, with focus
        	// requests suspended during that work and resumed after it.
        	if (!layout.isLaidOut()) {
        		FocusRequester.suspendFocus();
        		layout.layoutPanels();
        		paint(getGraphics());
        		FocusRequester.resumeFocus();
        	}
        	try {
        	    g = item.getGraphics();
        	} catch (NullPointerException npe) {
        	    return;
        	}   	    
        	          	
        	if(g != null) {
        		item.paint(g);
        		// The Graphics obtained from getGraphics belongs to this method and is disposed
        		// after use.
        		g.dispose();
        	}
        }
   	    // Runs even when item is null, so repaintItem(null) paints just the indicator.
   	    if (focusHelper != null && focusHelper.getIndicatorItem() != null) {
   	    	try {
   	    		g = focusHelper.getIndicatorItem().getGraphics();
            } catch (NullPointerException npe) {
            	return;
            }   
    		// The indicator is cast to TextItemAwt and undimmed before it is painted.
    		if (g != null) {
    		    ((TextItemAwt)focusHelper.getIndicatorItem()).setDimmed(false);
    			focusHelper.getIndicatorItem().paint( g );
    			g.dispose();
    		}
   	    } 
    }
    

    
    /**
     * Adds an item to the content container once, or clears the content when item is null; nothing
     * happens unless this bar is active.
     */
    public void placeItem(PageItemInterface item)
    {
    	AwtController awt = (AwtController) NavigationBar.getInstance();  	
        if (awt.getActiveContainer() != this) return;
        
        ContainerAwt p = null;
        
    		// getCenterPanel builds the center panel if it is still missing; the item itself goes
    		// into contentContainer.
    		p = getCenterPanel();
    		p = contentContainer;
    	    if (item == null) {
    	    	layout.clearContent();
    	        return;
    	    }
    	    
    	    Component[] c = p.getComponents();
    	    
    	    boolean test = false;
    	    
    	    // Identity comparison, so an item that is already placed is not added twice.
    	    for (int i = 0; i < c.length; i++) {
    	    	if (c[i] == item) { test = true; }
    	    }
    	    
    	    // Add the item only if it is not already in the container, keeping the focus indicator on top
    	    if(! test) {
    	    	// The indicator is removed and added back after the item, so it remains the last
    	    	// component in the content container.
    	    	if (focusHelper != null && focusHelper.getIndicatorItem() != null) {
    				p.remove(focusHelper.getIndicatorItem());
    			}

    	    	if(item != null) {
    	    		// Index -1 appends the component at the end of the container's list.
    	    		p.add((Component)item, -1);
    	    	}
    	    
    	    	if (focusHelper != null && focusHelper.getIndicatorItem() != null) {
    				p.add(focusHelper.getIndicatorItem(), -1);
    			}
    	    }
    }
    
    /** While the bar holds the loading indicator, the work-in-progress card shows in place of the buttons. */
    public void setIndicator(com.zenvinor.shared.awt.item.IndicatorItem indicator) {
        super.setIndicator(indicator);
        if (indicator != null) layout.showWip(); else layout.showCenter();
    }

    /**
     * Each panel that exists is refreshed, and panels that were never built are skipped.
     */
    public void refreshPanels() {
        if (centerPanel != null) {
            ((NavigationCenterPanel)getCenterPanel()).updateNavigationState();
        }
        if (leftPanel != null) {
        	leftPanel.updateToolboxState();
        }
        if(rightPanel != null) {
        	rightPanel.refreshControls();
        }
    }
    
    
    public void resetRightCaptions() {
    	if(rightPanel != null) {
    		((NavigationRightPanel)getRightPanel()).updateCaptionButton();
    	}
    }
    
    public void attachContainer(Container c)
    {
        // Only another NavBarAwt forces focus into the container; for any other container
        // focusContainer respects the auto-focus suppression setting.
        if (c instanceof NavBarAwt) {
            focusContainer(c,true);
        } else {
            focusContainer(c,false);
        }   
    }

    public void focusContainer(Container c, boolean bForceContainerFocus) {
    	// Nothing moves while navigation is disabled or the controller's state has focus locked.
    	if (AppSettings.isNavigationDisabled() || 
                ((CoursePlayer)PlayerContext.getPlayer()).getController().getState().isFocusLocked()) {
    	    return;
    	}
        
        // Read before any new focus request, so the Back check below sees what had focus when this
        // call began.
        ScrollableItem lastFocusedItem = PageItemAwt.getCurrentlyFocusedItem();
        itemToFocus = null;
        // first see if the container itself has a focus item   
        if (c != null) {
            if(c instanceof ContainerAwt) {
                // The container's own first focus item is the only source of itemToFocus that is
                // kept.
                itemToFocus = ((ContainerAwt)c).getFirstItemFocus();
            }
            if(itemToFocus == null && ! AppSettings.getInstance().isAutoFocusSuppressed()) {
                // The generic search still runs, but its only effect is the DEBUG message when it
                // finds something.
                itemToFocus = FocusFinder.findFocusableComponent(c);
                if (itemToFocus != null) {
                    if (AppSettings.getInstance().isFlagSet("DEBUG")) {
                        System.out.println(">>>>>>>>>>>>>>> We should never find a valid itemToFocus here that wasn't found in getFirstItemFocus above.  itemToFocus: " + itemToFocus.toString());
                    }
                    // An item found only by this fallback search is not used
                    itemToFocus = null;
                }
            }
        }
        
        // Fallback order: Back if it had focus and is still enabled, then Next, Bookmark and
        // Course map; then the flash area in embedded or dissemination mode with auto-focus
        // suppressed; otherwise the content area's default focus. Example: after Back is pressed
        // on a middle page Back keeps focus, while on the first page Back is disabled and Next
        // gets it.
        if (itemToFocus == null) {
            if (lastFocusedItem != null && getPrevButton() != null && lastFocusedItem.equals(getPrevButton()) && getPrevButton().isEnabled()) {
                getPrevButton().requestFocus();
            } else if (getNextButton() != null && getNextButton().isEnabled()) {
                getNextButton().requestFocus();
            } else if (getBookmarkButton() != null && getBookmarkButton().isEnabled()) {
                getBookmarkButton().requestFocus();
            } else if(getCoursemapButton() != null && getCoursemapButton().isEnabled()) {
            	getCoursemapButton().requestFocus();
            } else if((AppSettings.getInstance().isEmbeddedMode() || 
                    AppSettings.getInstance().isDisseminationMode()) && AppSettings.getInstance().isAutoFocusSuppressed()) {
                ((CoursePlayer)PlayerContext.getPlayer()).getController().getFlashArea().flashFocus();
            } else {
                ((CoursePlayer)PlayerContext.getPlayer()).getController().getContentArea().requestDefaultFocus();
            }
        } else if(! AppSettings.getInstance().isAutoFocusSuppressed() || bForceContainerFocus) {
            // An item the container chose gets focus unless auto-focus is suppressed, and
            // bForceContainerFocus overrides that suppression.
            itemToFocus.requestFocus();
        }
    }
    
    public FocusableItem getBookmarkButton() {
        return (centerPanel != null) ? centerPanel.getBookmarkButton() : null;
    }
    
    /** The bar's audio button (NavHost). */
    public FocusableItem getAudioButton() {return getPlayAudioButton();}

    public FocusableItem getPlayAudioButton() {
        if(rightPanel == null) return null;
        return rightPanel.getPlayAudioButton();
    }
      
    public FocusableItem getPrevButton() {
        return (centerPanel != null) ? centerPanel.getGotoPrevButton() : null;
    }
    public FocusableItem getNextButton() {
        return (centerPanel != null) ? centerPanel.getGotoNextButton() : null; 
    }
    
    public void setNextEnabled(boolean b) {
        if (centerPanel != null) {
            centerPanel.setNextButtonEnabled(b);
        }
    }
    
    public FocusableItem getTourButton() {
        return rightPanel != null ? rightPanel.getTourButton() : null;
    }
    
    public FocusableItem getCoursemapButton() {
    	return leftPanel != null ? leftPanel.getCoursemapButton() : null;
    }
    
    public void setCoursemapEnabled(boolean b) {
    	if(getCoursemapButton() != null) {
    		getCoursemapButton().setEnabled(b);
    	}
    }
    
    /**
     * Case 4 disables Next and enables Back, 3 does the reverse, 2 disables both and 1 enables
     * both; any other value changes neither. Neither button is touched when the center panel is
     * absent.
     */
    public void applyNavMode(int mode)
    {
      switch (mode)
      {
      case 4: 
        setNextEnabled(false);
        if (getPrevButton() != null) {
          getPrevButton().setEnabled(true);
        }
        break;
      case 3: 
        setNextEnabled(true);
        if (getPrevButton() != null) {
          getPrevButton().setEnabled(false);
        }
        break;
      case 2: 
        setNextEnabled(false);
        if (getPrevButton() != null) {
          getPrevButton().setEnabled(false);
        }
        break;
      case 1: 
        setNextEnabled(true);
        if (getPrevButton() != null) {
          getPrevButton().setEnabled(true);
        }
        break;
      }
    }
    

    /**
     * The auto-advance queries report false, and the setters do nothing, while the right panel is
     * absent.
     */
    public void setAutoAdvanceEnabled( boolean b ) {
    	if(rightPanel != null) {
    		rightPanel.setAutoAdvanceEnabled(b);
    	}
    }
    public boolean isAutoAdvanceEnabled() {
    	return (rightPanel != null) ? rightPanel.isAutoAdvanceEnabled() : false;
    }
    
    public boolean isAutoAdvanceActive() {
    	return rightPanel != null ? rightPanel.isAutoAdvanceActive() : false;
    }
    
    
    public boolean isAutoAdvanceChecked() {
    	return (rightPanel != null) ? rightPanel.isAutoAdvanceChecked() : false;
    }
    
    public void setAutoAdvanceChecked(boolean b) {
    	if(rightPanel != null) {
    		rightPanel.setAutoAdvanceChecked(b);
    	}
    }
    
 
    public void setAltAutoAdvanceChecked(boolean b) {
    	if(rightPanel != null) {
    		rightPanel.setAltAutoAdvanceChecked(b);
    	}
    }
    
   public boolean isAltAutoAdvanceChecked() {
    	return (rightPanel != null) ? rightPanel.isAltAutoAdvanceChecked() : false;
    }
    
   public boolean isAltAutoAdvanceShowing() {
   	if(rightPanel != null) {
   		return rightPanel.isAltAutoAdvanceShowing();
   	} else {
   		return false;
   	}
   }
   
    public boolean isCaptionButtonEnabled() {
    	return (rightPanel != null) ? rightPanel.isCaptionButtonEnabled() : false;
    }
    public void resetCaptions() {
    	if(rightPanel != null) {
    		rightPanel.resetCaptions();
    	}
    }
    
    public boolean isCaptionButtonChecked() {
    	return (rightPanel != null) ? rightPanel.isCaptionButtonChecked() : false;
    }

    public void setVideoMinMaxChecked(boolean b) {
    	rightPanel.setVideoMinMaxChecked(b);
    }
    
    public void setVideoButtonChecked(boolean b) {
    	rightPanel.setVideoButtonChecked(b);
    }
    
    public void setCaptionChecked(boolean b) {
    	rightPanel.setCaptionButtonChecked(b);
    }
    
    /**
     * Goes through getLeftPanel, which may build the left panel on first call; reports false when
     * the panel or its settings button is missing, and casts the button to zb to read its checked
     * state.
     */
    public boolean isSettingsChecked() {
    	return (getLeftPanel() != null && ((NavigationLeftPanel)getLeftPanel()).getSettingsButton() != null) ?
    			((zb)((NavigationLeftPanel)getLeftPanel()).getSettingsButton()).isChecked() : false;
    }
    public void setSettingsChecked(boolean b) {
        if(getLeftPanel() != null && 
                ((NavigationLeftPanel)getLeftPanel()).getSettingsButton() != null) {
            ((NavigationLeftPanel)getLeftPanel()).getSettingsButton().setChecked(b);
        }
    }
    public void setSettingsEnabled(boolean b) {
        if(getLeftPanel() != null && 
                ((NavigationLeftPanel)getLeftPanel()).getSettingsButton() != null) {
            ((NavigationLeftPanel)getLeftPanel()).getSettingsButton().setButtonEnabled(b);
        }
    }
    
    public boolean isResourcesChecked() {
    	return (getLeftPanel() != null && ((NavigationLeftPanel)getLeftPanel()).getResourcesButton() != null) ? 
    			((zb)((NavigationLeftPanel)getLeftPanel()).getResourcesButton()).isChecked() : false;
    }
    
    
    public void refreshSpacer() {
        
    }
    
    public void setResourcesEnabled(boolean b) {
        if (getLeftPanel() != null) {
            ((NavigationLeftPanel)getLeftPanel()).getResourcesButton().setButtonEnabled(b);
        }
    }
    
    public void setResourcesChecked(boolean b) {
    	if (getLeftPanel() != null) {
    		((NavigationLeftPanel)getLeftPanel()).getResourcesButton().setChecked(b);
    	}
    }
    
    public boolean isLearningPointsChecked() {
    	return (getLeftPanel() != null && ((NavigationLeftPanel)getLeftPanel()).getLearningPointsButton() != null) ? 
    			((zb)((NavigationLeftPanel)getLeftPanel()).getLearningPointsButton()).isChecked() : false;
    }

    public void setLearningPointsChecked(boolean b) {
    	if (getLeftPanel() != null && 
    			((NavigationLeftPanel)getLeftPanel()).getLearningPointsButton() != null) {
    		((NavigationLeftPanel)getLeftPanel()).getLearningPointsButton().setChecked(b);
    	}
    }
    
    public void setLearningPointsEnabled(boolean b) {
    	if (getLeftPanel() != null && ((NavigationLeftPanel)getLeftPanel()).getLearningPointsButton() != null) {
    		((NavigationLeftPanel)getLeftPanel()).getLearningPointsButton().setButtonEnabled(b);
    	}
    }
    
    public void setCaptionEnabled(boolean bool) {
        rightPanel.setCaptionButtonEnabled(bool);
        
    }
    
    /**
     * Also enables or disables each direct child, and while the bar is disabled its paint override
     * draws nothing.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).setEnabled(enabled);
        }
    }
    
    /**
     * Children that are DisposableItem are freed first, then the base class. The focus indicator
     * is released before the handler it was built on, and each owned field below is nulled. After
     * this, getCenterPanel and getLeftPanel would build new panels on their next call.
     */
    public void releaseResources() {
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof DisposableItem) {
                ((DisposableItem) components[i]).freeAllResources();
            }
        }
        super.releaseResources();
        if (focusHelper != null) {
            focusHelper.release();
            focusHelper = null;
        }
        if (focusHandler != null) {
            focusHandler.dispose();
            focusHandler = null;
        }
        if (leftPanel != null) {
            leftPanel.freeAllResources();
            leftPanel = null;
        }
        if (rightPanel != null) {
            rightPanel.freeAllResources();
            rightPanel = null;
        }
        if (centerPanel != null) {
            centerPanel.freeAllResources();
            centerPanel = null;
        }
        if (layout != null) {
            ((ContainerAwt) layout).freeAllResources();
            layout = null;
        }
        if (contentContainer != null) {
            contentContainer.freeAllResources();
            contentContainer = null;
        }
        if (tickMark != null) {
            tickMark.freeAllResources();
            tickMark = null;
        }
        playerSession = null;
    }
    
    public Dimension getPreferredSize() {
        // Width follows the parent's current bounds once the bar has a parent and falls back to
        // the mainPanel.width property before that; height always comes from navBar.height.
        // Example: in a 1024-wide parent the size is 1024 by navBar.height.
        int width = PlayerContext.getIntProperty("mainPanel.width");
        if (getParent() != null) {
            width = getParent().getBounds().width;
        }
        return new Dimension(width, PlayerContext.getIntProperty("navBar.height"));
    }
    
    public void paint(Graphics g) {
        // A disabled bar skips super.paint, so none of it is drawn by this method.
        if (isEnabled()) {
            super.paint(g);
        }
    }
    
	public void setItemToFocus(Component itemToFocus) {
		this.itemToFocus = itemToFocus;
	}
	public Component getItemToFocus() {
		return itemToFocus;
	}
    /**
     * The forceSetFocus flag is ignored; forcing depends only on whether the container is a
     * NavBarAwt.
     */
    public void attachContainer(Container container, boolean forceSetFocus) {
        attachContainer(container);
    }
    public void setPlayer(PlayerState p) {
    	playerSession = p;
	}
	
	/**
	 * Releases the current image before loading the skin image again; when no image item is found
	 * the background image is cleared and the navBar.color property is set instead.
	 */
	public void updateBackground() {
	    if(! AppSettings.isNavigationDisabled()) {
	        if(backgroundImage != null) {
	            backgroundImage.release();
	        }
			ImageItem bkg = getImageItem("M_8x6NavImageFile");
			if (bkg != null) {
				setBackgroundImage(bkg.ensureImage());
			} else {
				setBackgroundImage((BackgroundImage)null);
				setBackgroundColorProperty("navBar.color");
			}
	    }
	}
	
	/**
	 * Scales the image to the preferred width and keeps its height. Example: an 800-wide image in
	 * a 1024-wide parent becomes 1024 wide.
	 */
	private void resizeBackground() {
		int newWidth = getPreferredSize().width;
		// If the background width is wrong, then scale the background image appropriately
		if (backgroundImage != null && backgroundImage.getWidth() != newWidth) {
			backgroundImage.resize(newWidth, backgroundImage.getHeight());
		}
	}

	public void componentResized(ComponentEvent ev) {
		// Call the base implementation first
		super.componentResized(ev);
		
		// Rescales the background to the width getPreferredSize reports after the resize.
		resizeBackground();
		
	}
	
	public void onAttached() {
		
	}
	
	public void onDetached() {
		
	}
	
	/**
	 * Only stores the image and does not release the previous one; updateBackground releases it
	 * itself before it calls this.
	 */
	public void setBackgroundImage( BackgroundImage image ) {
		backgroundImage = image;
	}
	
    private ImageItem getTickMark() {
        if(tickMark == null) {
            loadTickMark();
        }
        return tickMark; 
    }
    
	private void loadTickMark() {
		// Built by name through the factory; if that returns null, tickMark stays null and the
		// next getTickMark call tries to build it again.
		tickMark = (ImageItem)ComponentFactory.createNamedComponent( "com.zenvinor.cca.awt.image.c", "TickMark" );
		if(tickMark != null) {
			tickMark.setVisible(true);
		}
	}
	
	/**
	 * Removes the tick from any earlier container first, so at most one container holds the tick
	 * at a time.
	 */
	public void attachTick(ContainerAwt p_container, zb selectedButton) {
		detachTick();
		
		// Attach the tick to the specified panel
		int markLoc;
		
		// Center the tick mark horizontally over the selected button
		markLoc = ((Component) selectedButton).getX() + ((Component) selectedButton).getWidth() / 2 - getTickMark().getWidth() / 2;
		
		// Example: a button at x 100 that is 40 wide, with a tick 10 wide, gives 100 + 20 - 5 =
		// 115, placed at the top edge (y 0) of the container.
		getTickMark().setLocation(markLoc, 0);

		tickParent = p_container;
		tickParent.add(getTickMark(), 4);
	}
	
	public void detachTick() {
		// The old container is repainted after the removal; tickParent is cleared even when no
		// tick was attached.
		if(tickParent != null) {
			tickParent.remove(getTickMark());
			tickParent.repaint();
		}
		tickParent = null;
	}

	// A panel of the bar open over the page (the learning points list: 006 LearningPointsItem).

	/** The button whose panel is open, null while none is. */
	private com.zenvinor.cca.player.DialogOwner dialogOwner;

	/** The state of Back and Next when the panel opened (a MODE_ value), given back when it closes. */
	private int dialogState;

	/** Which of Back and Next are enabled now, as the MODE_ value that applyNavMode takes. */
	public int getDialogState() {
		// A missing button counts as disabled. Example: Next enabled and Back disabled gives
		// MODE_NAV_ON_ITEM_OFF (3), and applyNavMode(3) restores exactly that state.
		boolean next = getNextButton() != null && getNextButton().isEnabled();
		boolean prev = getPrevButton() != null && getPrevButton().isEnabled();
		return next ? (prev ? MODE_BOTH_ON : MODE_NAV_ON_ITEM_OFF) : (prev ? MODE_NAV_OFF_ITEM_ON : MODE_BOTH_OFF);
	}

	/**
	 * The owner's panel opens: Back and Next are disabled while it is open, and closeDialog gives
	 * them the state given here. A panel of another button that is still open is closed first.
	 */
	public void openDialog(int state, com.zenvinor.cca.player.DialogOwner owner) {
		if (dialogOwner != null && dialogOwner != owner) {
			dialogOwner.setChecked(false);
			dialogOwner.setDialogOpen(false);
		}
		// The state is saved only when no panel was open. Switching straight from one panel to
		// another therefore keeps the state from before the first panel, not the both-off state
		// that the first panel set.
		if (dialogOwner == null) {
			dialogState = state;
		}
		dialogOwner = owner;
		applyNavMode(MODE_BOTH_OFF);
	}

	/** The panel closed: Back and Next are as they were when it opened. */
	public void closeDialog() {
		// With no panel open this does nothing, so the saved state is applied only once per
		// opening.
		if (dialogOwner != null) {
			dialogOwner = null;
			applyNavMode(dialogState);
		}
	}

	/** The button whose panel is open over the page, or null. */
	public com.zenvinor.cca.player.DialogOwner getDialogOwner() {
		return dialogOwner;
	}

	/** A new page is on show: an open panel closes (its button unchecked) before the bar takes the page's state. */
	public void pageChanged(PageAwt page, boolean isResume) {
		if (dialogOwner != null) {
			com.zenvinor.cca.player.DialogOwner owner = dialogOwner;
			owner.setChecked(false);
			owner.setDialogOpen(false);
		}
		super.pageChanged(page, isResume);
	}

}
