/*
 * Each test drives the player the way its host would, through one TestHost: it starts the player
 * (startPlayer, or startOn for a given page), waits with waitForPage until a page has loaded,
 * clicks navigation buttons looked up from the NavigationBar singleton, and then checks course
 * state, AWT flags, windows or threads. Page building, message boxes and thread shutdown finish
 * after the triggering call returns, so the helpers poll with short sleeps and fail after a
 * bounded wait. stopPlayer runs after every test, so the next test starts a new player.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.CardPanel;
import com.zenvinor.cca.awt.CourseStartPage;
import com.zenvinor.cca.awt.MainPanel;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageHtml;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The CCA player's start, driven as the host drives it: the applet's init() and start() on the
 * sample course, then the user's clicks.
 */
public class CcaPlayerStartTest
{
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own host.
     */
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        // Runs after failed tests too, so one test's player is not left running into the next
        // test.
        host.stop();
    }

    private static Component previousButton()
    {
        // Looked up on every call, not cached, because the player can be restarted within a test
        // and then has a new navigation bar.
        return (Component)NavigationBar.getInstance().getCenterPanel().getGotoPrevButton();
    }

    @Test
    public void startLoadsTheCourseAndOpensItsStartPage() throws Exception
    {
        host.startPlayer();
        PageAwt page = waitForPage( "page1" );

        // The player's page count has to match the PageStubs that the course file lists outside
        // its Objectives, counted by stubCount.
        assertEquals( "sample_course", state().getCourse().getId() );
        assertEquals( stubCount(), state().getPageCount() );
        assertTrue( page instanceof CourseStartPage );
    }

    @Test
    public void startOpensTheBookmarkedPage() throws Exception
    {
        // With the bookmark parameter set, startup opens page3 instead of the course start page.
        host.params.put( "bookmark", "page3" );
        host.startPlayer();

        assertTrue( waitForPage( "page3" ) instanceof com.zenvinor.cca.awt.HtmlPage );
    }

    @Test
    public void nextAndPreviousMoveThroughTheCourse() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        // Back is disabled on the first page, since no page comes before it.
        assertFalse( previousButton().isEnabled() );

        // the start page's bookmark button stands in for Next there
        click( startButton() );
        waitForPage( "page2" );
        click( nextButton() );
        waitForPage( "page3" );
        click( previousButton() );
        waitForPage( "page2" );

        // Pages are indexed from 0, so the last page's stub is at count minus 1. The test then
        // restarts the player directly on that page.
        String last = state().getPageStub( state().getPageCount() - 1 ).getId();
        host.stop();
        host.startOn( last );
        // Next on the last page leads on to the course end page
        assertTrue( nextButton().isEnabled() );
    }

    /** The start page's bookmark button (Back and Next are off there). */
    private static Component startButton()
    {
        return (Component)NavigationBar.getInstance().getCenterPanel().getBookmarkButton();
    }

    /** The number of pages that the sample course file lists. */
    private static int stubCount() throws Exception
    {
        // The path is relative, so it resolves against the working directory, and the test must
        // run from the project root.
        String course = new String( java.nio.file.Files.readAllBytes( java.nio.file.Paths.get( "sample/cca/course.xml" ) ), "UTF-8" );
        // an Objective's PageStubs name its tested pages, which are the learning points' pages too
        return course.replaceAll( "(?s)<Objective .*?</Objective>", "" ).split( "<PageStub " ).length - 1;
    }

    @Test
    public void htmlPageHandsItsContentToTheHost() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        click( startButton() );
        waitForPage( "page2" );

        // The failure message prints every document handed to the host. The check needs a result
        // greater than 0, so the path must come after some prefix.
        assertTrue( host.shownDocuments.toString(), host.shownDocuments.toString().indexOf( "output/lesson1/html/page2.htm" ) > 0 );
    }

    /** The message box the player shows, once it is up. */
    private static Dialog waitForDialog() throws Exception
    {
        // Polls up to 100 times, 50 ms apart (about 5 s), and returns the first Dialog of any kind
        // that is showing.
        for( int i = 0; i < 100; i++ )
        {
            Window[] windows = Window.getWindows();
            for( int j = 0; j < windows.length; j++ )
            {
                if( windows[j] instanceof Dialog && windows[j].isShowing() )
                {
                    return (Dialog)windows[j];
                }
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no message box" );
    }

    @Test
    public void demoExpiryShowsItsMessageAndStopsThePlayer() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        CoursePlayer player = CCAPlayer.playerContext;
        long left = player.demoExpiry.scheduledExecutionTime() - System.currentTimeMillis();
        // The timer was scheduled at startup, so by now up to a minute of DEMO_PERIOD may have
        // passed, but no more than the whole period can remain.
        assertTrue( left > CoursePlayer.DEMO_PERIOD - 60000 && left <= CoursePlayer.DEMO_PERIOD );

        // on the event thread, after any page change still on it (the timer's own thread would race with it)
        EventQueue.invokeLater( player.demoExpiry );
        final Dialog box = waitForDialog();
        // Reaches the message text through the box's layout: the first component of its first
        // panel.
        TextArea text = (TextArea)( (Panel)box.getComponent( 0 ) ).getComponent( 0 );
        assertEquals( PlayerContext.getString( "M_DemoTimerExpired" ), text.getText() );
        // Closing the box is what makes the player shut down. The loop below then waits up to
        // about 5 s for the context to be cleared.
        EventQueue.invokeLater( new Runnable() { public void run() { box.dispose(); } } );
        for( int i = 0; i < 100 && PlayerContext.getInstance() != null; i++ )
        {
            Thread.sleep( 50 );
        }
        assertNull( PlayerContext.getInstance() );
        assertEquals( 0, host.applet.getComponentCount() );
    }

    @Test
    public void startPageShowsTheCourseTitleAndDuration() throws Exception
    {
        host.startPlayer();
        PageAwt page = waitForPage( "page1" );

        String title = ( (TextItemAwt)page.getPageItemById( "ti_01" ) ).getCurrentText();
        assertTrue( title, title.indexOf( "Getting Started with the Course Player" ) >= 0 );
        // The duration is expected as "15 " followed by the localized word for minutes.
        assertTrue( title, title.indexOf( "15 " + PlayerContext.getText( "M_Minutes" ) ) >= 0 );
    }

    private static boolean threadAlive( String name )
    {
        // Ten spare slots cover threads that start between activeCount and enumerate. enumerate
        // silently drops any threads that do not fit in the array.
        Thread[] threads = new Thread[Thread.activeCount() + 10];
        int n = Thread.enumerate( threads );
        for( int i = 0; i < n; i++ )
        {
            if( threads[i].getName().equals( name ) )
            {
                return true;
            }
        }
        return false;
    }

    @Test
    public void exitClosesThePlayerAndFreesItsResources() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        // The exit button lives in the header container of the frame's navigation panel, not in
        // the navigation bar.
        click( (Component)CCAPlayer.playerContext.getPlayerFrame().getMainPanel().getNavPanel().getHeaderContainer().getExitButton() );

        for( int i = 0; i < 100 && PlayerContext.getInstance() != null; i++ )
        {
            Thread.sleep( 50 );
            TestHost.settle();
        }
        assertNull( PlayerContext.getInstance() );
        // After exit the applet keeps no components.
        assertEquals( 0, host.applet.getComponentCount() );
        // the exit tells the indicator and lock threads to end (before the context goes); each ends on its own thread
        for( int i = 0; i < 100 && ( threadAlive( "__WIP_TASK" ) || threadAlive( "__LOCK_UI_TASK" ) ); i++ )
        {
            Thread.sleep( 50 );
        }
        assertFalse( threadAlive( "__WIP_TASK" ) );
        assertFalse( threadAlive( "__LOCK_UI_TASK" ) );
    }

    @Test
    public void stopFreesTheHtmlPageFromThePlayersVideoMode() throws Exception
    {
        PageAwt page = host.startOn( "page3" );
        CoursePlayer player = CCAPlayer.playerContext;
        // The page object is held on to after stop, so the test can check that it ignores later
        // property changes.
        host.stop();
        // the freed page no longer follows the player's video mode
        player.firePropertyChange( "VIDEO_MODE", false, true );
        // A page still tied to the player would react to the video-mode change. This one stays
        // visible.
        assertTrue( page.isVisible() );
    }

    /** The card panel of the navigation bar: its buttons, or the loading indicator. */
    private static CardPanel findCardPanel( Container c )
    {
        // Depth-first search in component order; returns the first CardPanel found, or null if the
        // container has none.
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            if( child instanceof CardPanel )
            {
                return (CardPanel)child;
            }
            if( child instanceof Container && findCardPanel( (Container)child ) != null )
            {
                return findCardPanel( (Container)child );
            }
        }
        return null;
    }

    @Test
    public void pageChangeLocksTheUiAndShowsTheLoadingIndicator() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        // Found before the click, so the same panel can be checked during the page change and
        // after it.
        final CardPanel cards = findCardPanel( (Container)NavigationBar.getInstance().getActiveComponent() );
        // The anonymous Runnable can only capture final locals, so its results come back through
        // this array.
        final boolean[] during = new boolean[2];
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                // The click is dispatched directly inside invokeAndWait, at (5,5) with button 1,
                // so the two reads below run in the same event-thread turn as the click.
                startButton().dispatchEvent( new MouseEvent( startButton(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
                // the page is built after this event: what the user sees meanwhile
                during[0] = AwtFlags.uiLocked;
                during[1] = cards.isWipShowing();
            }
        } );
        assertTrue( during[0] );
        assertTrue( during[1] );

        waitForPage( "page2" );
        // Waits up to about 2 s for the lock to be released after the new page appears.
        for( int i = 0; i < 100 && AwtFlags.uiLocked; i++ )
        {
            Thread.sleep( 20 );
        }
        TestHost.settle();
        assertFalse( AwtFlags.uiLocked );
        assertFalse( cards.isWipShowing() );
    }

    @Test
    public void mainWindowHoldsHeaderBarAndPageAndFollowsItsSize() throws Exception
    {
        host.startPlayer();
        PageAwt page = waitForPage( "page1" );
        MainPanel main = CCAPlayer.playerContext.getPlayerFrame().getMainPanel();
        assertTrue( main.getContentArea().isAncestorOf( page ) );

        // Resizing is followed by settle, validate and settle again, so the new layout is in place
        // before any widths are read.
        host.window.setSize( 1200, 800 );
        TestHost.settle();
        host.window.validate();
        TestHost.settle();
        // The navigation panel and the content area must each span the main panel's full width.
        assertEquals( main.getWidth(), main.getNavPanel().getWidth() );
        assertTrue( main.getNavPanel().getHeight() > 0 );
        assertEquals( main.getWidth(), main.getContentArea().getWidth() );
    }
}
