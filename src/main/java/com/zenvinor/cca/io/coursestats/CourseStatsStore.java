package com.zenvinor.cca.io.coursestats;

/** The learner's time: the session on now, and the time kept from the sessions before. */
public interface CourseStatsStore
{
    SessionStats getSessionStats();

    SessionStats getTotalTime();
}
