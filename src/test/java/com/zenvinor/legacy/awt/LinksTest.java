/*
 * Drives the first page's link list through real AWT events. The test starts the player, waits
 * until the item is on screen, then clicks link 1 and then link 0 through the click helper. The
 * helper first paints the item into an offscreen image so that its link areas exist. It then scans
 * for the first pixel that maps to the wanted link and dispatches a press and a release there on
 * the event thread. The popup is looked for among the item's siblings, and the document click is
 * checked against the host's recorded documents, its targets and the player context's popup URL.
 */
package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;

import org.junit.After;
import org.junit.Test;

/**
 * The sample course's first page shows its hyperlink text (made from the page data's item): a
 * click on its popup link shows the popup text over the page, a click on its document link hands
 * the document to the host (startwin.htm in the host's hidden frame opens it).
 */
public class LinksTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void linksShowTheirPopupOrHandTheirDocumentToTheHost() throws Exception
    {
        host.startPlayer();

        Page page = (Page)NavigationState.getInstance().getCurrentPage();
        assertEquals( 1, page.getItems().length );
        final LinkListItem item = (LinkListItem)page.getItems()[0];
        // The wait runs up to 100 rounds of 50 ms, about 5 s. Each empty invokeAndWait lets the
        // event queue drain the pending layout and show work before isShowing is checked again.
        for( int i = 0; i < 100 && !item.isShowing(); i++ )
        {
            EventQueue.invokeAndWait( new Runnable() { public void run() { } } );
            Thread.sleep( 50 );
        }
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

        // Both recording vectors are emptied so that index 0 below is the first document handed
        // over by the document link, not the start page shown at startup.
        host.shownDocuments.removeAllElements();
        host.shownTargets.removeAllElements();
        click( item, 0 );
        assertEquals( new URL( host.getCodeBase(), "startwin.htm" ), host.shownDocuments.elementAt( 0 ) );
        assertEquals( "HiddenFrame", host.shownTargets.elementAt( 0 ) );
        // The host receives startwin.htm, while the document's own address is left in the player
        // context as its popup URL.
        assertEquals( new URL( host.getCodeBase(), "output/html/guide.htm" ).toString(), PlayerContext.getInstance().getPopupUrl() );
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
                // The scan runs row by row and stops at the first hit, so at is the top-most, then
                // left-most point of the link. The assertion fails if the link was not drawn at
                // all.
                for( int y = 0; at == null && y < item.getHeight(); y++ )
                {
                    for( int x = 0; at == null && x < item.getWidth(); x++ )
                    {
                        if( item.linkIndexAt( x, y ) == link ) at = new Point( x, y );
                    }
                }
                assertTrue( "link " + link + " is drawn", at != null );
                long now = System.currentTimeMillis();
                // Press and release share one point, carry button 1 and are 50 ms apart, so the
                // item sees a single left click at that spot.
                item.dispatchEvent( new MouseEvent( item, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1 ) );
                item.dispatchEvent( new MouseEvent( item, MouseEvent.MOUSE_RELEASED, now + 50, InputEvent.BUTTON1_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
    }
}
