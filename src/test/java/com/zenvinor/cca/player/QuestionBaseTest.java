package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.item.AnswerItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.coursestats.CourseStatsRecorder;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The base of the question templates (F1, 002 AssessmentPage) on the sample's question pages: q1,
 * a question of the lesson (review mode, two attempts with Try Again, feedback after each), and
 * q2, a question of the post test (no feedback: Done goes on, and the page's score is recorded
 * for its objective when it is left).
 */
public class QuestionBaseTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    static Component item( AssessmentPage page, String id )
    {
        return (Component)page.getPageItemById( id );
    }

    /** A user's click on an answer: on its button (the part of the item that takes clicks, isInside). */
    static void choose( AssessmentPage page, String id ) throws Exception
    {
        final AnswerItemAwt answer = (AnswerItemAwt)item( page, id );
        int x = 0;
        while( x < answer.getWidth() && !answer.isInside( new Point( x, 5 ) ) )
        {
            x++;
        }
        final int at = x;
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                answer.dispatchEvent( new MouseEvent( answer, MouseEvent.MOUSE_PRESSED, now, 0, at, 5, 1, false, MouseEvent.BUTTON1 ) );
                answer.dispatchEvent( new MouseEvent( answer, MouseEvent.MOUSE_RELEASED, now, 0, at, 5, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
    }

    /** Waits (up to 5 s) until the component is shown (or hidden). */
    private static void waitVisible( Component c, boolean visible ) throws Exception
    {
        for( int i = 0; i < 100 && c.isVisible() != visible; i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( visible, c.isVisible() );
    }

    /** Waits (up to 5 s) until the Done button's task has submitted the attempt and the page's attempts reach the count. */
    private static void waitAttempts( AssessmentPage page, int attempts ) throws Exception
    {
        for( int i = 0; i < 100 && ( page.getAttempts() != attempts || page.isAnswerPending() ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        waitForTasks();
        assertEquals( attempts, page.getAttempts() );
        assertFalse( page.isAnswerPending() );
    }

    /** Wrong, Try Again, right: the feedback of each answer, two attempts, Next works before and after the answer. */
    @Test
    public void lessonQuestionWrongThenRightWithTryAgain() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "q1" );
        assertEquals( 2, page.getPageMode() );
        assertTrue( "a lesson question's Next works before the answer (review mode)", state().isNextEnabled() );
        assertTrue( ( (PageItemAwt)item( page, "prompt_std" ) ).isVisible() );

        choose( page, "a_exit" );
        click( item( page, "done" ) );
        waitAttempts( page, 1 );
        waitVisible( item( page, "fb_incorrect" ), true );
        assertFalse( item( page, "fb_correct" ).isVisible() );
        assertFalse( page.isPassed() );
        assertEquals( 0.0, page.score, 0.001 );
        assertTrue( item( page, "tryAgain" ).isVisible() );
        assertFalse( item( page, "done" ).isVisible() );
        assertTrue( state().isNextEnabled() );

        click( item( page, "tryAgain" ) );
        waitVisible( item( page, "done" ), true );
        waitVisible( item( page, "fb_incorrect" ), false );
        waitVisible( item( page, "tryAgain" ), false );
        assertFalse( page.hasAnswered() );

        choose( page, "a_next" );
        click( item( page, "done" ) );
        waitAttempts( page, 2 );
        waitVisible( item( page, "fb_correct" ), true );
        assertTrue( page.isPassed() );
        assertEquals( 100.0, page.score, 0.001 );
        assertTrue( page.isMaxAttemptsReached() );
        assertFalse( item( page, "tryAgain" ).isVisible() );

        // answered: Next goes on
        assertTrue( state().isNextEnabled() );
        click( nextButton() );
        waitForPage( "q2" );
    }

    /** Two wrong answers use up the attempts: no Try Again after the second, the wrong feedback stays. */
    @Test
    public void attemptsUsedUp() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "q1" );
        choose( page, "a_back" );
        click( item( page, "done" ) );
        waitAttempts( page, 1 );
        waitVisible( item( page, "tryAgain" ), true );
        assertFalse( page.isMaxAttemptsReached() );
        click( item( page, "tryAgain" ) );
        waitVisible( item( page, "done" ), true );
        waitForTasks();
        choose( page, "a_exit" );
        click( item( page, "done" ) );
        waitAttempts( page, 2 );
        waitVisible( item( page, "fb_incorrect" ), true );
        assertTrue( page.isMaxAttemptsReached() );
        assertTrue( page.isWrongAnswerState() );
        assertFalse( item( page, "tryAgain" ).isVisible() );
        assertFalse( item( page, "done" ).isVisible() );
    }

    /** A question of the test: no feedback, Done goes on, and leaving records the score of its objective. */
    @Test
    public void testQuestionGoesOnAndRecordsItsScore() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "q2" );
        assertEquals( 0, page.getPageMode() );
        assertTrue( "the assessment toolbar shows under a test question",
            ( (Component)CCAPlayer.playerContext.getToolbarManager().getAssessmentToolbar() ).isShowing() );
        String next = nextId();
        choose( page, "a_res" );
        click( item( page, "done" ) );
        waitForPage( next );
        // the page left is put back for its next visit; its score stays recorded
        assertFalse( item( page, "fb_correct" ).isVisible() );
        assertFalse( page.hasAnswered() );
        CourseStatsRecorder stats = (CourseStatsRecorder)CCAPlayer.playerContext.getCourseStats();
        assertEquals( 100.0, stats.getScore( "obj1", true ), 0.001 );
    }

    /** The id of the page after the one on show. */
    private static String nextId()
    {
        return state().getPageStub( state().getCurrentIndex() + 1 ).getId();
    }
}
