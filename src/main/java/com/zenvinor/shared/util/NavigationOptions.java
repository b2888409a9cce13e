package com.zenvinor.shared.util;

/**
 * How the keyboard moves through the player. suppressFocusTraversal keeps Tab within the item
 * that has the focus (it does not move on to the next item or page); it is the
 * SUPPRESS_FOCUS_TRAVERSAL setting.
 */
public class NavigationOptions
{
    public static boolean suppressFocusTraversal = AppSettings.getInstance().getBoolean( "SUPPRESS_FOCUS_TRAVERSAL", false );
}
