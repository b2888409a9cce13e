package com.zenvinor.shared.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.accessibility.Accessible;

/**
 * Tells the screen reader a text (a settings box's new state, "High contrast, checked"): it is the
 * player's announcement (UiGlobals.announcement) and the accessible description of the component
 * that has the focus, which the screen reader reads.
 */
public class AccessibilityAnnouncer
{
    public static void announce( String text )
    {
        UiGlobals.announcement = text;
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if( owner instanceof Accessible && ( (Accessible)owner ).getAccessibleContext() != null )
        {
            AccessibilityHelper.announce( ( (Accessible)owner ).getAccessibleContext(), text, true );
        }
    }
}
