package com.zenvinor.shared.awt;

import com.zenvinor.cca.awt.AbstractPanelAwt;
import com.zenvinor.shared.awt.item.FocusableItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Steers the two components of a bar of player controls as one unit: the primary (docked) one
 * and the secondary one, of which one is active at a time. It shows, enables and focuses the
 * active one, and keeps the bar item that holds the keyboard focus.
 */
public class AwtController extends AwtToolbar implements NavigationControl, FocusRegistry, PanelHolder
{
    protected AbstractPanelAwt primaryComponent;

    protected AbstractPanelAwt secondaryComponent;

    protected AbstractPanelAwt activeComponent;

    /** The items at the ends of the primary component that Tab leaves the bar from. */
    protected FocusableItem forwardFocusItem;

    protected FocusableItem backwardFocusItem;

    /** The bar item that holds the keyboard focus, null while the focus is outside the bar. */
    public FocusableItem focusedItem;

    private final PropertyChangeListener focusTracker = new PropertyChangeListener()
    {
        public void propertyChange( PropertyChangeEvent e )
        {
            Object owner = e.getNewValue();
            if( owner instanceof FocusableItem && isInBar( (Component)owner ) )
            {
                focusedItem = (FocusableItem)owner;
            }
            else if( owner != null )
            {
                focusedItem = null;
            }
        }
    };

    public AwtController()
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener( "focusOwner", focusTracker );
    }

    private boolean isInBar( Component c )
    {
        for( Container p = c.getParent(); p != null; p = p.getParent() )
        {
            if( p == primaryComponent || p == secondaryComponent )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the bar's two components: the secondary one (the bar below the content) and the
     * primary, docked one (the bar at the top), which is active first.
     */
    public void setToolbars( ComponentHolder secondary, ComponentHolder primary )
    {
        secondaryComponent = (AbstractPanelAwt)secondary;
        primaryComponent = (AbstractPanelAwt)primary;
        activeComponent = primaryComponent;
        secondaryComponent.setEnabled( false );
        primaryComponent.setEnabled( true );
    }

    public AbstractPanelAwt getActiveComponent()
    {
        return activeComponent;
    }

    /** The active component, where the bar's items are painted and placed. */
    public Container getActiveContainer()
    {
        return activeComponent;
    }

    /** The active component keeps the focus's controls (FocusRegistry). */
    public FocusManager getFocusManager()
    {
        return activeComponent;
    }

    /** The component that holds the bar's navigation items: the active one. */
    public AbstractPanelAwt getNavigationPanel()
    {
        return activeComponent;
    }

    public void setBarVisible( boolean visible )
    {
        activeComponent.setVisible( visible );
    }

    /** Same as setBarVisible (007 assess/TestStatusPage). */
    public void setVisible( boolean visible )
    {
        setBarVisible( visible );
    }

    /** The bar's first item that takes the focus (its first focus item), or null when it has none. */
    public java.awt.Component getFirstInteractiveItem( Object bar )
    {
        Object item = activeComponent == null ? null : activeComponent.getBackwardFocusItem();
        return item instanceof java.awt.Component ? (java.awt.Component)item : null;
    }

    public boolean isBarVisible()
    {
        return activeComponent != null && activeComponent.isVisible();
    }

    public void setBarEnabled( boolean enabled )
    {
        activeComponent.setItemsEnabled( enabled );
    }

    public boolean isBarEnabled()
    {
        return activeComponent != null && activeComponent.isEnabled() && activeComponent.isItemsEnabled();
    }

    /**
     * Enables the items of the active component again after the input was locked; items that are
     * enabled already are left as they are (the page change has unblocked them: ).
     */
    public void enableInput()
    {
        if( !isBarEnabled() )
        {
            setBarEnabled( true );
        }
    }

    public boolean hasFocusableItems()
    {
        return activeComponent != null && activeComponent.getBackwardFocusItem() != null;
    }

    public void takeFocus( boolean forward )
    {
        FocusableItem item = forward ? activeComponent.getBackwardFocusItem() : activeComponent.getForwardFocusItem();
        if( item != null )
        {
            ( (Component)item ).requestFocus();
        }
    }

    /**
     * The panel that holds the bar: the main panel of the player window, which the exit
     * cleans up.
     */
    public static BasePanel getParentPanel( AwtController bar )
    {
        for( Container p = bar.activeComponent; p != null; p = p.getParent() )
        {
            if( p instanceof BasePanel )
            {
                return (BasePanel)p;
            }
        }
        return null;
    }

    /** The panel that dialogs are shown over: the active component. */
    public Object getPanel()
    {
        return activeComponent;
    }

    /** A new page is on show: the active bar takes its state. */
    public void pageChanged( com.zenvinor.cca.awt.PageAwt page )
    {
        refreshPage( page, false );
    }

    /** Whether the page on show belongs to a test (the pre test or the post test). */
    public boolean isTestActive()
    {
        com.zenvinor.cca.player.PlayerState state = com.zenvinor.cca.player.CoursePlayer.getInstance().getPlayerState();
        return state.isPretest() || state.isPosttest();
    }

    /** Whether a page shows a panel over the content (a colorbox, a pop-up). */
    public boolean isPopupActive()
    {
        return com.zenvinor.cca.player.CoursePlayer.getInstance().getPlayerState().getOverlayManager().isOverlayShown();
    }

    /** Whether a modal dialog of the player is on show. */
    public boolean isDialogActive()
    {
        return AwtFlags.modalDialogActive;
    }

    /** Stops following the focus and lets the components go. */
    public void release()
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener( "focusOwner", focusTracker );
        primaryComponent = null;
        secondaryComponent = null;
        activeComponent = null;
        forwardFocusItem = null;
        backwardFocusItem = null;
        focusedItem = null;
    }

    /** A page on show was refreshed (read again): the active bar takes its state again. */
    public void refreshPage( com.zenvinor.cca.awt.PageAwt page, boolean isResume )
    {
        if( activeComponent != null )
        {
            activeComponent.pageChanged( page, isResume );
        }
    }

    /** The primary (docked) component of the bar (the work-in-progress indicator's). */
    public AbstractPanelAwt getPrimaryBar()
    {
        return primaryComponent;
    }

    /** The secondary component of the bar. */
    public AbstractPanelAwt getSecondaryBar()
    {
        return secondaryComponent;
    }

    /** Gives the focus back to the player's window (after a dialog): to the page on show. */
    public void restoreFocus()
    {
        if( activeComponent != null )
        {
            activeComponent.focusPage();
        }
    }
}
