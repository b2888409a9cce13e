package com.zenvinor.cca.player;

import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.io.courseinterface.CourseLesson;
import com.zenvinor.cca.util.NavigationTarget;

/**
 * Where the learner is, as the score report (007 TestSummaryReport) reads it: the scope the player
 * plays (-1: a whole course file, which holds one lesson and no lesson or topic chosen), the state
 * of the page on show (80 course start, ...), the lesson and topic, and the page asked for last.
 */
public class CourseContext
{
    private final PlayerState state;

    CourseContext( PlayerState state )
    {
        this.state = state;
    }

    public int getMode()
    {
        return -1;
    }

    public int getTitleCode()
    {
        return state.getCourseStatus();
    }

    public CourseLesson getLesson()
    {
        return state.getCourseInfo().getLessons()[0];
    }

    /** The first topic of the lesson; null when the course has no objective. */
    public CourseActivity getTopic()
    {
        CourseActivity[] topics = getLesson().getTopics();
        return topics.length == 0 ? null : topics[0];
    }

    /** The page on show, as the target the learner went to. */
    public NavigationTarget getUserTarget()
    {
        return new NavigationTarget( state.getCurrentPageId() );
    }
}
