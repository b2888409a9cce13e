/*
 * Caption panel that sits at its parent's origin, widened to the parent's width, and appears only
 * when captions are on or always shown. When settings allow, it adds a close button whose enabled
 * state follows DialogUpdateEvents from the NavigationAudioController it observes, and
 * freePageResources drops that observer. A Shift+Tab key listener is attached to the first
 * focusable child, and removeShiftTabKeyListener must run before a new one can be set. Layout is
 * redone lazily in paint whenever a size change in setBounds clears layoutInitialized.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.awt.FocusHelper;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class CaptionContainer extends TitledContainerAwt implements Observer
{
    /**
     * Does nothing unless both the listener and the focus component are set; clearing both lets
     * the next setShiftTabKeyListener call attach afresh.
     */
    public void removeShiftTabKeyListener() {
    	if ( shiftTabListener != null && focusComponent != null ) {
    		focusComponent.removeKeyListener( shiftTabListener );
    		shiftTabListener = null;
    		com.zenvinor.shared.util.AwtUtil.unregisterFocusComponent( focusComponent );
    		focusComponent = null;
    	}
    }
    	
    /**
     * Attaches only while no listener exists; the focus target is recomputed first, and if the
     * container has no focusable child nothing is attached and the listener stays null.
     */
    public void setShiftTabKeyListener() {
    	if ( null == shiftTabListener ) {
    		updateFocusComponent();
    		if ( null != focusComponent ) {
    			shiftTabListener = new ExitFocusKeyAdapter( this, focusComponent );
        		focusComponent.addKeyListener(shiftTabListener);
        		com.zenvinor.shared.util.AwtUtil.registerFocusComponent(focusComponent);
    		}
    	}
    }
    
    protected void updateFocusComponent() {
    	focusComponent = FocusHelper.findFocusable( this );
    }
    
    /**
     * Forward picks the first focusable child and backward the last; returns false, without moving
     * focus, when there is none.
     */
    public boolean requestFocus( boolean forward ) {
    	Component c = null;
    	if ( forward ) {
    		c = FocusHelper.findFocusable( this );
    	} else {
    		c = FocusHelper.lastFocusable( this );
    	}
    	if ( null != c ) {
    		c.requestFocus();
    	}
    		
    	return ( null != c );
    }
    
    public void requestFocus() {
    	requestFocus( true );
    }
    
    public CaptionContainer()
    {
        parentPage = null;
        
        // ResizeTask reads this reference to ask FocusHelper for the container's current first
        // focusable child.
        self = this;
    }

	public boolean isCaptionContainer()
    {
        return true;
    }

    /**
     * Created on first call and cached in the superclass field, so later calls return the same
     * ResizeTask bound to this container.
     */
    public Runnable getResizeHandler()
    {
        if(super.resizeHandler == null)
            super.resizeHandler = new ResizeTask(this);

        return super.resizeHandler;
    }

    public void setParentPage(PageAwt parentPage)
    {
        this.parentPage = parentPage;
    }

    public PageAwt getParentPage()
    {
        return parentPage;
    }

    /**
     * Event type 2 enables the close button and type 3 disables it; other types and updates that
     * are not DialogUpdateEvents are ignored.
     */
    public void update(Observable observer, Object updater)
    {
        if(updater instanceof DialogUpdateEvent)
        {
            switch(((DialogUpdateEvent)updater).getEventType())
            {
            case 2:
                if(closeButton != null)
                    ((PageItemAwt) closeButton).setEnabled(true);
                break;

            case 3:
                if(closeButton != null)
                	closeButton.setEnabled(false);
                break;
            }
        }
    }

    protected void addCloseButton()
    {
        // The button is made only when the close button, always-shown captions or accessibility
        // mode is set; otherwise closeButton stays null and the container never observes the
        // controller.
        if(AppSettings.getInstance().isCloseButtonShown() || AppSettings.isCaptionAlwaysShown() || AppSettings.getInstance().isAccessibilityMode())
        {
            closeButton = (zb)ItemFactory.createItem("com.zenvinor.cca.awt.item.zb", "DialogCloseButton");
            closeButton.setPosition("east");
            closeButton.addActionListener(new CloseActionListener(this, this));
            closeButton.setID("CaptionContainerCloseBtn");
    		// The button goes to index 0 of childComponents, and the vector is created when it
    		// does not exist yet.
    		if ( null == childComponents ) {
				childComponents = new Vector<PageItemAwt>();
				childComponents.addElement(closeButton);
			} else {
				childComponents.insertElementAt(closeButton, 0);
    		}
    		add(closeButton, com.zenvinor.cca.util.AudioTypeChecker.toBorderConstraint(((PageItemAwt)closeButton).getPosition()));
            // With close disabled the container is not registered as an observer, so update()
            // never re-enables the button.
            if(AppSettings.getInstance().isCloseDisabled())
            {
            	closeButton.setEnabled(false);
            } else
            {
                NavigationAudioController.getInstance().addObserver(this);
            }
        }
    }

    public void freePageResources()
    {
        super.freePageResources();
        // Observer removal depends on a button existing, because addCloseButton registers only
        // after making one.
        if(closeButton != null)
        {
	        NavigationAudioController.getInstance().deleteObserver(this);
    	    closeButton.freePageResources();
        }
        closeButton = null;
        parentPage = null;
        removeShiftTabKeyListener();
    }

    public int getPreferredHeight()
    {
        // In 10x7 mode with attributes, "height.psv.max" is used when video mode, the
        // USER_VIDEO_MAX setting and video-max support all hold, otherwise "height.extended.max";
        // outside that case attrHeight is returned.
        if(PlayerContext.getInstance().is10x7Mode() && attributes != null)
        {
            if(AppSettings.getInstance().isVideoMode() && AppSettings.getInstance().getBoolean("USER_VIDEO_MAX", false)
            && AppSettings.isVideoMaxSupported())
                return attributes.getInt("height.psv.max");
            else
                return attributes.getInt("height.extended.max");
        } else
        {
            return attrHeight;
        }
    }

    public int getPreferredWidth()
    {
        // The parent's width wins whenever a parent is set; the attribute or attrWidth applies
        // only while detached.
        if(super.getParent() != null)
            return getParentWidth();
        if(PlayerContext.getInstance().is10x7Mode() && attributes != null)
            return attributes.getInt("width.extended");
        else
            return (int)attrWidth;
    }

    public void paint(Graphics g)
    {
        // initialize the container contents the first time we're actually going to display it on-screen

        if(!super.layoutInitialized)
        {
            // retrieve the container's size from the parent if it exists
            if(super.getParent() != null)
            {
                // layoutInitialized is set only when there is a parent, so without one the item
                // sizing and scroll setup below rerun on every paint.
                setBounds(0, 0, super.getParent().getBounds().width, getPreferredHeight());
                super.layoutInitialized = true;
            }

            ((ContainerAwt)this).toggleSizeOfItems();
            ((TitledContainerAwt) this).getScrollContainer().initSize(false);
            ((TitledContainerAwt) this).getScrollContainer().updateValues(2);
        }

        // manually set the container to be the full width of the parent if the parent's width differs
        if(super.getParent() != null)
        {
    	    int parentPageWidth = super.getParent().getBounds().width;
            // A differing width goes through setBounds, which clears layoutInitialized, so the
            // following paint redoes item sizing and scroll setup.
            if(super.getBounds().width != parentPageWidth)
            {
                setBounds(0, 0, parentPageWidth, getPreferredHeight());
            }
        }

        super.paint(g);
    }

    // always placed at the origin, with the parent's width when there is a parent
    public void setBounds(int x, int y, int w, int h)
    {
    	if ( null != super.getParent() ) {
        	int parentPageWidth = super.getParent().getBounds().width;
        	// The override applies only while the current width differs from the parent's: with
        	// parent 800 and current 640 a call with w=500 becomes 800, but once the width is
        	// already 800 a w of 500 is kept.
        	if(super.getBounds().width != parentPageWidth)
            {
            	w = parentPageWidth;
            }
        }

    	// Any change of width or height marks the layout stale, and x and y are always replaced by
    	// 0.
    	if(super.getBounds().width != w
       	|| super.getBounds().height != h)
            super.layoutInitialized = false;
        super.setBounds(0, 0, w, h);
    }

    /**
     * layoutInitialized is cleared even without a parent, and the resize handler runs only if
     * getResizeHandler already created it.
     */
    public void resetTransform()
    {
        if(super.getParent() != null)
            setBounds(0, 0, super.getParent().getBounds().width, getPreferredHeight());
        super.layoutInitialized = false;
        super.resetTransform();
        if(super.resizeHandler != null)
            super.resizeHandler.run();
    }

    public void setVisible(boolean visible)
    {
        if(visible)
        {
            // With captions off and not always shown, a request to show hides the container
            // instead; the close button is enabled only while the audio controller is enabled and
            // closing is not disabled.
            if(AppState.getInstance().isCaptionsOn() || AppSettings.isCaptionAlwaysShown())
            {
                if(closeButton != null)
                    ((PageItemAwt) closeButton).setEnabled(NavigationAudioController.getInstance().isEnabled() && !AppSettings.getInstance().isCloseDisabled());
                super.setVisible(true);
            } else
            {
                super.setVisible(false);
            }
        } else
        {
            super.setVisible(visible);
        }
        ((ContainerAwt)this).clippedPaint();
    }

	public boolean isDisplayedOnTop()
	{
		return Boolean.TRUE.booleanValue();
	}

	/**
	 * The body is empty, so a call adds nothing to the parent.
	 */
	public void addToParent(Container parent, Object obj)
	{
	}

    public void init(ContainerData containerData)
    {
        super.init(containerData);
        // Runs after super.init and before initScrollbar, so the close button is put ahead of any
        // children already in childComponents.
        addCloseButton();
		((TitledContainerAwt) this).initScrollbar();
    }

    public void resetVisibility()
    {
        super.resetVisibility();
        // Visibility is reapplied through setVisible(true), so the captions settings decide
        // whether the container actually shows.
        setVisible(true);
    }

    protected PageAwt parentPage;
    private zb closeButton = null;

    /**
     * shiftTabListener and focusComponent are set and cleared together; ResizeTask compares
     * focusComponent with the current first focusable child to decide whether to reattach.
     */
    protected KeyListener shiftTabListener;
    protected Component focusComponent;
    protected final CaptionContainer self;
}
