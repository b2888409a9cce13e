package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.AudioHotspotPage;
import com.zenvinor.cca.awt.item.DiscoveryZoneItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.sound.SoundLineProvider;

/**
 * The discovery page (G10) on the sample page discovery1: two zones over a picture. A click on a
 * zone marks it found and shows its text, which plays its clip; a click beside the zones finds
 * nothing.
 */
public class DiscoveryPageTest
{
    /** Bytes that the sample clip gives the line. */
    private static final long CLIP_BYTES = 132000;

    private final TestHost host = new TestHost();
    private AudioHotspotPage page;

    @Before
    public void startOnThePage() throws Exception
    {
        page = (AudioHotspotPage)host.startOn( "discovery1" );
    }

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** The zones found, as the page marks them (checked). */
    private int found()
    {
        return ( ( (DiscoveryZoneItem)page.getPageItemById( "zone_left" ) ).isChecked() ? 1 : 0 )
            + ( ( (DiscoveryZoneItem)page.getPageItemById( "zone_right" ) ).isChecked() ? 1 : 0 );
    }

    private boolean shows( String id )
    {
        PageItemAwt item = page.getPageItemById( id );
        return item != null && ( (Component)item ).isVisible();
    }

    /** The page on show (a course page or a child page) once it has the id. */
    private static PageAwt waitForShown( String id ) throws Exception
    {
        for( int i = 0; i < 100 && !( state().getCurrentPage() != null && id.equals( state().getCurrentPage().getPageData().getId() ) && state().getCurrentPage().isShowing() ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( id, state().getCurrentPage().getPageData().getId() );
        return state().getCurrentPage();
    }

    private void waitForBytes( long before, long bytes ) throws Exception
    {
        for( int i = 0; i < 300 && SoundLineProvider.getBytesWritten() - before < bytes; i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
    }

    @Test
    public void aZoneFoundShowsItsTextAndPlaysItsClipAndTheNextHidesIt() throws Exception
    {
        assertTrue( page.getPageItemById( "zone_left" ) instanceof DiscoveryZoneItem );
        assertFalse( shows( "info_left" ) );
        long before = SoundLineProvider.getBytesWritten();
        click( (Component)page.getPageItemById( "zone_left" ) );
        waitForBytes( before, CLIP_BYTES );
        assertTrue( shows( "info_left" ) );
        assertEquals( CLIP_BYTES, SoundLineProvider.getBytesWritten() - before );
        assertEquals( 1, found() );
        assertTrue( ( (DiscoveryZoneItem)page.getPageItemById( "zone_left" ) ).isChecked() );

        before = SoundLineProvider.getBytesWritten();
        click( (Component)page.getPageItemById( "zone_right" ) );
        waitForBytes( before, CLIP_BYTES );
        assertTrue( shows( "info_right" ) );
        assertFalse( "the zone found before hides its text", shows( "info_left" ) );
        assertEquals( CLIP_BYTES, SoundLineProvider.getBytesWritten() - before );
        assertEquals( 2, found() );
    }

    @Test
    public void aClickBesideTheZonesFindsNothingAndAZoneFoundAgainCountsOnce() throws Exception
    {
        click( (Component)page.getPageItemById( "disc_picture" ) );
        settle();
        assertEquals( 0, found() );
        assertFalse( shows( "info_left" ) );
        assertFalse( shows( "info_right" ) );
        long before = SoundLineProvider.getBytesWritten();
        click( (Component)page.getPageItemById( "zone_right" ) );
        click( (Component)page.getPageItemById( "zone_right" ) );
        waitForBytes( before, CLIP_BYTES );
        assertTrue( shows( "info_right" ) );
        assertEquals( 1, found() );
        assertFalse( ( (DiscoveryZoneItem)page.getPageItemById( "zone_left" ) ).isChecked() );
    }

    @Test
    public void moreOpensItsChildPageAndCloseBringsThePlayerBack() throws Exception
    {
        click( (Component)page.getPageItemById( "more_01" ) );
        PageAwt child = waitForShown( "discovery1_more" );
        assertEquals( "a link is no zone", 0, found() );
        assertTrue( child.doAutoPlayPageAndStop() );
        click( (Component)child.getPageItemsByCategory( "discovery_close" )[0] );
        assertTrue( waitForShown( "discovery1" ) == page );
    }

    /**
     * On a discovery page that builds its parts (discovery2, after discovery1), the audio
     * container's Next audio shows each part with its clip and is disabled after the last;
     * Previous audio plays the last part's clip again.
     */
    @Test
    public void theAudioButtonsBuildThePartsAndPreviousPlaysTheLastAgain() throws Exception
    {
        click( nextButton() );
        // a page of the course: its change (uiLocked) is over once it is built and set up
        PageAwt built = waitForPage( "discovery2" );
        Component prev = null, next = null;
        for( Component c : ( (java.awt.Container)find( built, com.zenvinor.cca.awt.container.DiscoveryAudioContainer.class ) ).getComponents() )
        {
            if( c instanceof com.zenvinor.cca.awt.item.ButtonItem )
            {
                if( "previousBtn_id".equals( ( (PageItemAwt)c ).getID() ) ) prev = c; else next = c;
            }
        }
        assertTrue( prev.isVisible() && next.isEnabled() );
        // the container lays its buttons out once the page is on show
        for( int i = 0; i < 100 && prev.getX() >= next.getX(); i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( prev.getX() < next.getX() );
        long before = SoundLineProvider.getBytesWritten();
        click( next );
        waitForBytes( before, CLIP_BYTES );
        assertTrue( built.getPageItemById( "part_1" ).isVisible() );
        assertFalse( built.getPageItemById( "part_2" ).isVisible() );
        assertEquals( CLIP_BYTES, SoundLineProvider.getBytesWritten() - before );

        before = SoundLineProvider.getBytesWritten();
        click( prev );
        waitForBytes( before, CLIP_BYTES );
        assertEquals( "the retry plays part 1 again", CLIP_BYTES, SoundLineProvider.getBytesWritten() - before );
        assertFalse( built.getPageItemById( "part_2" ).isVisible() );

        before = SoundLineProvider.getBytesWritten();
        click( next );
        waitForBytes( before, CLIP_BYTES );
        assertTrue( built.getPageItemById( "part_2" ).isVisible() );
        assertFalse( "no part after the last", next.isEnabled() );
        assertEquals( "discovery2", shownId() );
    }
}
