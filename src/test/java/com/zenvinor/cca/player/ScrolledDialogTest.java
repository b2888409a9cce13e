package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.*;
import static org.junit.Assert.*;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.awt.item.Scrollbar;
import com.zenvinor.shared.player.AppletHost;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * A sim dialog whose dialog box scrolls (simdiascroll1, in the sample's "Scenarios"): each line
 * that Next shows resizes the dialog, whose resize listener (002 ScrollableUpdater) works out the
 * box's scrollbar again, so that the lines below the box can be scrolled to (its down arrow).
 */
public class ScrolledDialogTest
{
    private final TestHost host = new TestHost();

    @After
    public void stop()
    {
        host.stop();
    }

    @Test
    public void theScrollbarTakesInTheLinesThatNextShows() throws Exception
    {
        PageAwt page = host.startOn( "simdiascroll1" );
        ScrollableContainerAwt box = (ScrollableContainerAwt)find( page, ScrollableContainerAwt.class );
        click( nextButton() );
        AppletHost.settle();
        assertTrue( page.getPageItemById( "line_1" ).isVisible() );
        // one line fits in the box: nothing to scroll
        assertEquals( 0, box.getScrollBar().getMaximum() );
        for( int i = 0; i < 3 && !page.getPageItemById( "line_5" ).isVisible(); i++ )
        {
            click( nextButton() );
            AppletHost.settle();
        }
        assertTrue( page.getPageItemById( "line_5" ).isVisible() );
        assertTrue( box.getScrollBar().getMaximum() > 0 );
        // a press on the down arrow scrolls the box
        final Scrollbar bar = box.getScrollBar();
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                bar.dispatchEvent( new MouseEvent( bar, MouseEvent.MOUSE_PRESSED, 0, 0, 5, bar.getHeight() - 3, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
        assertEquals( 15, bar.getValue() );
        assertEquals( -15, page.getPageItemById( "line_1" ).getParent().getY() );
        assertEquals( "simdiascroll1", shownId() );
    }
}
