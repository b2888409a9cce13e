package com.zenvinor.legacy.io.courseinterface;

/**
 * The course item under the name that the reflective pages' views (legacy.awt.x, w, loaded by name)
 * take in their constructor (a, g): the linked page data (io.course.LinkedPage) they show.
 */
public interface g extends CourseItem
{
}
