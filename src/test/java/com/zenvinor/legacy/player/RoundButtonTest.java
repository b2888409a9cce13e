/*
 * Opens the version dialog with a Ctrl+double-click on the started applet, finds the dialog's
 * ButtonItemRound, and drives it with mouse events one at a time. After each event the test reads
 * the button's state number, and it finishes by checking that a click hides the dialog. findButton
 * walks the component tree depth first. mouse delivers each event on the event dispatch thread and
 * waits for it, so the state can be read as soon as the call returns.
 */
package com.zenvinor.legacy.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.shared.awt.item.ButtonItemRound;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The round button of the player's message boxes (ButtonItemRound), in the version box that a
 * Ctrl+double-click shows: it follows the mouse, and a click closes the box.
 */
public class RoundButtonTest
{
    /**
     * A new host for each test, because JUnit 4 creates a new instance for each test method.
     */
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /**
     * Depth-first search that returns the first ButtonItemRound in child order, or null. When a
     * nested container holds the button, the recursive call runs once to test for it and again to
     * return it.
     */
    private static ButtonItemRound findButton( Container c )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            if( child instanceof ButtonItemRound )
            {
                return (ButtonItemRound)child;
            }
            if( child instanceof Container && findButton( (Container)child ) != null )
            {
                return findButton( (Container)child );
            }
        }
        return null;
    }

    /**
     * Dispatches the event straight to the component inside invokeAndWait, so it is handled on the
     * event dispatch thread before this returns. Every event is at (5, 5), with no modifiers and
     * click count 1.
     */
    private static void mouse( final Component c, final int id ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                c.dispatchEvent( new MouseEvent( c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
    }

    @Test
    public void theVersionBoxsRoundButtonFollowsTheMouseAndClosesTheBox() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        // the screen's own pointer is kept off the box, so only the events below move the button
        new java.awt.Robot().mouseMove( 0, 0 );
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( new MouseEvent( applet, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), InputEvent.CTRL_MASK, 10, 10, 2, false, MouseEvent.BUTTON1 ) );
        // Same polling as the version box test in PlayerAppletTest, but with isShowing, which also
        // requires the dialog to be on screen.
        Dialog box = null;
        for( int i = 0; i < 100 && box == null; i++ )
        {
            Thread.sleep( 50 );
            for( Window w : Window.getWindows() )
            {
                if( w instanceof Dialog && w.isShowing() && "Version Info".equals( ( (Dialog)w ).getTitle() ) )
                {
                    box = (Dialog)w;
                }
            }
        }
        assertTrue( "the version box is shown", box != null );

        // the box takes the focus as it shows (its button's state follows the focus too): wait for it
        for( int i = 0; i < 100 && box.getFocusOwner() == null; i++ )
        {
            Thread.sleep( 50 );
        }
        TestHost.settle();
        ButtonItemRound ok = findButton( box );
        // The expected label is read from the player's resources, so this check does not depend on
        // the wording of the OK text.
        assertEquals( PlayerContext.resources.getString( "M_DialogOK" ), ok.getLabel() );
        // A width larger than the text's width shows the button was laid out with room around its
        // label.
        assertTrue( ok.getWidth() > ok.computeTextWidth() && ok.getHeight() > 0 );
        // Exit first gives a known starting state of 0, whatever the focus did. The sequence is
        // then: enter gives 1, press gives 2, release goes back to 0.
        mouse( ok, MouseEvent.MOUSE_EXITED );
        assertEquals( 0, ok.getState() );
        mouse( ok, MouseEvent.MOUSE_ENTERED );
        assertEquals( 1, ok.getState() );
        mouse( ok, MouseEvent.MOUSE_PRESSED );
        assertEquals( 2, ok.getState() );
        mouse( ok, MouseEvent.MOUSE_RELEASED );
        assertEquals( 0, ok.getState() );
        // The press and release alone leave the box showing; it is the click event that hides it.
        assertTrue( box.isShowing() );
        mouse( ok, MouseEvent.MOUSE_CLICKED );
        assertFalse( box.isShowing() );
    }
}
