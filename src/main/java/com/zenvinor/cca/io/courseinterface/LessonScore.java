package com.zenvinor.cca.io.courseinterface;

/** A lesson's score as the status container lists it (002 ScoreStatusListener): whether it is scored, and its score (-1: none yet). */
public interface LessonScore
{
    boolean isScored();

    double getScore();
}
