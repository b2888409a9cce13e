package com.zenvinor.shared.io.coursestats;

/**
 * A view whose texts report the learner's statistics (scores): the test summary's score box and
 * result label are read through it.
 */
public interface StatsSource
{
    /** The score box's text, plain (null: no score box is shown). */
    String getScoreBoxText();

    /** The result label that is shown, plain. */
    String getVisibleResultText();
}
