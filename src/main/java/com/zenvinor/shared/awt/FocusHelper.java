package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;

/**
 * Finds the components that take the keyboard focus inside a container.
 */
public class FocusHelper
{
    /** The first component in c (c itself not counted) that is shown and takes the focus; null if none. */
    public static Component findFocusable( Container c )
    {
        if( c == null )
        {
            return null;
        }
        Component[] parts = c.getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i].isShowing() && parts[i].isEnabled() && parts[i].isFocusable() )
            {
                return parts[i];
            }
            if( parts[i] instanceof Container )
            {
                Component inner = findFocusable( (Container)parts[i] );
                if( inner != null )
                {
                    return inner;
                }
            }
        }
        return null;
    }
}
