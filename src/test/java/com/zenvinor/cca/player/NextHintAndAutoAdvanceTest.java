package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ImageProgressBar;
import com.zenvinor.cca.awt.image.AnimatedNextButtonItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The navigation extras of the sample course's "Player Features" pages: the "click Next" hint over
 * the Next button (C4), the page that goes on by itself with its progress bar, the auto-advance
 * button and the sim dialog's Skip button (C7).
 */
public class NextHintAndAutoAdvanceTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    private static void dispatch( final Component c, final int... ids ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                for( int i = 0; i < ids.length; i++ )
                {
                    c.dispatchEvent( new MouseEvent( c, ids[i], System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
                }
            }
        } );
    }

    private static void focus( final Component c, final int id ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                c.dispatchEvent( new FocusEvent( c, id ) );
            }
        } );
    }

    private static AnimatedNextButtonItem hint()
    {
        Component[] parts = NavigationBar.getInstance().getCenterPanel().getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof AnimatedNextButtonItem )
            {
                return (AnimatedNextButtonItem)parts[i];
            }
        }
        return null;
    }

    /** Waits (up to seconds) until the hint is on show or not. */
    private static boolean waitForHint( boolean shown, int seconds ) throws Exception
    {
        for( int i = 0; i < seconds * 20 && hint().isVisible() != shown; i++ )
        {
            Thread.sleep( 50 );
        }
        return hint().isVisible() == shown;
    }

    /** C4: the hint waits for the page's time, shows over Next's right edge, and a click on it goes Next. */
    @Test
    public void nextHintShowsOnceThePageTimeHasPassedAndTakesTheClick() throws Exception
    {
        host.params.put( "bookmark", "hint1" );
        host.startPlayer();
        waitForPage( "hint1", 5 );
        assertNotNull( "the hint is loaded", hint() );
        Thread.sleep( 1000 );
        assertFalse( "held back while the page's time runs", hint().isVisible() );

        assertTrue( "shown once the page's time has passed", waitForHint( true, 6 ) );
        Component next = (Component)NavigationBar.getInstance().getCenterPanel().getGotoNextButton();
        assertEquals( next.getBounds().x + next.getBounds().width, hint().getBounds().x + hint().getBounds().width );

        dispatch( hint(), MouseEvent.MOUSE_MOVED );
        assertFalse( "the mouse over the hint hides it", hint().isVisible() );
        dispatch( next, MouseEvent.MOUSE_EXITED );
        assertTrue( "leaving Next shows it again", hint().isVisible() );

        // the player gave Next the focus with the page: it leaves it first
        focus( next, FocusEvent.FOCUS_LOST );
        focus( next, FocusEvent.FOCUS_GAINED );
        assertFalse( "Next with the focus hides it", hint().isVisible() );
        focus( next, FocusEvent.FOCUS_LOST );
        assertTrue( hint().isVisible() );

        dispatch( hint(), MouseEvent.MOUSE_PRESSED );
        waitForPage( "autoadv1", 5 );
    }

    /** C7: the timed page fills its progress bar and goes on by itself when its time has run out. */
    @Test
    public void timedPageGoesOnByItselfWithItsProgressBar() throws Exception
    {
        host.params.put( "bookmark", "autoadv1" );
        host.startPlayer();
        PageAwt page = waitForPage( "autoadv1", 5 );
        ImageProgressBar bar = (ImageProgressBar)find( page, ImageProgressBar.class );
        assertNotNull( bar );
        Thread.sleep( 1500 );
        assertTrue( "the bar follows the page's time", bar.getActive() );
        assertEquals( "autoadv1", shownId() );

        waitForPage( "autoadv2", 10 );
    }

    /** C7: the auto-advance button turned off keeps the timed page; the Next hint shows instead. */
    @Test
    public void autoAdvanceButtonOffKeepsThePage() throws Exception
    {
        host.params.put( "bookmark", "autoadv1" );
        host.startPlayer();
        waitForPage( "autoadv1", 5 );
        Component button = (Component)NavigationBar.getInstance().getRightPanel().getAutoAdvanceButton();
        assertTrue( button.isVisible() && button.isEnabled() );
        click( button );

        assertTrue( waitForHint( true, 10 ) );
        Thread.sleep( 500 );
        assertEquals( "autoadv1", shownId() );
    }

    /** C7: the sim dialog's Skip button ends the dialog and goes on to the next page. */
    @Test
    public void skipLeavesTheDialogForTheNextPage() throws Exception
    {
        host.params.put( "bookmark", "page3" );
        host.startPlayer();
        PageAwt page = waitForPage( "page3", 5 );
        String following = state().getPageStub( state().getCurrentIndex() + 1 ).getId();

        click( page.getButton( "skip", null ) );
        waitForPage( following, 5 );
    }
}
