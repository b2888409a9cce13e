/*
 * Runs the legacy player with SECTION_508_MODE set to "true" in AppSettings and checks the
 * accessible components that mode puts on screen. These are the navigation bar and its Next
 * button, the settings and resources toggles, the content toolbar's buttons, the learning points
 * page and the short answer field. Each test puts the setting before startPlayer and then finds
 * components through three helpers. child looks one level down the accessible children; find and
 * named search the component tree depth first, by class or by name. Waits poll in 50 ms steps for
 * up to 100 tries, and then call TestHost's settle or waitForTasks.
 */
package com.zenvinor.legacy.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.accessibility.NavigationBarAccessible;
import com.zenvinor.legacy.awt.accessibility.NextButtonAccessible;
import com.zenvinor.legacy.awt.accessibility.ResourcesToolboxToggle;
import com.zenvinor.legacy.awt.accessibility.TextAreaAccessible;
import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;
import com.zenvinor.legacy.awt.learningpoints.b;
import com.zenvinor.legacy.awt.learningpoints.k;
import com.zenvinor.legacy.awt.accessibility.SettingsToolboxToggle;
import com.zenvinor.legacy.awt.accessibility.ToolBarAccessible;
import com.zenvinor.legacy.awt.accessibility.LabeledButton;
import com.zenvinor.legacy.awt.accessibility.ToolbarButton;
import com.zenvinor.legacy.awt.accessibility.i;
import com.zenvinor.legacy.awt.accessibility.ib;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

import org.junit.After;
import org.junit.Test;

/**
 * The legacy player in Section 508 mode (SECTION_508_MODE): it reads the course's "_508" file and
 * builds the accessible navigation bar, whose Next button a screen reader names and describes
 * and which goes on with Enter.
 */
public class Section508ModeTest
{
    /**
     * A new host per test, since JUnit 4 creates one instance for each test method.
     */
    private final TestHost host = new TestHost();

    /**
     * Besides stopping the host, this releases AppSettings, because every test here writes
     * SECTION_508_MODE into the instance that AppSettings.getInstance hands out.
     */
    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    @Test
    public void the508ModeReadsThe508CourseAndItsNextButtonIsAccessible() throws Exception
    {
        // Put before startPlayer, so the mode is already set when the player starts.
        AppSettings.getInstance().put( "SECTION_508_MODE", "true" );
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();

        // The title differs from the plain sample course's title ("Sample Legacy Course"), and
        // that difference shows which course file was read.
        assertEquals( "Sample Legacy Course (accessible)", applet.getController().getCourse().getTitle() );
        assertTrue( applet.navigationBar instanceof NavigationBarAccessible );
        AccessibleContext bar = applet.navigationBar.getAccessibleContext();
        assertEquals( AccessibleRole.TOOL_BAR, bar.getAccessibleRole() );
        assertEquals( "Navigation", bar.getAccessibleName() );

        // the page's text is the accessible text item, named by its text
        Component text = find( applet.contentPanel, ib.class );
        // Only a non-empty name is required, so the check does not depend on the page's wording.
        assertTrue( text.getAccessibleContext().getAccessibleName().length() > 0 );
        assertEquals( AccessibleRole.LABEL, text.getAccessibleContext().getAccessibleRole() );

        // Scans the bar's accessible children for Next. If there are several, the last one wins;
        // if there are none, next stays null and the next line throws.
        Accessible next = null;
        for( int i = 0; i < bar.getAccessibleChildrenCount(); i++ )
        {
            if( bar.getAccessibleChild( i ) instanceof NextButtonAccessible )
            {
                next = bar.getAccessibleChild( i );
            }
        }
        AccessibleContext ac = next.getAccessibleContext();
        // a screen reader hears Next as the push button that its owner names
        assertEquals( AccessibleRole.PUSH_BUTTON, ac.getAccessibleRole() );
        // The role is read before and after focus and must be PUSH_BUTTON both times; the name and
        // description are read only once Next has the focus.
        focus( (Component)next );
        assertEquals( AccessibleRole.PUSH_BUTTON, ac.getAccessibleRole() );
        assertEquals( "Next", ac.getAccessibleName() );
        assertEquals( "Goes to the next page", ac.getAccessibleDescription() );

        // Enter on Next: the second page of the _508 course
        Component button = (Component)next;
        // Only a KEY_PRESSED Enter is dispatched, straight to the button; no KEY_RELEASED follows
        // it.
        button.dispatchEvent( new KeyEvent( button, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n' ) );
        // Page index 1 is the course's second page. If it is not reached after about five seconds,
        // the loop gives up and the title assert below fails.
        for( int i = 0; i < 100 && applet.getState().getPageIndex() != 1; i++ )
        {
            Thread.sleep( 50 );
        }
        // Next's task goes on showing the page after it has moved to it
        TestHost.waitForTasks();
        assertEquals( "Moving Through a Course", applet.getState().getPageData().getTitle() );
    }

    @Test
    public void the508ModeTogglesTellTheirStateAndTheToolbarIsAToolBar() throws Exception
    {
        AppSettings.getInstance().put( "SECTION_508_MODE", "true" );
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();

        AccessibleContext toolbar = applet.getContentToolbar().getAccessibleContext();
        assertTrue( applet.getContentToolbar() instanceof ToolBarAccessible );
        assertEquals( AccessibleRole.TOOL_BAR, toolbar.getAccessibleRole() );

        // The cast takes the first SettingsToolboxToggle among the bar's direct accessible
        // children.
        SettingsToolboxToggle settings = (SettingsToolboxToggle)child( applet.navigationBar, SettingsToolboxToggle.class );
        AccessibleContext ac = settings.getAccessibleContext();
        focus( settings );
        assertEquals( AccessibleRole.TOGGLE_BUTTON, ac.getAccessibleRole() );
        // The name carries the toggle's state, so "off" before the panel has opened.
        assertEquals( "Settings, off", ac.getAccessibleName() );
        assertEquals( "Opens or closes the settings panel", ac.getAccessibleDescription() );
        // Enter on it opens the settings panel, which takes the focus: the toggle is on
        settings.dispatchEvent( new KeyEvent( settings, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n' ) );
        // getPanel stays null until the panel exists, so it is polled.
        for( int i = 0; i < 100 && settings.getPanel() == null; i++ )
        {
            Thread.sleep( 50 );
        }
        Component panel = settings.getPanel();
        assertTrue( panel != null );
        // Opening the panel moves the focus into it. Focus has to come back to the toggle before
        // its name is read, because the toggles name themselves only while focused.
        TestHost.waitForFocus( panel );
        focus( settings );
        assertEquals( "Settings, on", ac.getAccessibleName() );
        // Enter again closes it: the panel leaves the page area
        settings.dispatchEvent( new KeyEvent( settings, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n' ) );
        // The panel's parent becomes null when the panel is closed. settle runs on every round of
        // this loop, not only once after it.
        for( int i = 0; i < 100 && panel.getParent() != null; i++ )
        {
            TestHost.settle();
            Thread.sleep( 50 );
        }
        assertTrue( panel.getParent() == null );
        focus( settings );
        assertEquals( "Settings, off", ac.getAccessibleName() );

        // the toggles name themselves and their state only while they have the focus
        ResourcesToolboxToggle resources = (ResourcesToolboxToggle)child( applet.navigationBar, ResourcesToolboxToggle.class );
        // Without the focus, Resources has an empty name.
        assertEquals( "", resources.getAccessibleContext().getAccessibleName() );
        focus( resources );
        assertEquals( AccessibleRole.TOGGLE_BUTTON, resources.getAccessibleContext().getAccessibleRole() );
        assertEquals( "Resources, off", resources.getAccessibleContext().getAccessibleName() );
        // Once Resources has the focus, Settings falls back to AWT_COMPONENT with an empty name,
        // so only the focused toggle is named.
        assertEquals( AccessibleRole.AWT_COMPONENT, ac.getAccessibleRole() );
        assertEquals( "", ac.getAccessibleName() );
    }

    @Test
    public void the508ModeToolbarAndPanelButtonsAreNamedWhileFocused() throws Exception
    {
        AppSettings.getInstance().put( "SECTION_508_MODE", "true" );
        PlayerApplet applet = host.startPlayer();
        // Adds the Task push button and the KybdAltButton toggle to the content toolbar, since the
        // sample course starts without them.
        TestHost.showToolbarButtons( applet );

        // the push button is 018 ToolbarButton, the toggle the accessible ToggleItem (i): each a
        // label with no name until it has the focus
        Component task = (Component)child( applet.getContentToolbar(), ToolbarButton.class );
        // Unfocused, Task reports LABEL with an empty name. Once focused it reports PUSH_BUTTON
        // with a name and a description.
        AccessibleContext ac = task.getAccessibleContext();
        assertEquals( AccessibleRole.LABEL, ac.getAccessibleRole() );
        assertEquals( "", ac.getAccessibleName() );
        focus( task );
        assertEquals( AccessibleRole.PUSH_BUTTON, ac.getAccessibleRole() );
        assertEquals( "Task", ac.getAccessibleName() );
        assertEquals( "Sends the page's task command to the course page", ac.getAccessibleDescription() );

        Component toggle = (Component)child( applet.getContentToolbar(), i.class );
        assertEquals( AccessibleRole.LABEL, toggle.getAccessibleContext().getAccessibleRole() );
        focus( toggle );
        assertEquals( AccessibleRole.TOGGLE_BUTTON, toggle.getAccessibleContext().getAccessibleRole() );
        assertEquals( "Keyboard alternative", toggle.getAccessibleContext().getAccessibleName() );

        // the settings panel's OK is 018 LabeledButton (named by the text it takes, once focused)
        SettingsToolboxToggle settings = (SettingsToolboxToggle)child( applet.navigationBar, SettingsToolboxToggle.class );
        // Enter on the settings toggle opens the panel, and getPanel is polled until it is set.
        settings.dispatchEvent( new KeyEvent( settings, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n' ) );
        for( int i = 0; i < 100 && settings.getPanel() == null; i++ )
        {
            Thread.sleep( 50 );
        }
        LabeledButton ok = (LabeledButton)find( settings.getPanel(), LabeledButton.class );
        assertEquals( "OK", ok.getLabel() );
        // Checked without the focus, so only the LABEL role is asserted here and not the name.
        assertEquals( AccessibleRole.LABEL, ok.getAccessibleContext().getAccessibleRole() );
    }

    /**
     * requestFocus only asks for the focus, and AWT grants it later. The helper therefore waits on
     * TestHost until c has the focus, so callers can then read its focus-dependent role and name.
     */
    private static void focus( Component c ) throws Exception
    {
        c.requestFocus();
        TestHost.waitForFocus( c );
    }

    @Test
    public void the508ModeShortAnswerFieldIsTheAccessibleTextArea() throws Exception
    {
        AppSettings.getInstance().put( "SECTION_508_MODE", "true" );
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();
        // past the first topic's end page (Continue): the second topic's transition page lists its
        // learning points in the accessible container and tree (learningpoints k and b)
        applet.advance();
        applet.advance();
        TestHost.settle();
        Component cont = null;
        // The Continue button is found by its component name and polled, because the end page may
        // not be built yet right after the advances.
        for( int i = 0; i < 100 && ( cont = named( applet.contentPanel, "ContinueButton" ) ) == null; i++ )
        {
            Thread.sleep( 50 );
        }
        ( (ButtonBase)cont ).fireAction();
        Component tree = null;
        // Polled by class until the transition page's components exist in the content panel.
        for( int i = 0; i < 100 && ( tree = find( applet.contentPanel, b.class ) ) == null; i++ )
        {
            Thread.sleep( 50 );
        }
        // Continue's task shows the page and then updates the bar: it ends before Next
        TestHost.waitForTasks();
        assertTrue( tree.getParent() instanceof k );
        assertEquals( AccessibleRole.TREE, tree.getAccessibleContext().getAccessibleRole() );
        assertEquals( "Learning points", tree.getAccessibleContext().getAccessibleName() );

        // Next: the topic's short answer page
        applet.advance();
        // The current page is polled until it is an AssessPlayerFrame, the short answer page.
        for( int i = 0; i < 100 && !( NavigationState.getInstance().getCurrentPage() instanceof AssessPlayerFrame ); i++ )
        {
            Thread.sleep( 50 );
        }
        TestHost.settle();
        AssessPlayerFrame page = (AssessPlayerFrame)NavigationState.getInstance().getCurrentPage();
        // The field is found by class anywhere inside the page's component tree.
        TextAreaAccessible field = (TextAreaAccessible)find( page, TextAreaAccessible.class );
        assertTrue( field.isShowing() && field.isEditable() );
        assertEquals( AccessibleRole.TEXT, field.getAccessibleContext().getAccessibleRole() );

        field.setText( "Paris" );
        // "Paris" has 5 characters, and getCharCount must report exactly that.
        assertEquals( 5, field.getCharCount() );
        // DoneButton is found by name with TestHost.button and fired; after settle the page's
        // status must be STATE_DONE.
        TestHost.button( page, "DoneButton" ).fireAction();
        TestHost.settle();
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
    }

    /**
     * Looks only at the parent's direct accessible children and returns the first one that is an
     * instance of type, or null. Callers cast the result straight away, so a missing child shows
     * up as a null at its first use.
     */
    private static Accessible child( Accessible parent, Class type )
    {
        AccessibleContext ac = parent.getAccessibleContext();
        for( int i = 0; i < ac.getAccessibleChildrenCount(); i++ )
        {
            if( type.isInstance( ac.getAccessibleChild( i ) ) )
            {
                return ac.getAccessibleChild( i );
            }
        }
        return null;
    }

    /**
     * Depth-first search by Component.getName. A component whose own name matches is returned
     * before its children are searched; otherwise the first match in child order is returned, or
     * null.
     */
    private static Component named( Container c, String name )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            Component found = name.equals( child.getName() ) ? child : child instanceof Container ? named( (Container)child, name ) : null;
            if( found != null )
            {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search by Class.isInstance, so subclasses of type match too. It returns the
     * first match in child order, or null; the container passed in is never tested itself.
     */
    private static Component find( Container c, Class type )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            if( type.isInstance( child ) )
            {
                return child;
            }
            Component found = child instanceof Container ? find( (Container)child, type ) : null;
            if( found != null )
            {
                return found;
            }
        }
        return null;
    }
}
