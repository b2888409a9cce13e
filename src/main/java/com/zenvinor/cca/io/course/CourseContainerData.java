package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseInitParams;

/** A container of a special page, built in code (cca.util.PageDataUtil.createContainer). */
public class CourseContainerData extends CourseInitParams
{
    public CourseContainerData( String id, String style, String category )
    {
        super( "container", category, id, style );
    }
}
