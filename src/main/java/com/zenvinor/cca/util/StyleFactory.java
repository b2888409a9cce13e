package com.zenvinor.cca.util;

import com.zenvinor.cca.io.course.CourseContainerData;

/** The data of a container made in code with a style of the styles table (the course map's body), shown. */
public class StyleFactory
{
    public static CourseContainerData create( String name, String styleId, String category )
    {
        CourseContainerData data = PageDataUtil.createContainer( name, styleId, category );
        data.setAttribute( "visible", "true" );
        return data;
    }
}
