/*
 * Starts the player on the sample course through a test host and opens the navigation bar's
 * Settings dialog by clicking its button. Each test switches rows and closes the dialog with OK,
 * Cancel or its close button. It then checks what the setting changes: AppSettings values, shown
 * items, the header's keyboard hint, the video page's document. The helpers poll the dialog's
 * presence in the content area and AwtFlags.settingsDialogOpen, since the button's work goes on
 * off the test thread; open must come before row, button or closeButton, which read the open
 * dialog. With screen reader mode on, the button shows an accessibility options window instead,
 * found among the open windows.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinor.cca.awt.HeaderPanel;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.SettingsContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ResizableButtonItem;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.media.AnimationItem;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.awt.AccessibilityOptionsDialog;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The settings dialog of the navigation bar's Settings button (E3) and the accessibility options
 * dialog that takes its place while a screen reader reads the player (E4), driven from the
 * applet's start on the sample course: each switch and what it changes in the player, for the
 * rest of the session.
 */
public class SettingsPanelTest
{
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh host.
     */
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer() throws Exception
    {
        // Options windows are found among all top-level windows, not inside the player, so they
        // are disposed here, with a settle before and after stopping the host.
        for( Window w : Window.getWindows() )
        {
            if( w instanceof AccessibilityOptionsDialog )
            {
                w.dispose();
            }
        }
        TestHost.settle();
        host.stop();
        TestHost.settle();
        AppSettings.release();
    }

    private static zb settingsButton()
    {
        return (zb)NavigationBar.getInstance().getLeftPanel().getSettingsButton();
    }

    /** The settings dialog on show over the page, or null. */
    private static SettingsContainerAwt dialog()
    {
        // The dialog lives inside the main view's content area, so it is searched for there.
        return (SettingsContainerAwt)TestHost.find( ( (CoursePlayer)CCAPlayer.playerContext ).getMainView().getContentArea(), SettingsContainerAwt.class );
    }

    /** Clicks the Settings button and waits until the dialog shows over the page. */
    private static SettingsContainerAwt open() throws Exception
    {
        TestHost.click( settingsButton() );
        // Both the container in the content area and the settingsDialogOpen flag must be seen; up
        // to 100 sleeps of 50 ms, about 5 s.
        for( int i = 0; i < 100 && !( dialog() != null && AwtFlags.settingsDialogOpen ); i++ )
        {
            Thread.sleep( 50 );
        }
        // the button's action goes on (modal, the focus) on the lock thread after the dialog shows
        TestHost.waitForLockTasks();
        assertTrue( dialog().isShowing() );
        return dialog();
    }

    /** Clicks the dialog's button (OK, Cancel, the close button) and waits until the dialog is gone. */
    private static void close( Component button ) throws Exception
    {
        TestHost.click( button );
        // Loops while either the dialog or the flag remains, so the dialog is gone and the flag
        // cleared before the test goes on.
        for( int i = 0; i < 100 && ( dialog() != null || AwtFlags.settingsDialogOpen ); i++ )
        {
            Thread.sleep( 50 );
        }
        TestHost.settle();
        assertNull( dialog() );
    }

    private static Component row( SettingsContainerAwt d, int resTag )
    {
        // Rows are found by resource tag; in these tests tag 0 is high contrast, 1 animations, 2
        // enhanced keyboard and 3 video.
        return (Component)d.getItemByResTag( resTag );
    }

    /** The dialog's OK (0) or Cancel (1) button. */
    private static Component button( SettingsContainerAwt d, int index )
    {
        // Indexes follow the order the depth-first walk meets ResizableButtonItems, OK first and
        // Cancel second.
        java.util.Vector found = new java.util.Vector();
        collect( d, ResizableButtonItem.class, found );
        return (Component)found.elementAt( index );
    }

    private static void collect( Component c, Class type, java.util.Vector found )
    {
        // Parent before children, so matches come in component order; a match that is itself a
        // container is still searched into.
        if( type.isInstance( c ) )
        {
            found.addElement( c );
        }
        for( int i = 0; c instanceof Container && i < ( (Container)c ).getComponentCount(); i++ )
        {
            collect( ( (Container)c ).getComponent( i ), type, found );
        }
    }

    /** Checks the rows of the given settings and presses OK. */
    private static void choose( int[] resTags ) throws Exception
    {
        SettingsContainerAwt d = open();
        for( int i = 0; i < resTags.length; i++ )
        {
            // Clicking a row checks it, as the cancel test asserts; OK then applies every row
            // checked in this dialog.
            TestHost.click( row( d, resTags[i] ) );
        }
        // Index 0 is OK.
        close( button( d, 0 ) );
    }

    private void goTo( final String id ) throws Exception
    {
        // Navigates from the test thread, then waits until that page is current.
        TestHost.state().navigateTo( new NavigationTarget( id ) );
        TestHost.waitForPage( id );
    }

    @Test
    public void settingsButtonOpensTheDialogOverThePageAndItsCloseButtonClosesIt() throws Exception
    {
        host.startPlayer();
        TestHost.waitForPage( "page1" );
        SettingsContainerAwt d = open();

        // the four settings, over the page; modal: only the dialog and the Settings button take input
        for( int tag = 0; tag < 4; tag++ )
        {
            assertTrue( "row " + tag, row( d, tag ).isVisible() && row( d, tag ).isEnabled() );
        }
        // The dialog sits in the content area over the page, not in a window of its own.
        assertEquals( ( (CoursePlayer)CCAPlayer.playerContext ).getMainView().getContentArea(), d.getParent() );
        // While the dialog is open the modal flag is set and the Settings button reads as checked;
        // closing clears both.
        assertTrue( AwtFlags.modalDialogActive );
        assertTrue( settingsButton().isChecked() );

        close( closeButton( d ) );
        assertFalse( AwtFlags.modalDialogActive );
        assertFalse( settingsButton().isChecked() );
        // A null parent shows the dialog was taken out of the content area, not only hidden.
        assertNull( d.getParent() );
    }

    private static Component closeButton( SettingsContainerAwt d )
    {
        // Looks only at the dialog's direct children for one that is a container holding exactly
        // one component whose class is exactly zb; subclasses do not match because getClass is
        // compared.
        for( int i = 0; i < d.getComponentCount(); i++ )
        {
            Component c = d.getComponent( i );
            if( c instanceof Container && ( (Container)c ).getComponentCount() == 1 && ( (Container)c ).getComponent( 0 ).getClass() == zb.class )
            {
                return ( (Container)c ).getComponent( 0 );
            }
        }
        // Null when no child fits; close would then be handed null.
        return null;
    }

    @Test
    public void cancelKeepsTheSettingsAndTheDialogShowsThemWhenItOpensAgain() throws Exception
    {
        host.startPlayer();
        TestHost.waitForPage( "page1" );
        SettingsContainerAwt d = open();
        // The row shows checked in the dialog, but Cancel drops it: high contrast stays off.
        TestHost.click( row( d, 0 ) );
        assertTrue( ( (zb)row( d, 0 ) ).isChecked() );
        close( button( d, 1 ) );
        assertFalse( AppSettings.getInstance().isHighContrast() );

        // OK with row 1 only; reopening shows row 1 checked and row 0 not, so the dialog shows the
        // saved settings, not its last clicks.
        choose( new int[] { 1 } );
        d = open();
        assertFalse( ( (zb)row( d, 0 ) ).isChecked() );
        assertTrue( ( (zb)row( d, 1 ) ).isChecked() );
        close( closeButton( d ) );
    }

    @Test
    public void enterOnCancelClosesTheDialogAndTheButtonStaysOff() throws Exception
    {
        host.startPlayer();
        TestHost.waitForPage( "page1" );
        SettingsContainerAwt d = open();
        final Component cancel = button( d, 1 );
        // Enter goes down on Cancel, which closes the dialog and hands the focus to the Settings
        // button: the key comes up there, and must not switch the button on again
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                // Both key events go out in one event-queue run, so the release reaches the
                // Settings button right after the press on Cancel closed the dialog.
                cancel.dispatchEvent( new KeyEvent( cancel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n' ) );
                Component b = settingsButton();
                b.dispatchEvent( new KeyEvent( b, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n' ) );
            }
        } );
        TestHost.settle();
        assertNull( dialog() );
        assertFalse( settingsButton().isChecked() );
    }

    @Test
    public void highContrastPaintsTheItemsPlain() throws Exception
    {
        // The bookmark parameter starts the player on settings1 instead of page1.
        host.params.put( "bookmark", "settings1" );
        host.startPlayer();
        PageAwt page = TestHost.waitForPage( "settings1" );
        PageItemAwt box = (PageItemAwt)page.getPageItemById( "hc_box" );
        assertEquals( 2, box.getBgFill() );

        choose( new int[] { 0 } );
        assertTrue( AppSettings.getInstance().isHighContrast() );
        // the box's shading is painted as a plain fill now, and its blue text black
        assertEquals( 1, box.getBgFill() );
    }

    @Test
    public void animationsOffShowAnAnimationAtItsEnd() throws Exception
    {
        host.startPlayer();
        TestHost.waitForPage( "page1" );
        choose( new int[] { 1 } );
        // The animations row stores the string "true" under DISABLE_ANIMATION.
        assertEquals( "true", AppSettings.getInstance().get( "DISABLE_ANIMATION" ) );

        goTo( "anim1" );
        AnimationItem animation = (AnimationItem)TestHost.state().getCurrentPage().getPageItemById( "anim_01" );
        // it shows at its last stage at once and does not move (with animations it moves for a second)
        assertTrue( animation.isVisible() );
        // The location is read, then read again after 1.5 s, longer than the second the animation
        // would move; equal points show it stays put.
        Point at = animation.getLocation();
        Thread.sleep( 1500 );
        assertEquals( at, animation.getLocation() );
    }

    @Test
    public void enhancedKeyboardShowsTheHeadersKeyboardHint() throws Exception
    {
        CCAPlayer applet = host.startPlayer();
        TestHost.waitForPage( "page1" );
        // The header panel is found inside the applet; its keyboard hint is hidden until enhanced
        // keyboard is switched on.
        HeaderPanel header = (HeaderPanel)TestHost.find( applet, HeaderPanel.class );
        assertFalse( ( (Component)header.getKeyboardHintText() ).isVisible() );

        choose( new int[] { 2 } );
        assertTrue( AppSettings.getInstance().isEnhancedKeyboard() );
        assertTrue( ( (Component)header.getKeyboardHintText() ).isVisible() );
    }

    @Test
    public void videoOffShowsVideoPagesWithoutTheirVideo() throws Exception
    {
        host.startPlayer();
        TestHost.waitForPage( "page1" );
        choose( new int[] { 3 } );
        // The video row stores the string "false" under USER_VIDEO_ENABLED, which isVideoEnabled
        // then reports.
        assertEquals( "false", AppSettings.getInstance().get( "USER_VIDEO_ENABLED" ) );
        assertFalse( AppSettings.isVideoEnabled() );

        goTo( "video1" );
        // The video page is handed to the host as a document to show; the latest one must carry
        // x-videoMode=false.
        String shown = host.shownDocuments.lastElement().toString();
        assertTrue( shown, shown.indexOf( "x-videoMode=false" ) > 0 );
    }

    @Test
    public void screenReaderModeOffersTheSettingsInTheAccessibilityOptionsDialog() throws Exception
    {
        // Set before the player starts, so the Settings button opens the options window instead of
        // the dialog.
        AppSettings.getInstance().put( "SCREEN_READER_MODE", "true" );
        host.startPlayer();
        TestHost.waitForPage( "page1" );
        TestHost.click( settingsButton() );
        AccessibilityOptionsDialog options = null;
        // Polls all open windows every 50 ms, for up to about 5 s, until an options window is
        // showing.
        for( int i = 0; i < 100 && options == null; i++ )
        {
            Thread.sleep( 50 );
            for( Window w : Window.getWindows() )
            {
                if( w instanceof AccessibilityOptionsDialog && w.isShowing() )
                {
                    options = (AccessibilityOptionsDialog)w;
                }
            }
        }
        assertNotNull( options );
        // The settings dialog in the content area is not used in this mode.
        assertNull( dialog() );

        // "Run the player without animations", then OK
        final Checkbox animations = checkbox( options, "without animations" );
        // setState runs on the event queue; under AWT it changes the box without firing an item
        // event.
        EventQueue.invokeAndWait( new Runnable() { public void run() { animations.setState( true ); } } );
        TestHost.click( dialogButton( options ) );
        // The Settings button turning off marks the end of OK's work, so the loop waits on it.
        for( int i = 0; i < 100 && settingsButton().isChecked(); i++ )
        {
            Thread.sleep( 50 );
        }
        assertFalse( options.isShowing() );
        assertEquals( "true", AppSettings.getInstance().get( "DISABLE_ANIMATION" ) );
        assertFalse( settingsButton().isChecked() );
    }

    private static Checkbox checkbox( Container c, String label )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            // Matches a checkbox whose label contains the text anywhere in the nested containers,
            // depth first; the first match wins, and null comes back when none matches.
            if( child instanceof Checkbox && ( (Checkbox)child ).getLabel().indexOf( label ) >= 0 )
            {
                return (Checkbox)child;
            }
            if( child instanceof Container )
            {
                Checkbox found = checkbox( (Container)child, label );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog's first button that acts through the dialog (OK). */
    private static Component dialogButton( Container c )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            java.awt.event.MouseListener[] listeners = child.getMouseListeners();
            for( int j = 0; j < listeners.length; j++ )
            {
                // A button is told apart by a mouse listener whose class name ends in
                // PlayerDialogButtonListener; the first such component in depth-first order is
                // returned, or null.
                if( listeners[j].getClass().getName().endsWith( "PlayerDialogButtonListener" ) )
                {
                    return child;
                }
            }
            if( child instanceof Container )
            {
                Component found = dialogButton( (Container)child );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }
}
