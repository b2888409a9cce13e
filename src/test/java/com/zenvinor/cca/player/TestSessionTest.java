/*
 * Runs the player's test session by starting it with a test question as its bookmark, waiting for
 * the test navigator to appear, and answering questions through ScoreReportTest.answer. begin sets
 * the bookmark, starts the player, polls for the navigator and then waits for its first drawn
 * question. committed polls until the test is no longer active, then settles the event thread so
 * the scores are recorded before anything is asserted. AppSettings values put before begin decide
 * the draw order and the mode. The host is stopped and AppSettings released after each test.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import com.zenvinor.cca.io.course.CourseNavigator;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.io.coursestats.IdleClock;
import com.zenvinor.shared.util.AppSettings;
import java.util.Date;
import org.junit.After;
import org.junit.Test;

/**
 * The test session (D7, 003 CourseNavigator): the sample's pretest (pre1-pre3 on obj3, 2 of 3
 * drawn) and topic test (t1, t2 on obj2) taken from the applet's start; the drawing rules, pass
 * and fail, study mode and the timer.
 */
public class TestSessionTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** Starts on the page and waits for the test's first question drawn. */
    private CourseNavigator begin( String page ) throws Exception
    {
        host.params.put( "bookmark", page );
        host.startPlayer();
        // Polls up to 100 times at 50 ms, about 5 s; if no navigator appears, test stays null and
        // getItems below throws.
        for( int i = 0; i < 100 && state().getTestNavigator() == null; i++ )
        {
            Thread.sleep( 50 );
        }
        CourseNavigator test = state().getTestNavigator();
        // Waits on the first drawn item, not on the bookmark, because the draw may put another
        // question first.
        waitForPage( test.getItems()[0].getId() );
        return test;
    }

    /** Waits until the last question's Done has ended the test (its result: the page after it, or its summary). */
    private static void committed() throws Exception
    {
        // Same 5 s bound; if the test is still active afterwards, the callers' assertions report
        // it.
        for( int i = 0; i < 100 && state().isTestActive(); i++ )
        {
            Thread.sleep( 50 );
        }
        // the test is marked ended before its scores are committed (on the event thread)
        settle();
    }

    @Test
    public void thePretestAsksTwoOfItsThreeQuestionsInTurn() throws Exception
    {
        CourseNavigator test = begin( "pre1" );
        assertTrue( test.getCourseLocation().isCoursePretest() );
        CourseItem[] drawn = test.getItems();
        assertEquals( "maxQuestionsPreTest 2", 2, drawn.length );
        assertFalse( drawn[0].getId().equals( drawn[1].getId() ) );
        assertTrue( drawn[1].getId().startsWith( "pre" ) );
        // The first drawn question is answered right and the second wrong, so the test scores 1 of
        // 2 points.
        ScoreReportTest.answer( "a_right", drawn[1].getId() );
        ScoreReportTest.answer( "a_wrong", null );
        committed();
        assertFalse( "leaving its pages commits the test", state().isTestActive() );
        // 1 of 2 points gives 50.0 for obj3, compared with a tolerance of 0.001.
        assertEquals( 50.0, CCAPlayer.playerContext.getCourseStatsRecorder().getTestScore( "obj3", 1 ), 0.001 );
        assertEquals( 1, test.getTotalPoints() );
        assertEquals( 2, test.getMaxPoints() );
    }

    @Test
    public void inAFixedOrderEveryQuestionIsAskedInTurn() throws Exception
    {
        // Set before begin, because the questions are drawn when the test starts.
        AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" );
        CourseItem[] all = begin( "pre1" ).getItems();
        // With a fixed order, all three pretest questions are asked, not the maxQuestionsPreTest
        // limit of 2.
        assertEquals( "not only the pretest's 2 of 3", 3, all.length );
        assertEquals( "pre1", all[0].getId() );
        assertEquals( "pre3", all[2].getId() );
    }

    @Test
    public void aRetryAsksOnlyTheFailedQuestions() throws Exception
    {
        AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" );
        CourseNavigator test = begin( "t1" );
        ScoreReportTest.answer( "a_right", "t2" );
        ScoreReportTest.answer( "a_wrong", null );
        committed();
        assertTrue( test.isAssessmentComplete() );
        assertEquals( "one passed of two", 1, test.getTotalPoints() );
        // t1 was answered right and t2 wrong, so filtering leaves only t2. size() still reports
        // both questions.
        test.filterPages();
        assertEquals( 1, test.getItems().length );
        assertEquals( "t2", test.getItems()[0].getId() );
        assertEquals( "the test keeps its length", 2, test.size() );
    }

    @Test
    public void inStudyModeATestQuestionShowsItsFeedback() throws Exception
    {
        // Both settings go in before begin so the test starts in study mode with its questions in
        // course order.
        AppSettings.getInstance().put( "STUDY_MODE", "true" );
        AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" );
        CourseNavigator test = begin( "t1" );
        assertTrue( test.isStudyMode() );
        assertTrue( CCAPlayer.playerContext.canShowFeedback() );
        assertEquals( "M_TestPrep_Study_Mode", test.getModeLabelKey() );
        // certification mode: the test's status hides the feedback
        test.setTestStatus( 79 );
        assertFalse( test.isStudyMode() );
        assertFalse( CCAPlayer.playerContext.canShowFeedback() );
        assertEquals( "hide", AppSettings.getInstance().get( "TEST_FEEDBACK" ) );
        assertEquals( "M_TestPrep_Certification_Mode", test.getModeLabelKey() );
    }

    @Test
    public void theTestsEndStopsItsTimer() throws Exception
    {
        AppSettings.getInstance().put( "TEST_PREP_MODE", "true" );
        AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" );
        CourseNavigator test = begin( "t1" );
        // Waiting 1.2 s before answering makes the elapsed time at least one second.
        Thread.sleep( 1200 );
        ScoreReportTest.answer( "a_right", "t2" );
        ScoreReportTest.answer( "a_right", null );
        committed();
        Date elapsed = test.getElapsedTime();
        assertTrue( elapsed.getSeconds() >= 1 );
        // If the timer were still running, another 1.2 s would change the elapsed time.
        Thread.sleep( 1200 );
        assertEquals( "the timer stopped at the test's end", elapsed, test.getElapsedTime() );
        // 3725 s is 1 h 2 min 5 s, so the hours are 1 and the minutes 2.
        Date time = IdleClock.toDate( 3725 );
        assertEquals( 1, time.getHours() );
        assertEquals( 2, time.getMinutes() );
    }
}
