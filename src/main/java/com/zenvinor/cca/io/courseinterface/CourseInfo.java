package com.zenvinor.cca.io.courseinterface;

/**
 * What the pages show about the loaded course: its title and its approximate duration (in
 * hours, as the course file gives it, e.g. "0.5").
 */
public class CourseInfo
{
    private final Course course;

    public CourseInfo( Course course )
    {
        this.course = course;
    }

    public String getTitle()
    {
        return course.getTopicTitle();
    }

    public String getDuration()
    {
        return course.getTopicApproxDuration();
    }
}
