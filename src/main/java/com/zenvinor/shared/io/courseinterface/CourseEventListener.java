package com.zenvinor.shared.io.courseinterface;

/**
 * A view that shows the learner's results in the course (a test summary, a feedback button): the
 * course's event listeners, told nothing beyond being one.
 */
public interface CourseEventListener
{
}
