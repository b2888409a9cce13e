package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Frame;

/**
 * How the window that holds a component is shown: 0 (Frame.NORMAL) while it is shown (also
 * maximised), Frame.ICONIFIED (1) while the learner has it minimised. A component in no frame
 * counts as shown as usual.
 */
public class VisibilityState
{
    public static int getState( Object component )
    {
        Component c = (Component)component;
        while( c != null && !( c instanceof Frame ) )
        {
            c = c.getParent();
        }
        return c != null && ( ( (Frame)c ).getExtendedState() & Frame.ICONIFIED ) != 0 ? Frame.ICONIFIED : Frame.NORMAL;
    }
}
