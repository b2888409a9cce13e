package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.MatchingPage;
import com.zenvinor.cca.awt.item.DraggableItemAwt;
import com.zenvinor.cca.awt.item.DropZoneItemAwt;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Matching and ranking (F8) on the sample pages match1 and rank1: options are dragged onto zones
 * with the mouse (press, drag, release over the zone) or with the keys (Shift+N on the option,
 * Shift+D on the zone); Submit scores the zones (all right passes; some right gives the share of
 * right zones), Try Again clears the wrong zones and keeps the right ones.
 */
public class MatchingTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** A user's drag of the option onto the zone: press on the option, move, let go over the zone. */
    static void drag( final Component option, final Component zone ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                Point from = option.getLocationOnScreen();
                Point to = zone.getLocationOnScreen();
                int x = to.x - from.x + 10;
                int y = to.y - from.y + 10;
                option.dispatchEvent( new MouseEvent( option, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1 ) );
                option.dispatchEvent( new MouseEvent( option, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON1_DOWN_MASK, x / 2, y / 2, 0, false, MouseEvent.BUTTON1 ) );
                option.dispatchEvent( new MouseEvent( option, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 0, false, MouseEvent.BUTTON1 ) );
                option.dispatchEvent( new MouseEvent( option, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
        settle();
    }

    /** The same with the keys: Shift+N on the option picks it up, Shift+D on the zone drops it. */
    static void dragByKeys( final Component option, final Component zone ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                option.dispatchEvent( new KeyEvent( option, KeyEvent.KEY_PRESSED, now, InputEvent.SHIFT_MASK, KeyEvent.VK_N, 'N' ) );
                zone.dispatchEvent( new KeyEvent( zone, KeyEvent.KEY_PRESSED, now, InputEvent.SHIFT_MASK, KeyEvent.VK_D, 'D' ) );
            }
        } );
        settle();
    }

    /** Clicks the button and waits (up to 5 s) until the item shows: the page's task has run. */
    static void clickUntilShown( Component button, Component shown ) throws Exception
    {
        click( button );
        for( int i = 0; i < 100 && !shown.isVisible(); i++ )
        {
            Thread.sleep( 50 );
        }
        waitForTasks();
        assertTrue( shown.isVisible() );
    }

    private static DropZoneItemAwt zone( PageAwt page, String id )
    {
        return (DropZoneItemAwt)page.getPageItemById( id );
    }

    private static DraggableItemAwt option( PageAwt page, String id )
    {
        return (DraggableItemAwt)page.getPageItemById( id );
    }

    @Test
    public void aWrongMatchIsMarkedAndTryAgainThenTheRightMatchesPass() throws Exception
    {
        MatchingPage page = (MatchingPage)host.startOn( "match1" );

        drag( option( page, "opt_apple" ), zone( page, "zone_long" ) );
        assertSame( option( page, "opt_apple" ), zone( page, "zone_long" ).getAssignedItem() );
        assertFalse( DragManager.getInstance().isDragging() );

        clickUntilShown( page.getPageItemById( "done" ), page.getPageItemById( "fb_incorrect" ) );
        assertFalse( page.isPassed() );
        assertEquals( 0, zone( page, "zone_long" ).getColumnCount() );
        assertTrue( page.getPageItemById( "tryAgain" ).isVisible() );

        clickUntilShown( page.getPageItemById( "tryAgain" ), page.getPageItemById( "done" ) );
        assertNull( zone( page, "zone_long" ).getAssignedItem() );

        drag( option( page, "opt_banana" ), zone( page, "zone_long" ) );
        drag( option( page, "opt_cherry" ), zone( page, "zone_stone" ) );
        dragByKeys( option( page, "opt_apple" ), zone( page, "zone_doctor" ) );
        assertSame( option( page, "opt_apple" ), zone( page, "zone_doctor" ).getAssignedItem() );

        clickUntilShown( page.getPageItemById( "done" ), page.getPageItemById( "fb_correct" ) );
        assertTrue( page.isPassed() );
        assertEquals( 100.0, page.getScore( true ), 0.001 );
    }

    /** Partial scoring: each zone counts; two of three right is two thirds of the score, not a pass. */
    @Test
    public void twoOfThreeRightZonesScoreTwoThirds() throws Exception
    {
        MatchingPage page = (MatchingPage)host.startOn( "match1" );
        drag( option( page, "opt_banana" ), zone( page, "zone_long" ) );
        drag( option( page, "opt_cherry" ), zone( page, "zone_stone" ) );

        clickUntilShown( page.getPageItemById( "done" ), page.getPageItemById( "fb_partly" ) );
        assertFalse( page.isPassed() );
        assertEquals( 1, zone( page, "zone_long" ).getColumnCount() );
        assertEquals( 0, zone( page, "zone_doctor" ).getColumnCount() );
        assertEquals( 100.0 * 2 / 3, page.getScore( true ), 0.01 );
    }

    /** An option dragged out of its zone onto another leaves the first zone empty; onto itself it goes back. */
    @Test
    public void anOptionMovesFromZoneToZoneAndBack() throws Exception
    {
        MatchingPage page = (MatchingPage)host.startOn( "match1" );
        drag( option( page, "opt_apple" ), zone( page, "zone_long" ) );
        drag( zone( page, "zone_long" ), zone( page, "zone_doctor" ) );
        assertNull( zone( page, "zone_long" ).getAssignedItem() );
        assertSame( option( page, "opt_apple" ), zone( page, "zone_doctor" ).getAssignedItem() );

        drag( zone( page, "zone_doctor" ), option( page, "opt_apple" ) );
        assertNull( zone( page, "zone_doctor" ).getAssignedItem() );
        assertFalse( option( page, "opt_apple" ).isLocked() );
    }

    /** Ranking: the zones are numbered 1, 2, 3 in page order and take the steps in that order. */
    @Test
    public void theRankingZonesAreNumberedAndScoredInOrder() throws Exception
    {
        MatchingPage page = (MatchingPage)host.startOn( "rank1" );
        assertTrue( page.isRanking() );
        assertEquals( 1, zone( page, "zone_1" ).getRankValue() );
        assertEquals( 3, zone( page, "zone_3" ).getRankValue() );
        assertTrue( zone( page, "zone_2" ).isTextShown() );

        drag( option( page, "opt_wash" ), zone( page, "zone_1" ) );
        drag( option( page, "opt_cut" ), zone( page, "zone_2" ) );
        drag( option( page, "opt_eat" ), zone( page, "zone_3" ) );
        clickUntilShown( page.getPageItemById( "done" ), page.getPageItemById( "fb_correct" ) );
        assertTrue( page.isPassed() );
    }
}
