package com.zenvinor.cca.io.coursestats;

import com.zenvinor.cca.io.courseinterface.CourseSection;

import java.util.Hashtable;

/**
 * The learner's scores by objective, as the question pages record them (AssessmentPage.updateScores):
 * a page that counts for the whole objective sets its score; a page that counts for a part of it
 * (a test page weighs 1 / the test's page count) adds its weighted score. Scores of a test (normal
 * mode) and of practice are kept apart.
 */
public class CourseStatsRecorder implements CourseStats, CourseStatsStore
{
    private final Hashtable testScores = new Hashtable();
    private final Hashtable practiceScores = new Hashtable();

    private String currentPage;

    /** The page on show that the stats are read for (a summary page). */
    public void setCurrentPage( String pageId )
    {
        currentPage = pageId;
    }

    public String getCurrentPage()
    {
        return currentPage;
    }

    /**
     * How much of the course the learner has seen (percent of its pages, each counted once); with
     * testOnly, the test's pages only (not counted here: 0).
     */
    public int getPercentComplete( boolean testOnly )
    {
        com.zenvinor.cca.player.PlayerState state = com.zenvinor.cca.player.PlayerState.getInstance();
        if( testOnly || state == null || state.getPageCount() == 0 )
        {
            return 0;
        }
        return Math.min( 100, state.getVisitedPageCount() * 100 / state.getPageCount() );
    }

    /** The objective's score is the page's (percent). */
    public synchronized void recordScore( CourseSection objective, double score, boolean testMode )
    {
        table( testMode ).put( objective.getId(), new Double( score ) );
    }

    /**
     * The page's weighted score adds to the objective's; with restart the objective's score
     * starts again from this page's.
     */
    public synchronized void recordPartialScore( CourseSection objective, double score, boolean testMode, boolean restart )
    {
        Double old = (Double)table( testMode ).get( objective.getId() );
        double total = ( old == null || restart ? 0.0 : old.doubleValue() ) + score;
        table( testMode ).put( objective.getId(), new Double( Math.min( total, 100.0 ) ) );
    }

    /** The objective's recorded score (percent), or -1 when none is recorded. */
    public synchronized double getScore( String objectiveId, boolean testMode )
    {
        Double score = (Double)table( testMode ).get( objectiveId );
        return score == null ? -1.0 : score.doubleValue();
    }

    // The finished tests (007 TestSummaryReport): each objective's first, latest and best test score.

    private final Hashtable testHistory = new Hashtable();
    private final SessionStats session = new SessionStats();
    private java.util.Date lastTestEnd;

    /**
     * The learner left the test's pages (or ended it): each objective's test score now recorded
     * becomes its latest, its first if it had none, and its best if higher.
     */
    public synchronized void finishTest()
    {
        for( java.util.Enumeration e = testScores.keys(); e.hasMoreElements(); )
        {
            Object id = e.nextElement();
            double score = ( (Double)testScores.get( id ) ).doubleValue();
            double[] history = (double[])testHistory.get( id );
            testHistory.put( id, history == null ? new double[] { score, score, score }
                : new double[] { history[0], score, Math.max( history[2], score ) } );
            lastTestEnd = new java.util.Date();
        }
    }

    // The time spent in tests (003 CourseNavigator pauses and resumes it in test prep).

    private long testMillis;
    private long testResumed = -1;

    public synchronized void resume()
    {
        if( testResumed < 0 )
        {
            testResumed = System.currentTimeMillis();
        }
    }

    public synchronized void pause()
    {
        if( testResumed >= 0 )
        {
            testMillis += System.currentTimeMillis() - testResumed;
            testResumed = -1;
        }
    }

    /** Seconds spent in tests while their clock ran. */
    public synchronized long getTestSeconds()
    {
        return ( testMillis + ( testResumed < 0 ? 0 : System.currentTimeMillis() - testResumed ) ) / 1000;
    }

    /** The test is committed (003 CourseNavigator.commit): its scores are the finished test's. */
    public void commit()
    {
        finishTest();
    }

    /** A test starts (the learner enters its pages): its scores start from none. */
    public synchronized void startTest()
    {
        testScores.clear();
    }

    /** The objective's score of a finished test: 0 the first, 1 the latest, 2 the best; -1 before one. */
    public synchronized double getTestScore( String objectiveId, int kind )
    {
        double[] history = (double[])testHistory.get( objectiveId );
        return history == null ? -1.0 : history[kind];
    }

    /** The session started when the player did. */
    public boolean hasSessionStart()
    {
        return true;
    }

    public java.util.Date getSessionStart()
    {
        return session.getStart();
    }

    /** The session's end: when the learner last finished a test (none before). */
    public boolean hasSessionEnd()
    {
        return lastTestEnd != null;
    }

    public java.util.Date getSessionEnd()
    {
        return lastTestEnd;
    }

    /** There is no learning system to send the result to: it is ready once a test is finished. */
    public boolean isSent( boolean pending )
    {
        return pending && lastTestEnd != null;
    }

    public SessionStats getSessionStats()
    {
        return session;
    }

    /** No time is kept from earlier sessions (the player keeps no statistics file). */
    public SessionStats getTotalTime()
    {
        return new SessionStats( session.getStart().getTime(), 0 );
    }

    private Hashtable table( boolean testMode )
    {
        return testMode ? testScores : practiceScores;
    }

    private boolean sendCompletionSummary;

    public void setSendCompletionSummary( boolean send )
    {
        sendCompletionSummary = send;
    }

    public boolean isSendCompletionSummary()
    {
        return sendCompletionSummary;
    }

    /** The course's pages that the learner was shown, each once (the course's page count is its threshold). */
    private com.zenvinor.shared.io.coursestats.VisitedItemTracker visitedItems;

    /**
     * The learner was shown the page: it is tracked as visited. Returns the course's status: 4
     * (completed) once every page of the course was shown, else 2 (incomplete).
     */
    public synchronized int recordVisit( String pageId, int pageCount )
    {
        if( visitedItems == null )
        {
            visitedItems = new com.zenvinor.shared.io.coursestats.VisitedItemTracker( pageCount );
        }
        return visitedItems.recordItem( pageId );
    }

    /** Whether the learner was shown the page (the course map marks it). */
    public synchronized boolean isVisited( String pageId )
    {
        return visitedItems != null && pageId != null && visitedItems.containsItem( pageId );
    }

    /** How many pages of the course the learner was shown. */
    public synchronized int getVisitedCount()
    {
        return visitedItems == null ? 0 : visitedItems.getCount();
    }
}
