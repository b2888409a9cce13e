package com.zenvinor.cca.io.courseinterface;

import com.zenvinor.cca.io.coursestats.CourseStatsRecorder;

/**
 * A scored row of the score report: an objective of the course, whose test scores the question
 * pages record (CourseStatsRecorder). Its first score is the one of the first test the learner
 * finished, the second the latest, the third the best.
 */
public class CourseActivity
{
    private final CourseSection objective;
    private final CourseStatsRecorder stats;

    public CourseActivity( CourseSection objective, CourseStatsRecorder stats )
    {
        this.objective = objective;
        this.stats = stats;
    }

    public String getTitle()
    {
        return objective.getText() != null && objective.getText().length() > 0 ? objective.getText() : objective.getId();
    }

    /** An objective that a test asks about is scored. */
    public boolean isScorable()
    {
        return objective.isTested();
    }

    /** Whether the learner finished a test that scored the objective. */
    public boolean isAttempted()
    {
        return stats.getTestScore( objective.getId(), 0 ) >= 0;
    }

    public double getFirstScore()
    {
        return stats.getTestScore( objective.getId(), 0 );
    }

    public double getSecondScore()
    {
        return stats.getTestScore( objective.getId(), 1 );
    }

    public double getThirdScore()
    {
        return stats.getTestScore( objective.getId(), 2 );
    }

    // The test summary's row (007 assess/TestSummaryMap, f): the objective's id and pages.

    public String getId()
    {
        return objective.getId();
    }

    /** Whether the page of that id is one of the objective's (tested) pages. */
    public boolean hasPage( String pageId )
    {
        CourseItem[] stubs = objective.getPageStubs();
        for( int i = 0; stubs != null && i < stubs.length; i++ )
        {
            if( stubs[i].getId().equals( pageId ) )
            {
                return true;
            }
        }
        return false;
    }

    /** The objective's first page. */
    public com.zenvinor.cca.util.NavigationTarget getTarget()
    {
        CourseItem[] stubs = objective.getPageStubs();
        return new com.zenvinor.cca.util.NavigationTarget( stubs == null || stubs.length == 0 ? null : stubs[0].getId() );
    }

    /** The course page after the objective's last page (the course's start when it is the last). */
    public com.zenvinor.cca.util.NavigationTarget getNextTarget()
    {
        com.zenvinor.cca.player.PlayerState state = com.zenvinor.cca.player.PlayerState.getInstance();
        int next = -1;
        for( int i = 0; i < state.getPageCount(); i++ )
        {
            if( hasPage( state.getPageStub( i ).getId() ) )
            {
                next = i + 1;
            }
        }
        return new com.zenvinor.cca.util.NavigationTarget( next > 0 && next < state.getPageCount() ? state.getPageStub( next ).getId() : null );
    }

    /** The objective's test status: 0 not taken, 1 taken and not passed, 2 passed (its latest score at the mastery score). */
    public int getStatus()
    {
        return !isAttempted() ? 0 : com.zenvinor.cca.awt.cmap.LessonStatus.isPassed( getSecondScore() ) ? 2 : 1;
    }

    /** The course file gives an objective no footer text for the summary. */
    public boolean hasFooterText()
    {
        return getFooterText().length() > 0;
    }

    public String getFooterText()
    {
        return "";
    }
}
