package com.zenvinor.cca.io.courseinterface;

import com.zenvinor.cca.util.NavigationTarget;

/**
 * A section of the test summary's map (007 assess/TestSummaryMap): the course file is one topic,
 * so the one section is the course's lesson (CourseInfo.getLessons), whose rows are its tested
 * objectives with their scores.
 */
public class Section
{
    private final CourseLesson lesson;

    public Section( CourseLesson lesson )
    {
        this.lesson = lesson;
    }

    public String getTitle()
    {
        return lesson.getTitle();
    }

    /** The tested objectives (an untested one has no score to show). */
    public CourseActivity[] getLessons()
    {
        CourseActivity[] topics = lesson.getTopics();
        java.util.Vector rows = new java.util.Vector();
        for( int i = 0; i < topics.length; i++ )
        {
            if( topics[i].isScorable() )
            {
                rows.addElement( topics[i] );
            }
        }
        CourseActivity[] result = new CourseActivity[rows.size()];
        rows.copyInto( result );
        return result;
    }

    /** The section's place: the course (its start). */
    public NavigationTarget getTarget()
    {
        return new NavigationTarget( null );
    }

    public boolean isScorable()
    {
        return lesson.isScorable();
    }

    public double getFirstScore()
    {
        return lesson.getFirstScore();
    }

    public double getSecondScore()
    {
        return lesson.getSecondScore();
    }

    public double getThirdScore()
    {
        return lesson.getThirdScore();
    }
}
