/*
 * Checks the player's modal dialogs end to end: an ErrorDialog raised when the next page's file is
 * missing, and the version box raised by a Ctrl+double-click on the main view. Tests start the
 * player, wait for the dialog by polling the open windows, then close it with its round button or
 * by stopping the host. The after-method disposes every PlayerDialog still open before the host
 * stops, so a modal box cannot carry over into the next test.
 */
package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.click;
import static com.zenvinor.cca.player.TestHost.find;
import static com.zenvinor.cca.player.TestHost.nextButton;
import static com.zenvinor.cca.player.TestHost.shownId;
import static com.zenvinor.cca.player.TestHost.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.shared.awt.ErrorDialog;
import com.zenvinor.shared.awt.PlayerDialog;
import com.zenvinor.shared.awt.item.ButtonItemRound;

import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

/**
 * The player's dialogs: the error dialog of a page whose file is missing, and the message box
 * (the version box) with its OK button; a player destroyed while a box is open closes it.
 */
public class DialogsTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer() throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                for( Window w : Window.getWindows() )
                {
                    if( w instanceof PlayerDialog )
                    {
                        w.dispose();
                    }
                }
            }
        } );
        TestHost.settle();
        host.stop();
    }

    /** The dialog of the class once it is up. */
    private static PlayerDialog waitForDialog( Class type ) throws Exception
    {
        // Up to 100 rounds of 50 ms; type must be PlayerDialog or a subclass, or the cast below
        // fails.
        for( int i = 0; i < 100; i++ )
        {
            for( Window w : Window.getWindows() )
            {
                if( type.isInstance( w ) && w.isShowing() )
                {
                    return (PlayerDialog)w;
                }
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no " + type.getName() );
    }

    private static void showVersionBox()
    {
        // Posted to the system event queue instead of dispatched here, so the handler runs on the
        // event thread and the test thread is not blocked by the modal box it opens.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( new MouseEvent( CCAPlayer.playerContext.getMainView(),
            MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.CTRL_MASK, 850, 400, 2, false, MouseEvent.BUTTON1 ) );
    }

    @Test
    public void aPageWhoseFileIsMissingShowsTheErrorDialogAndThePlayerStaysWhereItWas() throws Exception
    {
        // the page before the sample's stub "missing1", whose file is not there
        String course = new String( java.nio.file.Files.readAllBytes( java.nio.file.Paths.get( "sample/cca/course.xml" ) ), "UTF-8" );
        // Stub ids are read in file order; before ends as the id just ahead of missing1, or null
        // when missing1 is the first stub.
        Matcher stub = Pattern.compile( "<PageStub id=\"([^\"]+)\"" ).matcher( course );
        String before = null;
        while( stub.find() && !stub.group( 1 ).equals( "missing1" ) )
        {
            before = stub.group( 1 );
        }
        host.startOn( before );

        click( nextButton() );
        PlayerDialog dialog = waitForDialog( ErrorDialog.class );
        String text = ( (TextArea)find( dialog, TextArea.class ) ).getText();
        assertTrue( text, text.indexOf( "missing1.xml" ) > 0 );
        // The dialog's round button is its close button.
        click( find( dialog, ButtonItemRound.class ) );

        assertFalse( dialog.isShowing() );
        TestHost.settle();
        // The player stays on the page it was on, with Next enabled, so navigation is not left
        // locked.
        assertEquals( before, shownId() );
        assertTrue( nextButton().isEnabled() );
    }

    @Test
    public void theMessageBoxIsThePlayersDialogWhoseOkReturnsToTheCaller() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        showVersionBox();
        PlayerDialog box = waitForDialog( PlayerDialog.class );
        // The title tells the version box apart from any other PlayerDialog.
        assertEquals( "Version Info", box.getTitle() );

        click( find( box, ButtonItemRound.class ) );
        // the caller (AppState.showMessage) goes on once the box is closed: it disposes of it
        for( int i = 0; i < 100 && box.isDisplayable(); i++ )
        {
            // Polls up to 100 times at 20 ms for the dispose.
            Thread.sleep( 20 );
        }
        assertFalse( box.isDisplayable() );
        // A true result is what the OK button leaves.
        assertTrue( box.getResult() );
    }

    /**
     * The timeout makes a stop that hangs on the open modal box fail instead of blocking the run.
     */
    @Test( timeout = 20000 )
    public void destroyingThePlayerClosesTheMessageBoxThatIsOpen() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        showVersionBox();
        PlayerDialog box = waitForDialog( PlayerDialog.class );

        // the host destroys the applet from its own thread while the box is up
        host.stop();
        TestHost.settle();
        // No longer displayable means the box was disposed, not just hidden.
        assertFalse( box.isDisplayable() );
    }
}
