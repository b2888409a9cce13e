package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.shared.player.PlayerContext;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * The sample course's first page shows its hyperlink text (made from the page data's item): a
 * click on its popup link shows the popup text over the page, a click on its document link hands
 * the document to the host (startwin.htm in the host's hidden frame opens it).
 */
public class LinksTest implements AppletStub, AppletContext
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
    public void linksShowTheirPopupOrHandTheirDocumentToTheHost() throws Exception
    {
        applet = new PlayerApplet();
        applet.setStub( this );
        window.add( applet );
        window.setSize( 800, 600 );
        applet.init();
        window.setVisible( true );
        applet.start();

        Page page = (Page)NavigationState.getInstance().getCurrentPage();
        assertEquals( 1, page.getItems().length );
        final LinkListItem item = (LinkListItem)page.getItems()[0];
        EventQueue.invokeAndWait( new Runnable() { public void run() { } } );
        assertTrue( item.isShowing() );

        click( item, 1 );
        PopupTextItem popup = null;
        Component[] onPage = item.getParent().getComponents();
        for( int i = 0; i < onPage.length; i++ )
        {
            if( onPage[i] instanceof PopupTextItem ) popup = (PopupTextItem)onPage[i];
        }
        assertTrue( popup != null && popup.isVisible() );
        assertEquals( "Each page shows one point of the topic. Select Next to move on.", popup.getText() );

        shown.removeAllElements();
        click( item, 0 );
        assertEquals( new URL( getCodeBase(), "startwin.htm" ), shown.elementAt( 0 ) );
        assertEquals( "HiddenFrame", shown.elementAt( 1 ) );
        assertEquals( new URL( getCodeBase(), "output/html/guide.htm" ).toString(), PlayerContext.getInstance().getPopupUrl() );
    }

    /** Paints the item (its link areas are those of its last paint) and clicks on its link. */
    private void click( final LinkListItem item, final int link ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                BufferedImage image = new BufferedImage( item.getWidth(), item.getHeight(), BufferedImage.TYPE_INT_RGB );
                item.paint( image.getGraphics() );
                Point at = null;
                for( int y = 0; at == null && y < item.getHeight(); y++ )
                {
                    for( int x = 0; at == null && x < item.getWidth(); x++ )
                    {
                        if( item.linkIndexAt( x, y ) == link ) at = new Point( x, y );
                    }
                }
                assertTrue( "link " + link + " is drawn", at != null );
                long now = System.currentTimeMillis();
                item.dispatchEvent( new MouseEvent( item, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1 ) );
                item.dispatchEvent( new MouseEvent( item, MouseEvent.MOUSE_RELEASED, now + 50, InputEvent.BUTTON1_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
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
