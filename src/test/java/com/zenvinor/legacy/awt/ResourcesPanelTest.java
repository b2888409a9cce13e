/*
 * Opens the resources panel from the navigation bar and checks both ways it closes. Button actions
 * run on the event thread through invokeAndWait, while the panel's closing and the host's document
 * handling are polled for, since they finish later. The panel's entries are its ButtonBase
 * children other than the one named CloseResources, taken in component order. The second entry's
 * document is traced back among the host's shown documents, and resourcesShown counts misc/
 * addresses so the Close path can be checked to add none.
 */
package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.resources.ResourceLoader;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;

import java.awt.Container;
import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

/**
 * The resources panel (I5): the bar's Resources button opens it over the page with the course's
 * documents (references, job aids, skill briefs: the settings' files); an entry hands its
 * document to the host (a new window) and the panel closes; Close closes it as the button does.
 */
public class ResourcesPanelTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    private static NavigationBar find( Container c )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            // Depth-first: a direct child that is a bar is returned before any search inside that
            // child.
            if( c.getComponent( i ) instanceof NavigationBar )
            {
                return (NavigationBar)c.getComponent( i );
            }
            if( c.getComponent( i ) instanceof Container )
            {
                NavigationBar bar = find( (Container)c.getComponent( i ) );
                if( bar != null )
                {
                    return bar;
                }
            }
        }
        return null;
    }

    private static void press( final ButtonBase button ) throws Exception
    {
        // fireAction runs on the event thread, and invokeAndWait returns only after it has run, so
        // the toggle's state can be read straight after.
        EventQueue.invokeAndWait( new Runnable() { public void run() { button.fireAction(); } } );
    }

    private static void waitClosed( ResourcesToggleButton button, java.awt.Component panel ) throws Exception
    {
        // Closing counts as done once the button has dropped its panel and the panel is off
        // screen. After 100 polls of 50 ms the wait gives up silently, and the assertions that
        // follow report the failure.
        for( int i = 0; i < 100 && ( button.getPanel() != null || panel.isShowing() ); i++ )
        {
            Thread.sleep( 50 );
        }
    }

    @Test
    public void anEntryOpensItsDocumentThroughTheHostAndCloseClosesThePanel() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();
        ResourcesToggleButton button = find( applet ).resourcesButton;
        press( button );
        ResourceLoader panel = button.getPanel();
        assertNotNull( panel );
        assertTrue( panel.isShowing() );
        assertTrue( button.isPressed() );
        // its entries, as the panel shows them (its buttons other than Close)
        java.util.Vector shown = new java.util.Vector();
        for( int i = 0; i < panel.getComponentCount(); i++ )
        {
            // Only direct children are looked at, and the Close button is told apart by its
            // component name, not by its label.
            if( panel.getComponent( i ) instanceof ButtonBase && !"CloseResources".equals( panel.getComponent( i ).getName() ) )
            {
                shown.addElement( panel.getComponent( i ) );
            }
        }
        ButtonBase[] entries = new ButtonBase[shown.size()];
        shown.copyInto( entries );
        assertEquals( 3, entries.length );
        assertEquals( "References", entries[0].labelText );
        assertEquals( "Job Aids", entries[1].labelText );
        assertEquals( "Skill Briefs", entries[2].labelText );

        press( entries[1] );
        // The host may receive the document a little after the press, so the count is polled until
        // the first misc/ address arrives.
        for( int i = 0; i < 100 && resourcesShown() == 0; i++ )
        {
            Thread.sleep( 50 );
        }
        assertEquals( 1, resourcesShown() );
        int at = host.shownDocuments.size() - 1;
        // The walk goes back from the newest entry because page html is handed to the host as
        // well. It relies on the job aids address being present, which the count above has just
        // shown.
        while( !host.shownDocuments.elementAt( at ).toString().endsWith( "sample/legacy/misc/jobaids.htm" ) )
        {
            at--;
        }
        assertEquals( "_blank", host.shownTargets.elementAt( at ) );
        waitClosed( button, panel );
        assertNull( button.getPanel() );
        assertFalse( panel.isShowing() );
        assertFalse( button.isPressed() );

        press( button );
        panel = button.getPanel();
        assertTrue( panel.isShowing() );
        press( TestHost.button( panel, "CloseResources" ) );
        waitClosed( button, panel );
        assertNull( button.getPanel() );
        assertFalse( panel.isShowing() );
        assertFalse( button.isPressed() );
        // The count is still one: closing through Close hands no document to the host.
        assertEquals( 1, resourcesShown() );
    }

    /** How many documents of the resources (misc/) the host was given (the pages' html goes to it too). */
    private int resourcesShown()
    {
        int n = 0;
        for( int i = 0; i < host.shownDocuments.size(); i++ )
        {
            // A document counts when its address contains /misc/. For example,
            // .../sample/legacy/misc/jobaids.htm adds 1, while a page's start.htm adds 0.
            n += host.shownDocuments.elementAt( i ).toString().indexOf( "/misc/" ) >= 0 ? 1 : 0;
        }
        return n;
    }
}
