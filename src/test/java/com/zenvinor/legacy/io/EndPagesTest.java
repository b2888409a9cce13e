package com.zenvinor.legacy.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.HtmlPage;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.player.PlayerContext;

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
 * Next past the last page of the sample course's first topic shows the topic end page, whose
 * Continue goes on to the second topic; Next past the course's last page shows the course end
 * page, whose Exit closes the player.
 */
public class EndPagesTest implements AppletStub, AppletContext
{
    private final Frame window = new Frame( "host" );
    private PlayerApplet applet;

    @After
    public void stopPlayer()
    {
        applet.destroy();
        window.dispose();
    }

    @Test
    public void topicEndContinuesAndCourseEndExits() throws Exception
    {
        applet = new PlayerApplet();
        applet.setStub( this );
        window.add( applet );
        window.setSize( 800, 600 );
        applet.init();
        window.setVisible( true );
        applet.start();
        NavigationState state = NavigationState.getInstance();

        applet.advance();
        applet.advance();
        Page topicEnd = state.getCurrentPage();
        assertEquals( "End of Playback - Topic", topicEnd.getName() );
        assertEquals( 4, NavigationState.getStateCode() );
        assertEquals( 0, state.getTopicIndex() );
        assertTrue( topicEnd.isShowing() );

        ( (ButtonBase)topicEnd.getItems()[5] ).fireAction();
        for( int i = 0; i < 100 && state.getTopicIndex() != 1; i++ )
        {
            Thread.sleep( 50 );
        }
        assertEquals( 1, state.getTopicIndex() );
        assertEquals( 0, state.getPageIndex() );
        assertEquals( 0, NavigationState.getStateCode() );
        assertTrue( state.getCurrentPage() instanceof HtmlPage );

        applet.advance();
        Page courseEnd = state.getCurrentPage();
        assertEquals( "End of Playback - Course", courseEnd.getName() );
        assertEquals( 4, NavigationState.getStateCode() );
        String status = ( (TextItem)courseEnd.getItems()[3] ).getText();
        assertTrue( status, status.endsWith( "Course status: Complete" ) );

        ( (ButtonBase)courseEnd.getItems()[6] ).fireAction();
        for( int i = 0; i < 100 && PlayerContext.getInstance() != null; i++ )
        {
            Thread.sleep( 50 );
        }
        assertNull( PlayerContext.getInstance() );
        assertNull( PlayerController.getInstance() );
        assertNull( NavigationState.getInstance() );
        assertEquals( 0, applet.getComponentCount() );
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
    public void showDocument( URL url ) { }
    public void showDocument( URL url, String target ) { }
    public void showStatus( String status ) { }
    public void setStream( String key, InputStream stream ) { }
    public InputStream getStream( String key ) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
