package com.zenvinor.shared.util;

/**
 * The course map's lesson flags (settings): COURSE_FLAGS marks the required lessons on the map,
 * UNLOCKED opens the lessons and tests that restricted navigation would lock.
 */
public class PlayerFlags
{
    public static boolean isEnabled()
    {
        return AppSettings.getInstance().getBoolean( "COURSE_FLAGS", false );
    }

    public static boolean isUnlocked()
    {
        return AppSettings.getInstance().getBoolean( "UNLOCKED", false );
    }
}
