package com.zenvinor.cca.io.coursestats;

import java.util.Date;

/** The dates of the learner's course statistics that the score report shows, and whether the result can be sent. */
public interface CourseStats
{
    boolean hasSessionStart();

    Date getSessionStart();

    boolean hasSessionEnd();

    Date getSessionEnd();

    /** Whether the course result is sent (or, with pending, ready to be sent). */
    boolean isSent( boolean pending );

    /** Whether the stats send the completion summary (the course end page shows it: COMPLETION_SUMMARY). */
    void setSendCompletionSummary( boolean send );

    boolean isSendCompletionSummary();

    /** A test's clock (003 CourseNavigator, test prep): stops while the test is paused, runs on at resume. */
    void pause();

    void resume();

    /** The test's scores are final: they become the finished test's (first, latest, best). */
    void commit();
}
