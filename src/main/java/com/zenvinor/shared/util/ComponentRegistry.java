package com.zenvinor.shared.util;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

/**
 * The components of the player's own window (its navigation buttons) that are let go when the
 * player is taken down: freeResources() takes them out of the window and forgets them.
 */
public class ComponentRegistry
{
    private static final Vector components = new Vector();

    public static void register( Component c )
    {
        if( !components.contains( c ) )
        {
            components.addElement( c );
        }
    }

    public static void freeResources()
    {
        for( int i = 0; i < components.size(); i++ )
        {
            Component c = (Component)components.elementAt( i );
            Container parent = c.getParent();
            if( parent != null )
            {
                parent.remove( c );
            }
        }
        components.removeAllElements();
    }
}
