package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ActionButton;
import com.zenvinor.legacy.awt.AutoHeightTextArea;
import com.zenvinor.legacy.awt.NextButtonItem;
import com.zenvinor.legacy.awt.tree.TreeNode;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Checkbox;
import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * J12: the sample's topic test (topic "Topic Test", type 23): the test summary stands in front of
 * it (state code 5, Take Test); Next on its last question finishes it, its score goes to the topic
 * and the summary shows the results (state code 4) with Retake Test; a retake records a new score.
 */
public class TestSummaryTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /**
     * Waits (up to 5 s) until the page shown is of the type given and the task that shows it has
     * ended (it makes the page the current one before it shows it and updates the bar and header).
     */
    static Object waitForPage( Class type ) throws Exception
    {
        for( int i = 0; i < 100 && !type.isInstance( NavigationState.getInstance().getCurrentPage() ); i++ )
        {
            Thread.sleep( 50 );
        }
        AppletHost.waitForTasks();
        return NavigationState.getInstance().getCurrentPage();
    }

    /** Answers the test's two questions (the capital of Italy, the button that goes back) and finishes it with Next. */
    static void takeTest( NextButtonItem next, String city, int button ) throws Exception
    {
        AssessPlayerFrame q1 = (AssessPlayerFrame)waitForPage( AssessPlayerFrame.class );
        ( (AutoHeightTextArea)ShortAnswerTest.find( q1, AutoHeightTextArea.class ) ).setText( city );
        TestHost.button( q1, "DoneButton" ).fireAction();
        AppletHost.settle();
        next.actionPerformed( null );
        for( int i = 0; i < 100 && NavigationState.getInstance().getCurrentPage() == q1; i++ )
        {
            Thread.sleep( 50 );
        }
        AssessPlayerFrame q2 = (AssessPlayerFrame)waitForPage( AssessPlayerFrame.class );
        for( int i = 0; i < 100 && NavigationState.getStateCode() != 6; i++ )
        {
            Thread.sleep( 50 );
        }
        assertEquals( 6, NavigationState.getStateCode() );
        Checkbox[] options = ( (ChoiceItem)q2.getContainers()[0] ).getOptions();
        options[button].setState( true );
        TestHost.button( q2, "DoneButton" ).fireAction();
        AppletHost.settle();
        next.actionPerformed( null );
        waitForPage( AssessmentSummaryPanel.class );
    }

    @Test
    public void takeTheTestWrongThenRetakeIt() throws Exception
    {
        host.startPlayer();
        NextButtonItem next = (NextButtonItem)ShortAnswerTest.find( host.applet, NextButtonItem.class );
        PlayerController.getInstance().goTo( 0, 3, 0, true );
        AssessmentSummaryPanel summary = (AssessmentSummaryPanel)waitForPage( AssessmentSummaryPanel.class );
        TopicState topic = NavigationState.getInstance().getCurrentItem();
        assertEquals( 5, NavigationState.getStateCode() );
        assertEquals( "Test Results", summary.getVisibleResultText() );
        assertTrue( summary.takeTestButton.isVisible() );
        assertEquals( -1.0, topic.getCurrentScore(), 0 );

        // Take Test; the first answer wrong, the second right: 50%
        summary.takeTestButton.fireAction();
        takeTest( next, "Paris", 0 );
        assertEquals( 4, NavigationState.getStateCode() );
        assertEquals( 50.0, topic.getCurrentScore(), 0.01 );
        assertFalse( summary.takeTestButton.isVisible() );
        // the rows: the lesson's topics; the test's is the fourth
        TreeNode lesson = summary.getSummaryTree().getRoot();
        TestSummaryItem row = (TestSummaryItem)lesson.getChild( 3 ).getItem();
        assertEquals( "Topic Test", row.toString() );
        assertEquals( "50%", row.scoreText( row.getCurrentScore() ) );
        assertEquals( "--", ( (TestSummaryItem)lesson.getChild( 1 ).getItem() ).scoreText( -1 ) );

        // Retake Test: both right: 100%; the first score stays 50%
        ActionButton retake = (ActionButton)findNamed( summary, "RetakeTestHdrButton" );
        assertTrue( retake.isVisible() );
        retake.fireAction();
        takeTest( next, " rome ", 0 );
        assertEquals( 100.0, topic.getCurrentScore(), 0.01 );
        assertEquals( 100.0, topic.getBestScore(), 0.01 );
        assertEquals( 50.0, topic.getFirstScore(), 0.01 );
        // the score report (Print Scores) shows the test's scores
        String report = host.applet.getScoreReportHtml();
        assertTrue( report, report.indexOf( "Topic Test" ) >= 0 && report.indexOf( "100%" ) >= 0 );

        // Next goes on past the test
        next.actionPerformed( null );
        for( int i = 0; i < 100 && NavigationState.getInstance().getTopicIndex() != 4; i++ )
        {
            Thread.sleep( 50 );
        }
        AppletHost.waitForTasks();
        assertEquals( 4, NavigationState.getInstance().getTopicIndex() );
        assertEquals( 0, NavigationState.getStateCode() );
        waitForPage( com.zenvinor.legacy.awt.HtmlPage.class );
    }

    private static Component findNamed( java.awt.Container c, String name )
    {
        Component[] parts = c.getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( name.equals( parts[i].getName() ) ) return parts[i];
        }
        return null;
    }
}
