package com.zenvinor.cca.player;

import java.awt.Component;
import java.awt.Frame;

/**
 * Finds the windows that hold the player's components.
 */
class ComponentLookup
{
    /**
     * @return the frame that holds the component (the browser's or the host's window around
     *         the applet), or null when it is not in a frame
     */
    static Frame findParentFrame( Component component )
    {
        for( Component c = component; c != null; c = c.getParent() )
        {
            if( c instanceof Frame )
            {
                return (Frame)c;
            }
        }
        return null;
    }
}
