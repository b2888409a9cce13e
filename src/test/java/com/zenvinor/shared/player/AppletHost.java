package com.zenvinor.shared.player;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The host's part in the tests: an applet's stub and context, with a sample course folder as its
 * code base. Documents that the player shows are recorded: each one's URL in shownDocuments and
 * its target ("" for none) at the same index in shownTargets.
 */
public class AppletHost implements AppletStub, AppletContext
{
    public final Hashtable params = new Hashtable();
    public final Vector shownDocuments = new Vector();
    public final Vector shownTargets = new Vector();
    public final Frame window = new Frame( "host" );
    private final String codeBase;
    private Applet started;

    /** @param codeBase the sample folder, relative to the project's root (e.g. "sample/cca/") */
    protected AppletHost( String codeBase )
    {
        this.codeBase = codeBase;
    }

    /** Starts the applet in a host window of the given size, as the browser would, and waits for its tasks. */
    protected void start( Applet applet, int width, int height ) throws Exception
    {
        started = applet;
        applet.setStub( this );
        window.add( applet );
        window.setSize( width, height );
        applet.init();
        window.setVisible( true );
        applet.start();
        settle();
    }

    /** Waits until the tasks and events posted so far (and those they post) have been handled. */
    public static void settle() throws Exception
    {
        for( int i = 0; i < 5; i++ )
        {
            EventQueue.invokeAndWait( new Runnable() { public void run() { } } );
        }
    }

    /**
     * Waits (up to 5 s) until the focus owner is the component or lies inside it: a focus request
     * moves the focus later, through the focus manager's events.
     */
    public static void waitForFocus( Component c ) throws Exception
    {
        Component owner = null;
        for( int i = 0; i < 100; i++ )
        {
            settle();
            owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if( owner != null && ( owner == c || c instanceof Container && ( (Container)c ).isAncestorOf( owner ) ) )
            {
                return;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "the focus is not in " + c + " but in " + owner );
    }

    /**
     * Waits (up to 5 s) until no action of the player runs on a task of its own (an AwtTask: a
     * click's feedback, a Done), and the events posted so far have been handled: the task shows
     * the feedback before it sets the page's state.
     */
    public static void waitForTasks() throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            settle();
            if( !tasksRunning() )
            {
                return;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "a task of the player still runs" );
    }

    private static boolean tasksRunning()
    {
        Iterator threads = Thread.getAllStackTraces().keySet().iterator();
        while( threads.hasNext() )
        {
            if( threads.next() instanceof com.zenvinor.shared.awt.AwtTask )
            {
                return true;
            }
        }
        return false;
    }

    public void stop()
    {
        started.destroy();
        window.dispose();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase()
    {
        try
        {
            return new File( codeBase ).getAbsoluteFile().toURI().toURL();
        }
        catch( Exception e )
        {
            throw new IllegalStateException( e.toString() );
        }
    }
    public String getParameter( String name ) { return (String)params.get( name ); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize( int width, int height ) { }

    public AudioClip getAudioClip( URL url ) { return null; }
    public Image getImage( URL url ) { return java.awt.Toolkit.getDefaultToolkit().getImage( url ); }
    public Applet getApplet( String name ) { return null; }
    public Enumeration getApplets() { return new Vector().elements(); }
    public void showDocument( URL url ) { showDocument( url, "" ); }
    /** The target is recorded first: a test that sees the URL (shown from a task's thread) sees its target too. */
    public synchronized void showDocument( URL url, String target ) { shownTargets.addElement( target ); shownDocuments.addElement( url ); }
    public void showStatus( String status ) { this.status = status; }
    /** What the applet last showed in the status line. */
    public String status;
    public void setStream( String key, InputStream stream ) { }
    public InputStream getStream( String key ) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
