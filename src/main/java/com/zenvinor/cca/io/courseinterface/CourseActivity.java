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
}
