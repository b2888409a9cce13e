package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The legacy content toolbar (016 ContentToolbar) above the page: the buttons that the host page
 * shows (here through the applet's parameters); a push button hands the host its command, a "Uae"
 * button does so from the task thread after the session restarts, a toggle turns over and hands
 * the host its command; hideAllButtons hides them.
 */
public class ContentToolbarTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void theToolbarsButtonsHandTheHostTheirCommands() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        TestHost.showToolbarButtons( applet );
        ContentToolbar toolbar = applet.getContentToolbar();
        assertTrue( toolbar.isShowing() );
        assertEquals( 30, toolbar.getSize().height );

        ActionItem task = (ActionItem)toolbar.getButton( "TaskButton" );
        assertTrue( task.isShowing() );
        click( task );
        assertCommand( "TaskButton" );

        // the KybdAltButton toggle starts on; a click turns it off and hands the host its command
        ToggleItem toggle = (ToggleItem)toolbar.getButton( "KybdAltButton" );
        assertTrue( toggle instanceof s );
        assertTrue( toggle.isToggled() );
        assertSame( toggle.onImage, toggle.image );
        click( toggle );
        assertFalse( toggle.isToggled() );
        assertSame( toggle.offImage, toggle.image );
        assertCommand( "KybdAltButton" );

        // a "Uae" button: the course time starts afresh, the command goes from the task thread
        CourseStats.startTime = 1L;
        toolbar.showButton( "start", "UaeStartButton", "start", true, -1 );
        EventQueue.invokeAndWait( new Runnable() { public void run() { } } );
        click( (ActionItem)toolbar.getButton( "start" ) );
        for( int i = 0; i < 50 && !lastDocument().endsWith( "cmd=start" ); i++ )
        {
            Thread.sleep( 100 );
        }
        assertCommand( "start" );
        assertEquals( 0L, CourseStats.startTime );

        toolbar.hideAllButtons();
        assertFalse( task.isVisible() );
        assertFalse( toggle.isEnabled() );
        assertTrue( toolbar.isVisible() );
    }

    private void click( final ButtonBase button ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                button.dispatchEvent( new MouseEvent( button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
                button.dispatchEvent( new MouseEvent( button, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
    }

    private synchronized String lastDocument()
    {
        return host.shownDocuments.isEmpty() ? "" : host.shownDocuments.lastElement().toString();
    }

    private void assertCommand( String command )
    {
        assertTrue( lastDocument(), lastDocument().endsWith( "sample/legacy/assets/html/command.htm?cmd=" + command ) );
        assertEquals( "HiddenFrame", host.shownTargets.lastElement() );
    }
}
