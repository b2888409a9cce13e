package com.zenvinor.legacy.io.courseinterface;

/**
 * What the score report (004 ScoreReportPage) reads of a topic or a lesson: its title, whether it
 * has a test (data) and whether a score was recorded, and its pre-test, best and current scores in
 * percent (-1: none).
 */
public interface TopicInfo
{
    String getTitle();

    boolean hasData();

    boolean hasScores();

    double getPreScore();

    double getBestScore();

    double getCurrentScore();
}
