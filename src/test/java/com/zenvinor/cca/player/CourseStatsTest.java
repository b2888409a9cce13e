/*
 * Runs the player through a TestHost and checks what its course stats recorder and the console see
 * after real navigation. Each test starts on a sample page, acts through button clicks or the app
 * state, then polls in 50 ms steps until the expected state appears. The after-method disposes any
 * ErrorDialog still open before the host stops, and the last test swaps System.out for a buffer to
 * read the stats log line.
 */
package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.click;
import static com.zenvinor.cca.player.TestHost.find;
import static com.zenvinor.cca.player.TestHost.nextButton;
import static com.zenvinor.cca.player.TestHost.shownId;
import static com.zenvinor.cca.player.TestHost.state;
import static com.zenvinor.cca.player.TestHost.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.ActivityTimerItem;
import com.zenvinor.cca.io.coursestats.CourseStatsRecorder;
import com.zenvinor.shared.awt.ErrorDialog;
import com.zenvinor.shared.awt.item.ButtonItemRound;

import java.awt.EventQueue;
import java.awt.Window;

import org.junit.After;
import org.junit.Test;

/**
 * Course stats of the running player: the pages shown are tracked as visited, the activity timer
 * counts down on its page, and an error that the player reports reaches the stats log.
 */
public class CourseStatsTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer() throws Exception
    {
        // The disposal runs on the event dispatch thread, and settle is called before stop so it
        // is processed first.
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                for( Window w : Window.getWindows() )
                {
                    if( w instanceof ErrorDialog )
                    {
                        w.dispose();
                    }
                }
            }
        } );
        TestHost.settle();
        host.stop();
    }

    @Test
    public void thePagesShownAreTrackedAsVisitedOnceEach() throws Exception
    {
        // page2, then page3, then back to page2: three showings of two distinct pages.
        host.startOn( "page2" );
        click( nextButton() );
        waitForPage( "page3" );
        state().previous();
        waitForPage( "page2" );

        CourseStatsRecorder stats = CCAPlayer.playerContext.getCourseStatsRecorder();
        // page1 was never shown, so it must stay unvisited even though it is the course's first
        // page.
        assertTrue( stats.isVisited( "page2" ) );
        assertTrue( stats.isVisited( "page3" ) );
        assertFalse( stats.isVisited( "page1" ) );
        // Two, not three: the second showing of page2 must not add to the count.
        assertEquals( 2, stats.getVisitedCount() );
    }

    @Test
    public void theActivityTimerCountsItsSecondsDown() throws Exception
    {
        PageAwt page = host.startOn( "timer1" );
        ActivityTimerItem timer = (ActivityTimerItem)find( page, ActivityTimerItem.class );
        // the timer counts from the page's build on, a second a tick on its own thread: two ticks
        for( int i = 0; i < 100 && timer.getSecondsLeft() > 28; i++ )
        {
            // The loop ends once 28 or fewer seconds are left, or after 100 rounds of 50 ms.
            TestHost.settle();
            Thread.sleep( 50 );
        }
        int left = timer.getSecondsLeft();
        // One second either side of 28 is accepted, since a tick can fall just before or after the
        // read.
        assertTrue( "left " + left, left >= 27 && left <= 29 );
    }

    @Test
    public void aPageThatCanNotBeBuiltIsReportedToTheStatsLog() throws Exception
    {
        // the host's Java console: what the player prints goes to it
        final java.io.ByteArrayOutputStream console = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        // The stream flushes on each println, so the polling below sees each line as soon as it is
        // printed; the finally restores the real console even when an assertion fails.
        System.setOut( new java.io.PrintStream( console, true ) );
        try
        {
            host.startOn( "settings1" );
            click( nextButton() );
            // the error dialog first (modal); once the user has read it, the stats log
            ErrorDialog dialog = null;
            for( int i = 0; i < 100 && dialog == null; i++ )
            {
                Thread.sleep( 50 );
                for( Window w : Window.getWindows() )
                {
                    if( w instanceof ErrorDialog && w.isShowing() )
                    {
                        dialog = (ErrorDialog)w;
                    }
                }
            }
            // The stats line must not be there yet: it only follows once the dialog is closed.
            assertTrue( console.toString().indexOf( "[course stats]" ) < 0 );
            click( find( dialog, ButtonItemRound.class ) );
            for( int i = 0; i < 100 && console.toString().indexOf( "[course stats]" ) < 0; i++ )
            {
                Thread.sleep( 50 );
            }
        }
        finally
        {
            System.setOut( out );
        }
        String log = console.toString();
        // Only the text from the marker on is checked, so both words must come after it (an index
        // above 0).
        String line = log.substring( log.indexOf( "[course stats]" ) );
        assertTrue( line, line.indexOf( "error: " ) > 0 && line.indexOf( "missing1.xml" ) > 0 );
        TestHost.settle();
        // The page that failed to build never replaces the one on show.
        assertEquals( "settings1", shownId() );
    }
}
