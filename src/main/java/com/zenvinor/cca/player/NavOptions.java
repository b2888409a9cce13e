package com.zenvinor.cca.player;

import com.zenvinor.shared.util.AppSettings;

/**
 * How the player window carries its navigation: nav mode 1 docks the navigation bar in its
 * primary place at the top of the window, any other mode puts it in its secondary place below the
 * content (the NAV_MODE setting).
 */
public class NavOptions
{
    public int getNavMode()
    {
        return AppSettings.getInstance().getInt( "NAV_MODE", 1 );
    }

    /** Same as getNavMode: the navigation mode, as the skill check page reads it. */
    public int getMode()
    {
        return getNavMode();
    }

    /** Whether an answered question's items still take answers (ANSWER_ALWAYS_ALLOWED). */
    public boolean isAnswerAlwaysAllowed()
    {
        return AppSettings.getInstance().getBoolean( "ANSWER_ALWAYS_ALLOWED", false );
    }
}
