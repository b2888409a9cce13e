package com.zenvinor.legacy.io.courseinterface;

/** A child of a course item that links to a subpage by its key (type 63). */
public interface CourseLink
{
    String getKey();
}
