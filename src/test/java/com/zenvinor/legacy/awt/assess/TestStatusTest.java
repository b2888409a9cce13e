/*
 * Opens the topic test from its summary page and answers the first question. It then triggers the
 * header's status button by calling actionPerformed directly and reads the status page's counts
 * from text items at fixed positions. The first test also opens the second question from the
 * status page's index, then uses Close to return to it. The fixed item positions (1, 2, 11, 13,
 * 15) tie these tests to the sample course's status page layout.
 */
package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.AutoHeightTextArea;
import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ContainerPanel;
import com.zenvinor.legacy.awt.HeaderPanel;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Test;

/**
 * J11: during the sample's topic test, Test status shows the test's status page: its counts and
 * its question index; a question chosen there opens; closing the status goes back to the question.
 */
public class TestStatusTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        // Released after each test because the second test puts HIDE_LEGEND into the settings
        // instance.
        AppSettings.release();
    }

    /** Waits until the status page is shown (or not) and the task that shows it has ended. */
    private static Page waitForStatusPage( boolean shown ) throws Exception
    {
        // Polls the "Test Status" flag (default false) for up to about 5 s and then waits for
        // tasks. A timeout therefore shows up as the failed assertion below, not as a hang.
        for( int i = 0; i < 100 && NavigationState.getInstance().getFlag( "Test Status", false ) != shown; i++ )
        {
            Thread.sleep( 50 );
        }
        AppletHost.waitForTasks();
        assertEquals( shown, NavigationState.getInstance().getFlag( "Test Status", false ) );
        return NavigationState.getInstance().getCurrentPage();
    }

    private static String count( Page status, int slot )
    {
        String text = ( (TextItem)status.getItemComponents()[slot] ).getText();
        // Returns the word after the last blank; a text ending in " 2" gives "2". A text with no
        // blank is returned whole, because -1 + 1 is 0.
        return text.substring( text.lastIndexOf( ' ' ) + 1 );
    }

    @Test
    public void theStatusPageShowsTheCountsAndOpensAQuestion() throws Exception
    {
        host.startPlayer();
        // Lesson 0, topic 3, page 0, all zero-based.
        PlayerController.getInstance().goTo( 0, 3, 0, true );
        AssessmentSummaryPanel summary = (AssessmentSummaryPanel)TestSummaryTest.waitForPage( AssessmentSummaryPanel.class );
        HeaderPanel header = HeaderPanel.getInstance();
        // Before the test is taken, the header either has no status button or hides it.
        assertTrue( header.statusButton == null || !header.statusButton.isVisible() );
        summary.takeTestButton.fireAction();
        AssessPlayerFrame q1 = (AssessPlayerFrame)TestSummaryTest.waitForPage( AssessPlayerFrame.class );
        ( (AutoHeightTextArea)ShortAnswerTest.find( q1, AutoHeightTextArea.class ) ).setText( "Rome" );
        TestHost.button( q1, "DoneButton" ).fireAction();
        AppletHost.settle();

        // Test status: 2 questions, 1 answered, 1 right; the index has an entry for each question
        assertTrue( header.statusButton.isVisible() );
        // Calls the header's listener directly, with the status button as the event source.
        header.actionPerformed( new ActionEvent( header.statusButton, ActionEvent.ACTION_PERFORMED, "" ) );
        Page status = waitForStatusPage( true );
        assertEquals( 4, NavigationState.getStateCode() );
        // Slots 11, 13 and 15 hold the three counts: questions, answered and right.
        assertEquals( "2", count( status, 11 ) );
        assertEquals( "1", count( status, 13 ) );
        assertEquals( "1", count( status, 15 ) );
        AssessmentIndexContainer index = ( (AssessmentIndexPageItem)status.getItemComponents()[2] ).getContainer();
        // find returns the first matching entry in component order.
        wc first = (wc)ShortAnswerTest.find( index, wc.class );
        assertTrue( first.isInteractive() );
        assertTrue( first.skipIcon == null );
        // The loop keeps the last entry that is not first. If there is none, second stays null and
        // the next assertion throws NullPointerException.
        java.awt.Component[] parts = index.getComponents();
        wc second = null;
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof wc && parts[i] != first ) second = (wc)parts[i];
        }
        assertTrue( second.questionItem.getLabelText(), second.questionItem.getLabelText().endsWith( " 2" ) );
        assertFalse( second.skipIcon == null );

        // the second question chosen: it opens
        second.questionItem.fireAction();
        waitForStatusPage( false );
        assertTrue( NavigationState.getInstance().getCurrentPage() instanceof AssessPlayerFrame );
        assertEquals( 1, NavigationState.getInstance().getPageIndex() );

        // the status again, then Close the status: back to that question
        header.actionPerformed( new ActionEvent( header.statusButton, ActionEvent.ACTION_PERFORMED, "" ) );
        status = waitForStatusPage( true );
        // Item 1 of the status page is a panel, and its first ButtonBase is taken as Close.
        ContainerPanel toolbar = (ContainerPanel)status.getItemComponents()[1];
        ButtonBase close = (ButtonBase)ShortAnswerTest.find( toolbar, ButtonBase.class );
        // A width above 1 checks that Close was laid out with a real size, not only made visible.
        assertTrue( close.isVisible() && close.getWidth() > 1 );
        close.fireAction();
        waitForStatusPage( false );
        assertTrue( NavigationState.getInstance().getCurrentPage() instanceof AssessPlayerFrame );
        assertEquals( 1, NavigationState.getInstance().getPageIndex() );
        assertEquals( 6, NavigationState.getStateCode() );
    }

    @Test
    public void withTheLegendHiddenTheStatusPageShowsTheCounts() throws Exception
    {
        // Set before the player starts.
        AppSettings.getInstance().put( "HIDE_LEGEND", "true" );
        host.startPlayer();
        PlayerController.getInstance().goTo( 0, 3, 0, true );
        ( (AssessmentSummaryPanel)TestSummaryTest.waitForPage( AssessmentSummaryPanel.class ) ).takeTestButton.fireAction();
        TestSummaryTest.waitForPage( AssessPlayerFrame.class );
        HeaderPanel header = HeaderPanel.getInstance();
        header.actionPerformed( new ActionEvent( header.statusButton, ActionEvent.ACTION_PERFORMED, "" ) );
        Page status = waitForStatusPage( true );
        assertEquals( "2", count( status, 11 ) );
        // No question is answered in this test, so the answered count is 0.
        assertEquals( "0", count( status, 13 ) );
    }
}
