package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.event.SelectionListener;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The option chooser of the multiple-choice items (015 KeyNavigationBar), on a page of the
 * running player: Right/Up enters it at its first cell and moves on to its last (140 px: five
 * cells, no wrap), Left/Down moves back, a click chooses the cell under the mouse (x / 28), and
 * reset takes the choice away; its listener is told each time.
 */
public class KeyNavigationBarTest
{
    private final TestHost host = new TestHost();

    private String told = "";

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void arrowsAndClicksMoveTheChoiceWithinTheBar() throws Exception
    {
        host.startPlayer();
        final KeyNavigationBar bar = new KeyNavigationBar();
        bar.setBounds( 10, 10, 140, KeyNavigationBar.ICON_HEIGHT );
        bar.setListener( new SelectionListener()
        {
            public void updateAnswer( boolean selected, int index )
            {
                told += ( selected ? index : "-" ) + " ";
            }
        } );
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                NavigationState.getInstance().getCurrentPage().add( bar, 0 );
            }
        } );
        bar.initialize();
        // its hint shows in the host's status line while the mouse is on it
        bar.dispatchEvent( new MouseEvent( bar, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false ) );
        assertEquals( "Use the arrow keys to choose", host.status );
        assertFalse( bar.isActive() );

        key( bar, KeyEvent.VK_RIGHT );
        assertTrue( bar.isActive() );
        assertEquals( 0, bar.getSelectedIndex() );
        for( int i = 0; i < 6; i++ )
        {
            key( bar, KeyEvent.VK_UP );
        }
        assertEquals( 4, bar.getSelectedIndex() );
        key( bar, KeyEvent.VK_LEFT );
        key( bar, KeyEvent.VK_DOWN );
        assertEquals( 2, bar.getSelectedIndex() );

        bar.dispatchEvent( new MouseEvent( bar, MouseEvent.MOUSE_PRESSED, 0, 0, 90, 5, 1, false ) );
        AppletHost.settle();
        assertEquals( 3, bar.getSelectedIndex() );

        bar.reset();
        assertFalse( bar.isActive() );
        key( bar, KeyEvent.VK_LEFT );
        assertEquals( 4, bar.getSelectedIndex() );
        assertEquals( "- 0 1 2 3 4 3 2 3 - 4 ", told );
    }

    private static void key( KeyNavigationBar bar, int code ) throws Exception
    {
        // as the focused bar gets it from the keyboard: its key listeners
        java.awt.event.KeyListener[] listeners = bar.getKeyListeners();
        for( int i = 0; i < listeners.length; i++ )
        {
            listeners[i].keyReleased( new KeyEvent( bar, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED ) );
        }
    }
}
