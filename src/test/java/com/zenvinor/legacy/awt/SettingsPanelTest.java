package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.settings.d;
import com.zenvinor.legacy.awt.settings.m;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * The legacy settings panel (004 SettingsPanel as the container m), opened by the navigation bar's
 * Settings button: its boxes (high contrast, animations off, enhanced keyboard) become the
 * player's settings with OK or Apply, and the player follows them; Cancel and the close button
 * drop what was changed. What was applied stays after the panel closes (it shows it when it opens
 * again); what was not applied does not.
 */
public class SettingsPanelTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    @Test
    public void okAppliesTheBoxesAndThePlayerFollowsThem() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();
        NavigationBar bar = (NavigationBar)find( applet, NavigationBar.class ).elementAt( 0 );

        click( bar.settingsButton );
        m panel = bar.settingsButton.getPanel();
        assertNotNull( panel );
        assertTrue( panel.isShowing() );
        assertTrue( bar.settingsButton.isPressed() );
        Vector boxes = find( panel, d.class );
        assertEquals( 3, boxes.size() );
        assertFalse( ( (d)boxes.elementAt( 0 ) ).isChecked() );

        click( (d)boxes.elementAt( 0 ) ); // high contrast
        click( (d)boxes.elementAt( 1 ) ); // animations off
        assertTrue( ( (d)boxes.elementAt( 0 ) ).isChecked() );
        click( button( panel, "OK" ) );
        waitClosed( bar.settingsButton );
        assertFalse( panel.isShowing() );
        assertFalse( bar.settingsButton.isPressed() );

        assertTrue( AppSettings.getInstance().isHighContrast() );
        assertTrue( AppSettings.getInstance().isSet( "DISABLE_ANIMATION" ) );
        assertFalse( AppSettings.getInstance().isEnhancedKeyboard() );
        // the player follows: the next topic's transition page (after page 2 and the topic's end
        // page) shows its learning points on the plain background (not the colour mode's box)
        applet.advance();
        waitPage( 1 );
        applet.advance();
        TestHost.settle();
        applet.advance();
        Vector points = waitFor( applet, com.zenvinor.legacy.awt.learningpoints.LearningPointsContainer.class );
        assertFalse( new java.awt.Color( 0xeef2f8 ).equals( ( (Component)points.elementAt( 0 ) ).getBackground() ) );
    }

    @Test
    public void appliedSettingsStayAndDismissedChangesDoNot() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();
        SettingsToggleButton settings = ( (NavigationBar)find( applet, NavigationBar.class ).elementAt( 0 ) ).settingsButton;

        // Cancel: the checked box is dropped; the panel opens again with the settings as they are
        click( settings );
        click( (d)find( settings.getPanel(), d.class ).elementAt( 2 ) );
        click( button( settings.getPanel(), "Cancel" ) );
        waitClosed( settings );
        assertFalse( AppSettings.getInstance().isEnhancedKeyboard() );
        click( settings );
        assertFalse( ( (d)find( settings.getPanel(), d.class ).elementAt( 2 ) ).isChecked() );

        // Apply: enhanced keyboard is set and stays; the panel shows it when it opens again
        click( (d)find( settings.getPanel(), d.class ).elementAt( 2 ) );
        click( button( settings.getPanel(), "Apply" ) );
        waitClosed( settings );
        assertTrue( AppSettings.getInstance().isKeyboardAccessEnabled() );
        click( settings );
        Vector boxes = find( settings.getPanel(), d.class );
        assertTrue( ( (d)boxes.elementAt( 2 ) ).isChecked() );
        assertFalse( ( (d)boxes.elementAt( 0 ) ).isChecked() );

        // the close button drops the change too: high contrast stays off
        click( (d)boxes.elementAt( 0 ) );
        click( (Component)find( settings.getPanel(), ButtonBase.class ).lastElement() );
        waitClosed( settings );
        assertFalse( AppSettings.getInstance().isHighContrast() );
        assertTrue( AppSettings.getInstance().isEnhancedKeyboard() );

        // a page change while the panel is open takes it away and releases the button
        click( settings );
        applet.advance();
        waitPage( 1 );
        TestHost.settle();
        assertFalse( settings.isPressed() );
        assertNull( settings.getPanel() );
    }

    @Test
    public void section508ModeOpensTheAccessiblePanel() throws Exception
    {
        AppSettings.getInstance().put( "SECTION_508_MODE", "true" );
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();
        SettingsToggleButton settings = ( (NavigationBar)find( applet, NavigationBar.class ).elementAt( 0 ) ).settingsButton;
        click( settings );
        assertTrue( settings.getPanel() instanceof com.zenvinor.legacy.awt.settings.g );
        d box = (d)find( settings.getPanel(), d.class ).elementAt( 0 );
        assertTrue( box instanceof com.zenvinor.legacy.awt.settings.b );
        assertEquals( "Run the player in high contrast colors", box.getAccessibleContext().getAccessibleName() );
        click( box );
        assertEquals( "Run the player in high contrast colors, checked", com.zenvinor.shared.util.UiGlobals.announcement );
        click( button( settings.getPanel(), "Cancel" ) );
        waitClosed( settings );
        assertFalse( AppSettings.getInstance().isHighContrast() );
    }

    /** The components of the type in the container, in order, at any depth. */
    static Vector find( Container c, Class type )
    {
        Vector found = new Vector();
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component part = c.getComponent( i );
            if( type.isInstance( part ) ) found.addElement( part );
            if( part instanceof Container ) found.addAll( find( (Container)part, type ) );
        }
        return found;
    }

    private static Vector waitFor( Container c, Class type ) throws Exception
    {
        for( int i = 0; i < 250 && find( c, type ).isEmpty(); i++ )
        {
            Thread.sleep( 20 );
        }
        TestHost.settle();
        assertFalse( find( c, type ).isEmpty() );
        return find( c, type );
    }

    private static ButtonBase button( Container panel, String label )
    {
        Vector buttons = find( panel, ButtonBase.class );
        for( int i = 0; i < buttons.size(); i++ )
        {
            if( label.equals( ( (ButtonBase)buttons.elementAt( i ) ).getLabel() ) ) return (ButtonBase)buttons.elementAt( i );
        }
        throw new AssertionError( "no button " + label );
    }

    /** A click of the mouse: press, release, click. */
    private static void click( Component target ) throws Exception
    {
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        int x = target.getWidth() / 2, y = target.getHeight() / 2;
        queue.postEvent( new MouseEvent( target, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, x, y, 1, false ) );
        queue.postEvent( new MouseEvent( target, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, x, y, 1, false ) );
        queue.postEvent( new MouseEvent( target, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, x, y, 1, false ) );
        TestHost.settle();
    }

    /** The panel closes through its toggle on a task thread. */
    private static void waitClosed( SettingsToggleButton settings ) throws Exception
    {
        for( int i = 0; i < 250 && settings.getPanel() != null; i++ )
        {
            Thread.sleep( 20 );
        }
        TestHost.settle();
        assertNull( settings.getPanel() );
    }

    private static void waitPage( int index ) throws Exception
    {
        for( int i = 0; i < 250 && NavigationState.getInstance().getPageIndex() != index; i++ )
        {
            Thread.sleep( 20 );
        }
        TestHost.settle();
        assertEquals( index, NavigationState.getInstance().getPageIndex() );
    }
}
