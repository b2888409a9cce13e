package com.zenvinor.cca.io.courseinterface;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.util.LocationId;

/**
 * A lesson or a topic as a test reads it (003 CourseNavigator): the tested pages of its test,
 * its topics and the label of its status.
 */
public interface LessonItem
{
    /** The topic at that location (a lesson's topic), or null. */
    LessonItem getTopic( LocationId location );

    /** The pages of its test (the tested objectives' question pages). */
    PageAwt[] getPages();

    String getStatusLabel();
}
