package com.zenvinor.legacy.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.HeaderPanel;
import com.zenvinor.legacy.io.courseinterface.TopicState;

import org.junit.After;
import org.junit.Test;

/**
 * Print Scores in the legacy header (the sample course has a topic with a test) hands the host
 * its printScores script, which asks the applet for the score report's html (004
 * ScoreReportPage): the lesson and topic rows, "--" for a test not taken, the score once the
 * topic's test is recorded (current, best; pre-test apart), and the learner's progress.
 */
public class ScoreReportTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void printScoresHandsTheHostTheReportOfTheRecordedScores() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        HeaderPanel header = HeaderPanel.getInstance();
        assertTrue( header.printButton.isVisible() );
        int before = host.shownDocuments.size();
        header.printButton.dispatchEvent( new java.awt.event.ActionEvent( header.printButton, java.awt.event.ActionEvent.ACTION_PERFORMED, "" ) );
        assertEquals( "javascript:printScores()", host.shownDocuments.lastElement().toString() );
        assertEquals( before + 1, host.shownDocuments.size() );

        String html = applet.getScoreReportHtml();
        assertTrue( html, html.contains( "<h1 class=\"coursetitle\">Sample Legacy Course</h1>" ) );
        assertTrue( html, html.contains( "Your test scores" ) );
        assertTrue( html, html.contains( "Lesson 1: The Basics" ) );
        // the topic without a test has blank cells, the test not taken yet "--"
        assertTrue( html, html.contains( "Getting Started</div></th><td class=\"scoredata borderbottom\">&nbsp;</td>" ) );
        assertTrue( html, html.contains( "Finishing Up</div></th><td class=\"scoredata borderbottom\">--</td>" ) );
        assertTrue( html, html.contains( "You have not completed this course yet" ) );

        TopicState topic = applet.getState().getCourse().getLessons()[0].getTopics()[1];
        topic.recordScore( 50, true );
        topic.recordScore( 82.5, false );
        topic.recordScore( 60, false );
        html = applet.getScoreReportHtml();
        // pre-test, best, current (rounded half down)
        assertTrue( html, html.contains( "Finishing Up</div></th><td class=\"scoredata borderbottom\">50%</td><td class=\"scoredata borderbottom\">82%</td><td class=\"scoredata borderbottom\">60%</td>" ) );
        // the lesson's current score: its scored topics' mean (floor)
        assertTrue( html, html.contains( "<td class=\"lessondata radiusright\">60%</td>" ) );
    }
}
