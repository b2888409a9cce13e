/*
 * Checks the animated Next hint on the running player's bar. The test finds the NavigationBar by a
 * depth-first search of the applet, waits for the hint to become visible and compares its right
 * edge with Next's. Mouse events are posted to the system event queue and followed by
 * TestHost.settle, so their handlers have run before the assertions. After the press the test
 * polls until the current page object changes, because the move happens off the event thread. It
 * then checks the page index and that the hint appears again.
 */
package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The animated "click Next" hint (004 AnimatedNextButtonItem) on the legacy bar: a page without
 * audio shows it at Next's right edge; the mouse coming onto it hides it; a press on it goes on
 * as Next does, and the next page shows it again.
 */
public class NextHintTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void theHintShowsOverNextAndGoesOnWhenPressed() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();
        NavigationBar bar;
        bar = find( applet );
        AnimatedNextButtonItem hint = bar.nextHint;
        assertNotNull( hint );
        assertNotNull( "the animation is read", hint.resource );
        waitVisible( hint, true );
        Rectangle next = bar.nextButton.getBounds();
        // The right edges must match: for a Next button at x 400 with width 80, the hint's x plus
        // its width must also come to 480.
        assertEquals( next.x + next.width, hint.getBounds().x + hint.getBounds().width );
        assertTrue( hint.animating );

        post( hint, MouseEvent.MOUSE_ENTERED );
        assertFalse( hint.isVisible() );

        NavigationState state = NavigationState.getInstance();
        Object first = state.getCurrentPage();
        post( hint, MouseEvent.MOUSE_PRESSED );
        // the next page is shown by the player's task thread
        for( int i = 0; i < 200 && state.getCurrentPage() == first; i++ )
        {
            Thread.sleep( 20 );
        }
        assertEquals( 1, state.getPageIndex() );
        waitVisible( hint, true );

        waitVisible( hint, true );
    }

    private static NavigationBar find( java.awt.Container c )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component part = c.getComponent( i );
            if( part instanceof NavigationBar ) return (NavigationBar)part;
            // Returns the first bar found depth-first, so a bar nested inside an earlier child
            // wins over one in a later child.
            if( part instanceof java.awt.Container && find( (java.awt.Container)part ) != null ) return find( (java.awt.Container)part );
        }
        return null;
    }

    private static void post( Component target, int id ) throws Exception
    {
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        // Only the press carries the button 1 mask, since an enter event has no button. Every
        // event lands at point (5, 5) inside the target.
        queue.postEvent( new MouseEvent( target, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_MASK : 0, 5, 5, 1, false ) );
        TestHost.settle();
    }

    private static void waitVisible( Component c, boolean visible ) throws Exception
    {
        // 250 polls of 20 ms give the component about 5 s to reach the wanted visibility before
        // the final assertion.
        for( int i = 0; i < 250 && c.isVisible() != visible; i++ )
        {
            Thread.sleep( 20 );
        }
        TestHost.settle();
        assertEquals( visible, c.isVisible() );
    }
}
