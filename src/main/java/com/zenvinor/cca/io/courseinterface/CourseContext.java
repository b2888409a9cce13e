package com.zenvinor.cca.io.courseinterface;

import com.zenvinor.cca.io.course.CourseData;

/** A special page's data that carries the course it shows (the course map reads the course's tree). */
public interface CourseContext extends CourseInterface
{
    CourseData getCourseData();

    void setCourseData( CourseData course );
}
