package com.zenvinor.legacy.io.courseinterface;

/**
 * A topic as the test summary reads it (a row of its results tree): its title, type, whether the
 * learner can open it, and its test scores (first, best, current; -1 while none was recorded).
 */
public interface CourseInterfaceItem extends TopicInfo
{
    int getType();

    /** The learner can go to the topic (it has pages to show). */
    boolean isAvailable();

    /** The score of the first test taken (the pre-test's when there was one). */
    double getFirstScore();
}
