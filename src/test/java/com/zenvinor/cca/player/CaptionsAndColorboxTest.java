package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.CaptionsDialog;
import com.zenvinor.cca.awt.NavBarAwt;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.NavigationRightPanel;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The captions (E5) on the sample page captions1: the navigation bar's CC button shows the page's
 * caption container over the content and hides it again, and so does the container's close button;
 * in dialogue mode the button opens the caption window with the page's text notes. The colorbox
 * pop-up (E6) on the sample page colorbox1: a click on the link opens it, its close button and the
 * button's shortcut close it.
 */
public class CaptionsAndColorboxTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        CaptionsDialog.freeResources();
        host.stop();
        AppSettings.release();
    }

    private static zb captionButton()
    {
        NavBarAwt bar = (NavBarAwt)NavigationBar.getInstance().getActiveComponent();
        return (zb)( (NavigationRightPanel)bar.getRightPanel() ).getCaptionButton();
    }

    @Test
    public void theCaptionButtonShowsAndHidesThePagesCaptions() throws Exception
    {
        PageAwt page = host.startOn( "captions1" );
        ContainerAwt captions = page.getCaptionContainer();
        assertTrue( captionButton().isEnabled() );
        assertFalse( captions.isShowing() );

        click( captionButton() );
        settle();
        assertTrue( captionButton().isChecked() );
        assertTrue( captions.isShowing() );
        assertTrue( CCAPlayer.playerContext.getMainView().getContentArea().isAncestorOf( captions ) );

        click( captionButton() );
        settle();
        assertFalse( captions.isShowing() );

        // with captions on, they leave with the page and come back with it
        click( captionButton() );
        click( nextButton() );
        waitForPage( "colorbox1" );
        assertFalse( captions.isShowing() );
        click( (Component)NavigationBar.getInstance().getCenterPanel().getGotoPrevButton() );
        waitForPage( "captions1" );
        assertTrue( captions.isShowing() );

        // the caption container's close button: captions off, the CC button follows
        click( find( captions, zb.class ) );
        settle();
        assertFalse( captions.isShowing() );
        assertFalse( captionButton().isChecked() );
    }

    @Test
    public void inDialogueModeTheCaptionButtonOpensTheCaptionWindow() throws Exception
    {
        host.startOn( "captions1" );
        AppSettings.getInstance().put( "DIALOGUE_MODE", "true" );

        click( captionButton() );
        settle();
        assertTrue( CaptionsDialog.isOpen() );
        TextArea text = (TextArea)find( Component.class.cast( getWindow() ), TextArea.class );
        assertEquals( "Text notes: the CC button shows and hides the captions of a page's audio.", text.getText() );

        click( captionButton() );
        settle();
        assertFalse( CaptionsDialog.isOpen() );
    }

    @Test
    public void theCaptionWindowOpensAboveTheCaptionButton() throws Exception
    {
        host.startOn( "captions1" );
        AppSettings.getInstance().put( "DIALOGUE_MODE", "true" );

        click( captionButton() );
        settle();
        java.awt.Window window = getWindow();
        java.awt.Point button = captionButton().getLocationOnScreen();
        // centred on the button, its bottom on the button's top
        assertEquals( button.x + captionButton().getWidth() / 2 - window.getWidth() / 2, window.getX() );
        assertEquals( Math.max( button.y - window.getHeight(), 0 ), window.getY() );
    }

    /** The caption window, the one dialog the player has open. */
    private static java.awt.Window getWindow()
    {
        java.awt.Window[] windows = java.awt.Window.getWindows();
        for( int i = 0; i < windows.length; i++ )
        {
            if( windows[i] instanceof CaptionsDialog && windows[i].isShowing() )
            {
                return windows[i];
            }
        }
        throw new AssertionError( "no caption window" );
    }

    /** The close button's task runs on its own thread: waits (up to 5 s) for the box to go. */
    private static void waitUntilHidden( Component box ) throws Exception
    {
        for( int i = 0; i < 250 && box.isShowing(); i++ )
        {
            Thread.sleep( 20 );
            settle();
        }
        assertFalse( box.isShowing() );
    }

    /** Waits (up to 5 s) for the box to show. */
    private static void waitUntilShown( Component box ) throws Exception
    {
        for( int i = 0; i < 250 && !box.isShowing(); i++ )
        {
            Thread.sleep( 20 );
            settle();
        }
        assertTrue( box.isShowing() );
    }

    @Test
    public void aLinkOpensTheColorboxAndItsCloseButtonClosesIt() throws Exception
    {
        PageAwt page = host.startOn( "colorbox1" );
        Component text = page.getPageItemById( "box_text" );
        Component box = text.getParent();
        assertFalse( box.isShowing() );

        click( page.getPageItemById( "open_01" ) );
        waitUntilShown( box );
        assertTrue( text.isShowing() );

        final zb close = (zb)find( box, zb.class );
        click( close );
        waitUntilHidden( box );
        // the close task hides the box, then the texts that its link showed, and then lets the input go
        for( int i = 0; i < 250 && text.isVisible(); i++ )
        {
            Thread.sleep( 20 );
            settle();
        }
        waitForTasks();

        // again, closed with the close button's shortcut Ctrl+Shift+X
        waitForInput( page.getPageItemById( "open_01" ) );
        click( page.getPageItemById( "open_01" ) );
        waitUntilShown( box );
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                int mods = InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK;
                close.dispatchEvent( new KeyEvent( close, KeyEvent.KEY_PRESSED, 0, mods, KeyEvent.VK_X, 'X' ) );
                close.dispatchEvent( new KeyEvent( close, KeyEvent.KEY_RELEASED, 0, mods, KeyEvent.VK_X, 'X' ) );
            }
        } );
        waitUntilHidden( box );
    }
}
