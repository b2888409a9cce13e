package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.*;
import static org.junit.Assert.*;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.EmbeddedTextItem;
import com.zenvinor.cca.awt.item.PageItemAwt;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * G12: the links of a text (links1 of the sample's "Scenarios": an embedded text with two
 * "|h target ... |p" links) lie over their words and open their documents through the host.
 */
public class HyperlinkTest
{
    private final TestHost host = new TestHost();

    @After
    public void stop()
    {
        host.stop();
    }

    /** A click in the middle of the link's words. */
    private static void clickLink( final Component link ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                Rectangle b = link.getBounds();
                long now = System.currentTimeMillis();
                link.dispatchEvent( new MouseEvent( link, MouseEvent.MOUSE_PRESSED, now, 0, b.width / 2, b.height / 2, 1, false, MouseEvent.BUTTON1 ) );
                link.dispatchEvent( new MouseEvent( link, MouseEvent.MOUSE_RELEASED, now, 0, b.width / 2, b.height / 2, 1, false, MouseEvent.BUTTON1 ) );
                link.dispatchEvent( new MouseEvent( link, MouseEvent.MOUSE_CLICKED, now, 0, b.width / 2, b.height / 2, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
    }

    /** The links of the page's text, once the text has laid them over their words (as it paints). */
    private static PageItemAwt[] links( PageAwt page ) throws Exception
    {
        PageItemAwt[] links = ( (EmbeddedTextItem)find( page, EmbeddedTextItem.class ) ).getHyperlinkList();
        for( int i = 0; i < 100 && ( (Component)links[0] ).getWidth() <= 10; i++ )
        {
            Thread.sleep( 50 );
        }
        return links;
    }

    private void waitForDocuments( int count ) throws Exception
    {
        for( int i = 0; i < 100 && host.shownDocuments.size() < count; i++ )
        {
            Thread.sleep( 50 );
        }
        assertEquals( host.shownDocuments.toString(), count, host.shownDocuments.size() );
    }

    @Test
    public void linksOpenTheirDocumentsThroughTheHost() throws Exception
    {
        PageAwt page = host.startOn( "links1" );
        PageItemAwt[] links = links( page );
        assertEquals( 2, links.length );
        Component web = (Component)links[0];
        Component file = (Component)links[1];
        // each link lies over its words once the page is laid out: the second further right on the same line
        for( int i = 0; i < 100 && web.getWidth() <= 20; i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertTrue( web.getBounds().toString(), web.getWidth() > 20 && file.getX() > web.getX() + web.getWidth() );

        int before = host.shownDocuments.size();
        clickLink( web );
        waitForDocuments( before + 1 );
        assertEquals( "http://www.example.org", host.shownDocuments.lastElement().toString() );
        assertEquals( "_blank", host.shownTargets.lastElement() );

        clickLink( file );
        waitForDocuments( before + 2 );
        // a course file opens through the player's launch page, which asks the applet for its url
        assertTrue( host.shownDocuments.lastElement().toString(), host.shownDocuments.lastElement().toString().endsWith( "sample/cca/startwin.htm" ) );
        assertEquals( "HiddenFrame", host.shownTargets.lastElement() );
        assertTrue( host.applet.getPopupUrl(), host.applet.getPopupUrl().endsWith( "sample/cca/output/lesson1/misc/references.htm" ) );
        assertEquals( com.zenvinor.shared.player.PlayerContext.getString( "M_ExtHTMLContentLinkOptions" ), host.applet.getPopupOptions() );
    }

    /** A secure web address opens as it is, in a new window, as a plain one does. */
    @Test
    public void anHttpsLinkOpensItsAddress() throws Exception
    {
        PageAwt page = host.startOn( "links1" );
        PageItemAwt web = links( page )[0];
        ( (com.zenvinor.cca.awt.item.HyperlinkItem)web ).setLinkUrl( "https://www.example.org/guide" );
        int before = host.shownDocuments.size();
        clickLink( (Component)web );
        waitForDocuments( before + 1 );
        assertEquals( "https://www.example.org/guide", host.shownDocuments.lastElement().toString() );
        assertEquals( "_blank", host.shownTargets.lastElement() );
    }

    /** A click beside the link's words (inside its box but outside its outline) opens nothing. */
    @Test
    public void aClickOutsideTheLinksOutlineOpensNothing() throws Exception
    {
        PageAwt page = host.startOn( "links1" );
        final Component web = (Component)links( page )[0];
        int before = host.shownDocuments.size();
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                web.dispatchEvent( new MouseEvent( web, MouseEvent.MOUSE_PRESSED, now, 0, web.getWidth() + 5, 2, 1, false, MouseEvent.BUTTON1 ) );
                web.dispatchEvent( new MouseEvent( web, MouseEvent.MOUSE_RELEASED, now, 0, web.getWidth() + 5, 2, 1, false, MouseEvent.BUTTON1 ) );
                web.dispatchEvent( new MouseEvent( web, MouseEvent.MOUSE_CLICKED, now, 0, web.getWidth() + 5, 2, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
        Thread.sleep( 500 );
        assertEquals( host.shownDocuments.toString(), before, host.shownDocuments.size() );
    }
}
