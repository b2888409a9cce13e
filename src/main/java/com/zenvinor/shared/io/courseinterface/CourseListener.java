package com.zenvinor.shared.io.courseinterface;

/**
 * Follows a page of the course (015 summary pages keep their question's listener and put it back
 * when the question is shown again). initialize() is called when the page's view is made.
 */
public interface CourseListener
{
    void initialize();
}
