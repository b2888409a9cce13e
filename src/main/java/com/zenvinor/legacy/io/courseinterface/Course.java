package com.zenvinor.legacy.io.courseinterface;

/** The course as the reflective report reads it (the legacy CourseInfo): its title. */
public interface Course
{
    String getTitle();
}
