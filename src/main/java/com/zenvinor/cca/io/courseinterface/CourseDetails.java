package com.zenvinor.cca.io.courseinterface;

/** The course as the course map's first entry: its title and whether it is required (its "required" attribute, default yes). */
public class CourseDetails
{
    private final Course course;

    public CourseDetails( Course course )
    {
        this.course = course;
    }

    public String getTitle()
    {
        return course.getTopicTitle();
    }

    public boolean isRequired()
    {
        String required = course.getAttribute( "required" );
        return required == null || Boolean.valueOf( required ).booleanValue();
    }
}
