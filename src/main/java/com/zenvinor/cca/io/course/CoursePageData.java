package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.PageData;

/** A special page's data, built in code (cca.awt.PageManager): a page without a page file. */
public class CoursePageData extends CourseInitParams implements PageData, com.zenvinor.cca.io.courseinterface.CourseContext
{
    private CourseData courseData;

    /** The course the page shows (the course map's): the one set, else the player's loaded course. */
    public CourseData getCourseData()
    {
        if( courseData == null && com.zenvinor.cca.player.CoursePlayer.getInstance() != null )
        {
            return (CourseData)( com.zenvinor.cca.player.CoursePlayer.getInstance() ).getPlayerState().getCourse();
        }
        return courseData;
    }

    public void setCourseData( CourseData courseData )
    {
        this.courseData = courseData;
    }

    public CoursePageData()
    {
        super( "page", null, null, null );
    }
}
