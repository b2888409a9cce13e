package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

/**
 * The host's part in the CCA tests: the applet's stub and context, with the sample course as its
 * code base.
 */
class TestHost extends AppletHost
{
    CCAPlayer applet;

    TestHost()
    {
        super( "sample/cca/" );
        params.put( "course", "course.xml" );
        params.put( "folder", "lesson1" );
    }

    /** Starts the CCA player in a host window, as the browser would, and waits for its tasks. */
    CCAPlayer startPlayer() throws Exception
    {
        applet = new CCAPlayer();
        start( applet, 1000, 700 );
        return applet;
    }

    /** Starts the player on the page of the sample course (its bookmark) and waits until it is shown. */
    PageAwt startOn( String page ) throws Exception
    {
        params.put( "bookmark", page );
        startPlayer();
        return waitForPage( page );
    }

    /** The running player's navigation state. */
    static PlayerState state()
    {
        return CCAPlayer.playerContext.getPlayerState();
    }

    /** The id of the page on show, or null. */
    static String shownId()
    {
        return state().getCurrentPage() == null ? null : state().getPageStub( state().getCurrentIndex() ).getId();
    }

    /** Waits (up to seconds) until the page with the given id is on show and the page change has let the input go. */
    static PageAwt waitForPage( String id, int seconds ) throws Exception
    {
        for( int i = 0; i < seconds * 20; i++ )
        {
            settle();
            if( id.equals( shownId() ) && !com.zenvinor.shared.awt.AwtFlags.uiLocked )
            {
                return state().getCurrentPage();
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "page " + id + " is not shown, but " + shownId() );
    }

    static PageAwt waitForPage( String id ) throws Exception
    {
        return waitForPage( id, 5 );
    }

    /**
     * Waits (up to 5 s) until the player takes a click on the component: no page change holds the
     * input (AwtFlags.uiLocked) and the component is enabled (Done's task enables Next only after
     * its feedback shows; a page shown sets its buttons after it shows).
     */
    static void waitForInput( Component c ) throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            settle();
            if( c.isEnabled() && !com.zenvinor.shared.awt.AwtFlags.uiLocked )
            {
                return;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( c.getName() + " takes no input" );
    }

    /**
     * Waits (up to 5 s) until the UI lock thread has run the tasks handed to it so far (a hotspot's
     * click and the Settings button's action run there): a task handed to it after them has run.
     */
    static void waitForLockTasks() throws Exception
    {
        final java.util.Vector ran = new java.util.Vector();
        FocusRequester.instance.runTask( new Runnable() { public void run() { ran.addElement( Boolean.TRUE ); } } );
        FocusRequester.instance.execute();
        for( int i = 0; i < 100 && ran.isEmpty(); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        if( ran.isEmpty() )
        {
            throw new AssertionError( "the UI lock thread has not run its tasks" );
        }
    }

    /** A user's click on a component of the player: press, release and click. */
    static void click( final Component c ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_PRESSED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_RELEASED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_CLICKED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
    }

    /** The component as it paints itself (with its children) on white. */
    static java.awt.image.BufferedImage drawn( final Component c ) throws Exception
    {
        final java.awt.image.BufferedImage image = new java.awt.image.BufferedImage( c.getWidth(), c.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB );
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                java.awt.Graphics g = image.getGraphics();
                g.setColor( java.awt.Color.white );
                g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
                c.paintAll( g );
            }
        } );
        return image;
    }

    static Component nextButton()
    {
        return (Component)NavigationBar.getInstance().getCenterPanel().getGotoNextButton();
    }

    /** The first component in c (or c itself) of the class, or null. */
    static Component find( Component c, Class type )
    {
        if( type.isInstance( c ) )
        {
            return c;
        }
        for( int i = 0; c instanceof Container && i < ( (Container)c ).getComponentCount(); i++ )
        {
            Component found = find( ( (Container)c ).getComponent( i ), type );
            if( found != null )
            {
                return found;
            }
        }
        return null;
    }
}
