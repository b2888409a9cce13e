package com.zenvinor.cca.io.courseinterface;

import com.zenvinor.cca.util.LocationId;

/** Finds the lesson that a topic location stands in (003 CourseNavigator). */
public interface LessonResolver
{
    LocationId getLessonLocation( LocationId topicLocation );
}
