package com.zenvinor.cca.player;

import com.zenvinor.shared.awt.item.FocusableItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;

/**
 * The panel that a page shows over the content (a colorbox, a pop-up): the bars send the focus
 * into it with Tab while it is shown. The page that shows an overlay hands it over with
 * setOverlay, and clears it with null when it closes.
 */
public class Overlay
{
    private Container panel;

    public void setOverlay( Container panel )
    {
        this.panel = panel;
    }

    public boolean isOverlayShown()
    {
        return panel != null && panel.isShowing();
    }

    /** Whether the focus is on an item of the overlay. */
    public boolean isOverlayFocused()
    {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return panel != null && owner != null && panel.isAncestorOf( owner );
    }

    /**
     * Gives the focus to the overlay's first item, or its last one when forward is false.
     * False when the overlay is not shown or has no item that takes the focus.
     */
    public boolean focusOverlay( boolean forward )
    {
        if( !isOverlayShown() )
        {
            return false;
        }
        Component item = findItem( panel, forward );
        if( item == null )
        {
            return false;
        }
        item.requestFocus();
        return true;
    }

    private static Component findItem( Container container, boolean first )
    {
        int count = container.getComponentCount();
        for( int n = 0; n < count; n++ )
        {
            Component c = container.getComponent( first ? n : count - 1 - n );
            if( !c.isVisible() || !c.isEnabled() )
            {
                continue;
            }
            if( c instanceof FocusableItem && c.isFocusable() )
            {
                return c;
            }
            if( c instanceof Container )
            {
                Component found = findItem( (Container)c, first );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }
}
