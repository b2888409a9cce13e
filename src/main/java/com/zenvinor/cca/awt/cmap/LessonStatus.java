package com.zenvinor.cca.awt.cmap;

import com.zenvinor.shared.util.AppSettings;

/**
 * The rules by which the course map marks an entry complete: a test is complete once it has a
 * score (0 or more) or its done flag; a topic is passed at the mastery score (setting
 * MASTERY_SCORE, default 80). With the setting LESSON_STATUS the lessons' status comes from
 * their tests only, so a passed topic is not marked complete on its own.
 */
public class LessonStatus
{
    private static final LessonStatus settings = new LessonStatus();

    public static boolean isComplete( double score )
    {
        return score >= 0;
    }

    public static boolean isComplete( boolean flag )
    {
        return flag;
    }

    public static boolean isPassed( double score )
    {
        return score >= 0 && score >= AppSettings.getInstance().getInt( "MASTERY_SCORE", 80 );
    }

    public static LessonStatus getSettings()
    {
        return settings;
    }

    public boolean isEnabled()
    {
        return AppSettings.getInstance().getBoolean( "LESSON_STATUS", false );
    }
}
