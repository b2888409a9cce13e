package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.AppSettings;

/**
 * Focus switches of the player: whether the navigation bars show a focus indicator over the
 * item that has the keyboard focus (the NAV_FOCUS_INDICATOR setting).
 */
public class FocusSettings
{
    public static boolean enabled = AppSettings.getInstance().getBoolean( "NAV_FOCUS_INDICATOR", false );
}
