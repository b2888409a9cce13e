package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.io.course.ContentPage;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * The legacy player shows the sample course's first page, an html page: the player makes it from
 * its ContentPage (createPage) and the page hands its html file to the host, in the start page
 * loaded into the host's page frame.
 */
public class HtmlPageTest implements AppletStub, AppletContext
{
    private final Vector shown = new Vector();
    private final Frame window = new Frame( "host" );
    private PlayerApplet applet;

    @After
    public void stopPlayer()
    {
        applet.destroy();
        window.dispose();
    }

    @Test
    public void theFirstPageHandsItsHtmlToTheHost() throws Exception
    {
        applet = new PlayerApplet();
        applet.setStub( this );
        window.add( applet );
        window.setSize( 800, 600 );
        applet.init();
        window.setVisible( true );
        applet.start();

        NavigationState state = NavigationState.getInstance();
        ContentPage data = (ContentPage)state.getPageData();
        assertEquals( "content/page1.htm", data.getHeader() );
        assertTrue( state.getCurrentPage() instanceof HtmlPage );

        String page1 = new URL( getCodeBase(), "content/page1.htm" ).getFile();
        assertEquals( "PageHTMLHiddenFrame", shown.elementAt( 1 ) );
        String start = shown.elementAt( 0 ).toString();
        assertTrue( start, start.startsWith( new URL( getCodeBase(), "assets/html/start.htm?x-htmlFile=" + page1 + "&x-headerTitle=" ).toString() ) );
        assertTrue( start, start.indexOf( "&x-headerTitle=Sample+Legacy+Course&" ) > 0 );
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase()
    {
        try
        {
            return new File( "sample/legacy/" ).getAbsoluteFile().toURI().toURL();
        }
        catch( Exception e )
        {
            throw new IllegalStateException( e.toString() );
        }
    }
    public String getParameter( String name ) { return "course".equals( name ) ? "course.dat" : null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize( int width, int height ) { }

    public AudioClip getAudioClip( URL url ) { return null; }
    public Image getImage( URL url ) { return java.awt.Toolkit.getDefaultToolkit().getImage( url ); }
    public Applet getApplet( String name ) { return null; }
    public Enumeration getApplets() { return new Vector().elements(); }
    public void showDocument( URL url ) { shown.addElement( url ); shown.addElement( "" ); }
    public synchronized void showDocument( URL url, String target ) { shown.addElement( url ); shown.addElement( target ); }
    public void showStatus( String status ) { }
    public void setStream( String key, InputStream stream ) { }
    public InputStream getStream( String key ) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
