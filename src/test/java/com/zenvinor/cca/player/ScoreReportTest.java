package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;
import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.item.AnswerItemAwt;
import com.zenvinor.cca.io.coursestats.CourseStatsRecorder;
import com.zenvinor.shared.util.AppSettings;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Test;

/**
 * The score report (D10, 007 TestSummaryReport) that Print Scores hands to the host: the sample's
 * topic test (t1, t2 on the tested objective obj2), taken once with a wrong answer and again
 * with both right; the report's row of the objective shows the first, latest and best score.
 */
public class ScoreReportTest
{
    private final TestHost host = new TestHost();
    { AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" ); } // the test's questions in the course's order

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** A user's click on an answer's button, then on Done; waits for the page after it. */
    static void answer( String id, String next ) throws Exception
    {
        AssessmentPage page = (AssessmentPage)state().getCurrentPage();
        final AnswerItemAwt answer = (AnswerItemAwt)page.getPageItemById( id );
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
        settle();
        click( (Component)page.getPageItemById( "done" ) );
        if( "tdone".equals( next ) )
        {
            // past the test's last question its summary shows; Next goes on after the test
            for( int i = 0; i < 100 && ( state().getCurrentPage() == page || !state().getCurrentPage().isTestSummaryPage() || com.zenvinor.shared.awt.AwtFlags.uiLocked ); i++ )
            {
                Thread.sleep( 50 );
            }
            click( nextButton() );
        }
        if( next != null ) waitForPage( next );
    }

    /** The report's row of the tested objective: its three score cells. */
    private static String row( String html )
    {
        int at = html.indexOf( "Answer the questions of a test." );
        assertTrue( html, at > 0 );
        return html.substring( at, html.indexOf( "</tr>", at ) ).replaceAll( "<[^>]*>", " " ).replaceAll( "\\s+", " " ).trim();
    }

    @Test
    public void reportShowsTheTestsFirstLatestAndBestScore() throws Exception
    {
        host.startOn( "t1" );
        String before = host.applet.getScoreReportHtml();
        assertTrue( "no test finished yet", row( before ).endsWith( "N/A N/A N/A" ) );

        answer( "a_wrong", "t2" );
        answer( "a_right", "tdone" );
        CourseStatsRecorder stats = CCAPlayer.playerContext.getCourseStatsRecorder();
        assertEquals( 50.0, stats.getTestScore( "obj2", 1 ), 0.001 );
        String first = host.applet.getScoreReportHtml();
        assertEquals( "Answer the questions of a test. 50% 50% 50%", row( first ) );
        assertTrue( first.contains( "Course score: 50%" ) );

        // The learner takes the test again from its first page (its learning point's row); both right this time
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().navigateTo( new com.zenvinor.cca.util.NavigationTarget( "t1" ) );
            }
        } );
        waitForPage( "t1" );
        answer( "a_right", "t2" );
        answer( "a_right", "tdone" );
        String second = host.applet.getScoreReportHtml();
        assertEquals( "Answer the questions of a test. 50% 100% 100%", row( second ) );
        // the untested objective has no scores: its cells are empty
        assertFalse( second.substring( second.indexOf( "Find your way" ) ).startsWith( "Find your way through a course with the Next and Previous buttons.</div></th><td class=\"scoredata borderbottom\">N/A" ) );
    }

    /** Retake (the assessment toolbar's Retake Test, PlayerState.retakeTest) after a wrong answer: the retake's answers are scored again. */
    @Test
    public void retakeScoresTheAnswersAgain() throws Exception
    {
        host.startOn( "t1" );
        answer( "a_wrong", "t2" );
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().retakeTest();
            }
        } );
        waitForPage( "t1" );
        answer( "a_right", "t2" );
        answer( "a_right", "tdone" );
        assertEquals( "Answer the questions of a test. 100% 100% 100%", row( host.applet.getScoreReportHtml() ) );
        assertFalse( "leaving the test ends the retake", state().getAssessmentTracker().isRetryMode() );
    }
}
