package com.zenvinor.legacy.awt;

import com.zenvinor.shared.util.AppSettings;

/**
 * The learner's session with the course, one for the player: the settings the course is taken
 * with (assistive technology, the content's audio interface ...), which the html pages pass on
 * to their content.
 */
public class CourseSession
{
    private static CourseSession instance;

    public static synchronized CourseSession getInstance()
    {
        if( instance == null )
        {
            instance = new CourseSession();
        }
        return instance;
    }

    public AppSettings getSettings()
    {
        return AppSettings.getInstance();
    }
}
