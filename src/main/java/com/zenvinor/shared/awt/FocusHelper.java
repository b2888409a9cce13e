package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;

/**
 * Finds the components that take the keyboard focus inside a container (the legacy player's name
 * of FocusUtil's search).
 */
public class FocusHelper
{
    /** The first component in c (c itself not counted) that is shown, enabled and takes the focus; null if none. */
    public static Component findFocusable( Container c )
    {
        return c == null ? null : BasePanel.findFocusable( c, true );
    }

    /** The component in c (in c's component order) that takes the focus before the given one; null if none. */
    public static Component previousFocusable( Container c, Component current )
    {
        java.util.Vector all = new java.util.Vector();
        collectFocusable( c, all );
        int index = all.indexOf( current );
        return index > 0 ? (Component)all.elementAt( index - 1 ) : null;
    }

    /** Gives c the keyboard focus (006 TabKeyAdapter: Tab into a one-entry learning points list). */
    public static void focus( Component c )
    {
        c.requestFocus();
    }

    /** The last component in c that is shown, enabled and takes the focus; null if none. */
    public static Component lastFocusable( Container c )
    {
        return c == null ? null : BasePanel.findFocusable( c, false );
    }

    private static void collectFocusable( Container c, java.util.Vector all )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            if( !child.isVisible() || !child.isEnabled() )
            {
                continue;
            }
            if( child instanceof Container && ( (Container)child ).getComponentCount() > 0 )
            {
                collectFocusable( (Container)child, all );
            }
            else if( child.isFocusable() )
            {
                all.addElement( child );
            }
        }
    }
}
