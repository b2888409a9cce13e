/*
 * Starts the legacy player through a TestHost as a browser would, then checks the shared
 * singletons and the event queue it sets up. The first test checks that the controller, the
 * navigation state and the player context all point at the sample course's first page. It then
 * runs ExitTask on ActionRunner's task thread and checks that the singletons are cleared, the
 * system event queue is no longer a PlayerEventQueue and the applet has no components left. The
 * second test posts a Ctrl+double-click and polls the open windows for the version dialog.
 */
package com.zenvinor.legacy.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.awt.event.ExitTask;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The legacy player's start, driven as the host drives it: the applet's init() and start() on
 * the sample course, then the user's Ctrl+double-click and the exit.
 */
public class PlayerAppletTest
{
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own TestHost.
     */
    private final TestHost host = new TestHost();

    /**
     * Runs after every test, even one whose assertion failed, so a failed test still stops its
     * player.
     */
    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void startPlacesThePlayerOnTheFirstPageAndExitFreesIt() throws Exception
    {
        PlayerApplet applet = host.startPlayer();

        assertTrue( PlayerContext.getInstance() instanceof PlayerAppletContext );
        PlayerController controller = PlayerController.getInstance();
        // Checked by identity: the applet itself is the controller's navigator.
        assertSame( applet, controller.navigator );
        assertEquals( "Sample Legacy Course", controller.getCourse().getTitle() );
        NavigationState state = applet.getState();
        assertSame( state, NavigationState.getInstance() );
        assertEquals( 0, NavigationState.getStateCode() );
        assertEquals( 0, state.getLessonIndex() );
        assertEquals( 0, state.getTopicIndex() );
        assertEquals( 0, state.getPageIndex() );
        assertEquals( "Welcome", state.getPageData().getTitle() );
        // The expected bookmark for lesson 0, topic 0, page 0 is the id "0.0.0".
        assertEquals( "0.0.0", ( (CourseStats)PlayerContext.getInstance().getStats() ).getBookmark().getId() );
        // While the player runs, the system queue is the player's PlayerEventQueue, and the exit
        // below must remove it again.
        assertTrue( Toolkit.getDefaultToolkit().getSystemEventQueue() instanceof PlayerEventQueue );

        // the exit, on the task thread the buttons use
        PlaybackState task = (PlaybackState)ActionRunner.start( new ExitTask( applet ) );
        // The exit runs as the buttons run it: it is started through ActionRunner, played, and
        // then joined with a bound of 5000, so a stalled exit shows up in the asserts rather than
        // hanging the test.
        task.play();
        task.join( 5000 );
        TestHost.settle();

        assertNull( PlayerContext.getInstance() );
        assertNull( PlayerController.getInstance() );
        assertNull( NavigationState.getInstance() );
        assertFalse( Toolkit.getDefaultToolkit().getSystemEventQueue() instanceof PlayerEventQueue );
        // The exit also removes every child component from the applet.
        assertEquals( 0, applet.getComponentCount() );
    }

    @Test
    public void ctrlDoubleClickShowsTheVersionBox() throws Exception
    {
        final PlayerApplet applet = host.startPlayer();

        // The click is posted to the system queue rather than dispatched to the applet, so it
        // passes through the queue the player installed, as a user's click would: Ctrl held, click
        // count 2, at (10, 10).
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( new MouseEvent( applet, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), InputEvent.CTRL_MASK, 10, 10, 2, false, MouseEvent.BUTTON1 ) );

        // The dialog appears asynchronously, so the windows are polled every 50 ms for up to 100
        // tries (about five seconds) for a visible Dialog titled "Version Info".
        Dialog box = null;
        for( int i = 0; i < 100 && box == null; i++ )
        {
            Thread.sleep( 50 );
            Window[] windows = Window.getWindows();
            for( int w = 0; w < windows.length; w++ )
            {
                if( windows[w] instanceof Dialog && windows[w].isVisible() && "Version Info".equals( ( (Dialog)windows[w] ).getTitle() ) )
                {
                    box = (Dialog)windows[w];
                }
            }
        }
        assertTrue( "the version box is shown", box != null );
        // box is reassigned in the loop, so the anonymous Runnable can't capture it; shown is a
        // final copy.
        final Dialog shown = box;
        // The dialog is disposed on the event dispatch thread, and invokeAndWait waits until that
        // is done, so it is gone before the @After hook stops the host.
        EventQueue.invokeAndWait( new Runnable() { public void run() { shown.dispose(); } } );
    }
}
