package com.zenvinor.shared.util;

import java.awt.Component;
import java.awt.Container;

/**
 * Sets up a panel of the player's own: it is laid out by hand (no layout manager), and takes the
 * keyboard focus itself only when focusable is true (else its items do).
 */
public class ComponentSupport
{
    public static void configure( Component c, boolean focusable )
    {
        if( c instanceof Container )
        {
            ( (Container)c ).setLayout( null );
        }
        c.setFocusable( focusable );
    }
}
