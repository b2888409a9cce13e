package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;

/**
 * Finds the component that can take the keyboard focus in a container.
 */
public class FocusFinder
{
    /**
     * The first component, depth first in the order of the containers' children, that is
     * showing, enabled and focus traversable; null when there is none.
     */
    public static Component findFocusableComponent( Container container )
    {
        Component[] children = container.getComponents();
        for( int i = 0; i < children.length; i++ )
        {
            Component c = children[i];
            if( !c.isVisible() || !c.isEnabled() )
            {
                continue;
            }
            if( holdsComponents( c ) )
            {
                Component found = findFocusableComponent( (Container)c );
                if( found != null )
                {
                    return found;
                }
            }
            else if( isFocusable( c ) )
            {
                return c;
            }
        }
        return null;
    }

    /** Whether the component can take the focus by Tab. */
    static boolean isFocusable( Component c )
    {
        return c.isShowing() && c.isEnabled() && c.isFocusTraversable();
    }

    /** A container that holds components is searched, not focused itself. */
    static boolean holdsComponents( Component c )
    {
        return c instanceof Container && ((Container)c).getComponentCount() > 0;
    }
}
