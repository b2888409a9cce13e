package com.zenvinor.shared.util;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * The components whose focus the screen reader follows (the settings panel, its first box and its
 * close button): in Section 508 mode, the accessible name of each registered component is
 * announced when it gets the focus.
 */
public class AccessibilityUtil
{
    private static final FocusAdapter announcer = new FocusAdapter()
    {
        public void focusGained( FocusEvent e )
        {
            Component c = e.getComponent();
            if( c.getAccessibleContext() != null && c.getAccessibleContext().getAccessibleName() != null )
            {
                AccessibilityAnnouncer.announce( c.getAccessibleContext().getAccessibleName() );
            }
        }
    };

    public static void register( Component component )
    {
        if( AppSettings.getInstance().isAccessibilityEnabled() )
        {
            component.removeFocusListener( announcer );
            component.addFocusListener( announcer );
        }
    }
}
