package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;

/**
 * Finds where the keyboard focus can go inside a container.
 */
public class FocusUtil
{
    /**
     * The first component of the container, in its order, that is shown, enabled and takes the
     * focus; null when it has none.
     */
    public static Component findFirstFocusable( Container container )
    {
        return BasePanel.findFocusable( container, true );
    }

    /** The component after the given one in the container's focus order (Tab); null when it is the last. */
    public static Component getNextComponent( Container container, Component component )
    {
        java.util.Vector order = focusOrder( container, new java.util.Vector() );
        int i = order.indexOf( component );
        return i >= 0 && i + 1 < order.size() ? (Component)order.elementAt( i + 1 ) : null;
    }

    /** Moves the focus on from the given component to the next one in the focus order (Tab). */
    public static void transferFocus( Component component )
    {
        component.transferFocus();
    }

    /** The component before the given one in the container's focus order (Shift+Tab); null when it is the first. */
    public static Component getPreviousComponent( Container container, Component component )
    {
        java.util.Vector order = focusOrder( container, new java.util.Vector() );
        int i = order.indexOf( component );
        return i > 0 ? (Component)order.elementAt( i - 1 ) : null;
    }

    /** The shown and enabled components that take the focus, in the order of the container's tree. */
    private static java.util.Vector focusOrder( Container container, java.util.Vector order )
    {
        for( int i = 0; i < container.getComponentCount(); i++ )
        {
            Component c = container.getComponent( i );
            if( !c.isVisible() || !c.isEnabled() )
            {
                continue;
            }
            // an item that takes the focus is one stop, parts and all; a panel is gone through
            if( c.isFocusable() && !( c instanceof java.awt.Panel ) )
            {
                order.addElement( c );
            }
            else if( c instanceof Container )
            {
                focusOrder( (Container)c, order );
            }
        }
        return order;
    }
}
