package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.cca.awt.HeaderPanel;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The player's chrome, as the user meets it: the boxes that a Ctrl+double-click on the main
 * panel shows (the version box, the keyboard shortcut list), the buttons' keyboard shortcuts, and
 * the header buttons' hand cursor and tooltips.
 */
public class ChromeTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer() throws Exception
    {
        AppSettings.getInstance().put( "MAIN_PANEL2", "false" );
        // the boxes are closed as the user closes them, and the player stopped once none is open
        for( int i = 0; i < 5; i++ )
        {
            EventQueue.invokeAndWait( new Runnable()
            {
                public void run()
                {
                    for( Window w : Window.getWindows() )
                    {
                        if( w instanceof Dialog && w.isShowing() )
                        {
                            w.dispose();
                        }
                    }
                }
            } );
            TestHost.settle();
        }
        host.stop();
    }

    private HeaderPanel header() throws Exception
    {
        // the start page's change holds the input (uiLocked) until it is over: the main panel's clicks wait for it
        TestHost.waitForPage( "page1" );
        return CCAPlayer.playerContext.getPlayerFrame().getMainPanel().getNavPanel().getHeaderContainer();
    }

    /** A Ctrl+double-click on the main panel, as the host delivers it (the box it opens is modal). */
    private static void ctrlDoubleClick( Component c )
    {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( new MouseEvent( c, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), InputEvent.CTRL_MASK, 850, 400, 2, false, MouseEvent.BUTTON1 ) );
    }

    /** The texts of the message box with the given title, once it is up. */
    private static String boxText( String title ) throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            for( Window w : Window.getWindows() )
            {
                if( w instanceof Dialog && w.isShowing() && title.equals( ( (Dialog)w ).getTitle() ) )
                {
                    return labels( (Container)w, new StringBuffer() ).toString();
                }
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no box " + title );
    }

    private static StringBuffer labels( Container c, StringBuffer text )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            if( child instanceof Label )
            {
                text.append( ( (Label)child ).getText() ).append( '\n' );
            }
            else if( child instanceof TextArea )
            {
                text.append( ( (TextArea)child ).getText() ).append( '\n' );
            }
            else if( child instanceof Container )
            {
                labels( (Container)child, text );
            }
        }
        return text;
    }

    @Test
    public void ctrlDoubleClickShowsTheVersionBox() throws Exception
    {
        host.startPlayer();
        header();
        ctrlDoubleClick( CCAPlayer.playerContext.getPlayerFrame().getMainPanel() );

        String text = boxText( "Version Info" );
        assertTrue( text, text.startsWith( "ZenviNor Course Player - version " ) );
        assertTrue( text, text.indexOf( "Topic: Getting Started with the Course Player\n" ) > 0 );
        assertTrue( text, text.indexOf( "Page: page1\n" ) > 0 );
    }

    @Test
    public void ctrlDoubleClickListsTheKeyboardShortcuts() throws Exception
    {
        AppSettings.getInstance().put( "MAIN_PANEL2", "true" );
        host.startPlayer();
        header();
        ctrlDoubleClick( CCAPlayer.playerContext.getPlayerFrame().getMainPanel() );

        String text = boxText( "Keyboard Shortcuts" );
        assertTrue( text, text.startsWith( "Page: page1\n" ) );
        assertTrue( text, text.indexOf( "] : Ctrl + Shift + H\n" ) > 0 );
        assertTrue( text, text.indexOf( "] : Ctrl + Shift + E\n" ) > 0 );
    }

    @Test
    public void aButtonsShortcutRunsItsActionFromAnyItem() throws Exception
    {
        host.startPlayer();
        final Component exit = (Component)header().getExitButton();
        EventQueue.invokeAndWait( new Runnable() { public void run() { exit.requestFocus(); } } );
        TestHost.waitForFocus( exit );
        // Ctrl+Shift+H on the Exit button: the Help button's action shows the help pages
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                int mods = InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK;
                exit.dispatchEvent( new KeyEvent( exit, KeyEvent.KEY_PRESSED, 0, mods, KeyEvent.VK_H, 'H' ) );
                exit.dispatchEvent( new KeyEvent( exit, KeyEvent.KEY_RELEASED, 0, mods, KeyEvent.VK_H, 'H' ) );
            }
        } );
        TestHost.settle();

        assertTrue( host.shownDocuments.toString(), host.shownDocuments.lastElement().toString().endsWith( "/assets/help/index.htm" ) );
        assertEquals( "Help", host.shownTargets.lastElement() );
    }

    @Test
    public void headerButtonsShowTheHandCursorAndTheirTooltip() throws Exception
    {
        host.startPlayer();
        final Component help = (Component)header().getHelpButton();
        final TextItemAwt tip = ( (ShortcutItemAwt)help ).getPopupItem();
        // the page change's wait cursor goes once its lock lets the input go (after uiLocked): the exit restores the cursor that the entry found
        for( int i = 0; i < 100 && help.getParent().getCursor().getType() != Cursor.DEFAULT_CURSOR; i++ )
        {
            TestHost.settle();
            Thread.sleep( 50 );
        }
        assertEquals( Cursor.DEFAULT_CURSOR, help.getParent().getCursor().getType() );

        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                help.dispatchEvent( new MouseEvent( help, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false ) );
            }
        } );
        assertEquals( Cursor.HAND_CURSOR, help.getParent().getCursor().getType() );
        assertTrue( "tooltip shown", tip.isShowing() );
        assertTrue( tip.getBounds().toString(), tip.getWidth() > 0 && tip.getHeight() > 0 );
        assertEquals( "Help", tip.getCurrentText() );

        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                help.dispatchEvent( new MouseEvent( help, MouseEvent.MOUSE_EXITED, 0, 0, 50, 5, 0, false ) );
            }
        } );
        assertEquals( Cursor.DEFAULT_CURSOR, help.getParent().getCursor().getType() );
        assertFalse( tip.isVisible() );
    }
}
