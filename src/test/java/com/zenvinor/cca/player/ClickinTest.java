package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.ClickinPage;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The click-in question (F7) on the sample page clickin1: two right hotspots (and a wrong one) over
 * a picture, two attempts more than the right hotspots in a lesson. A click on a right hotspot
 * reveals its answer, a click elsewhere uses an attempt; the page ends when both are found or the
 * attempts are used up, with the feedback of its result.
 */
public class ClickinTest
{
    private final TestHost host = new TestHost();
    private ClickinPage page;

    @Before
    public void startOnThePage() throws Exception
    {
        page = (ClickinPage)host.startOn( "clickin1" );
    }

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    private Component item( String id )
    {
        return (Component)page.getPageItemById( id );
    }

    private boolean shows( String id )
    {
        PageItemAwt item = page.getPageItemById( id );
        return item != null && ( (Component)item ).isVisible() && ( (Component)item ).getParent() != null;
    }

    /** The text of the "Found" box's title (the attempts left show at its right). */
    private String boxTitle()
    {
        return ( (TitledContainerAwt)find( page, TitledContainerAwt.class ) ).getTitle().getCurrentText();
    }

    /**
     * Clicks the component and waits until the click is handled (on a task): a click that uses an
     * attempt changes the attempts in the box's title; then the feedback item shows.
     */
    private void clickAndSee( String id, String feedbackId, boolean usesAttempt ) throws Exception
    {
        // the page takes clicks once the last one's task has let the input go
        for( int i = 0; i < 100 && ( com.zenvinor.shared.awt.AwtFlags.uiLocked || com.zenvinor.shared.awt.AnimationFlags.active || page.isAudioDurationInProgress() ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        String before = boxTitle();
        click( item( id ) );
        // a hotspot's click is handled on the lock thread
        waitForLockTasks();
        for( int i = 0; usesAttempt && i < 100 && !( !before.equals( boxTitle() ) && shows( feedbackId ) ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        waitForTasks();
        assertTrue( feedbackId + " shows after a click on " + id, shows( feedbackId ) );
    }

    private void clickAndSee( String id, String feedbackId ) throws Exception
    {
        clickAndSee( id, feedbackId, true );
    }

    @Test
    public void clicksOutsideTheHotspotsUseUpTheAttempts() throws Exception
    {
        assertEquals( 2, page.getHotspotCount() );
        assertEquals( 4, page.getMaxAttempts() );
        assertFalse( shows( "ans_left" ) );

        clickAndSee( "clickin_gi", "sel_incorrect" );
        assertFalse( page.isMaxAttemptsReached() );
        assertTrue( boxTitle(), boxTitle().indexOf( "3" ) >= 0 );
        clickAndSee( "clickin_gi", "sel_incorrect" );
        clickAndSee( "clickin_gi", "sel_incorrect" );
        clickAndSee( "clickin_gi", "fb_incorrect" );

        assertTrue( page.isMaxAttemptsReached() );
        assertFalse( page.isPassed() );
        // the right answers show; the hotspots take no more clicks
        assertTrue( shows( "ans_left" ) && shows( "ans_right" ) );
        assertFalse( shows( "ans_top" ) );
        assertFalse( item( "hs_left" ).isEnabled() );
    }

    @Test
    public void bothHotspotsWithoutAMissPass() throws Exception
    {
        clickAndSee( "hs_left", "sel_correct" );
        assertTrue( shows( "ans_left" ) );
        assertFalse( shows( "ans_right" ) );
        clickAndSee( "hs_right", "fb_correct" );
        assertTrue( page.isPassed() );
        assertEquals( 100.0, page.getScore( true ), 0.001 );
    }

    @Test
    public void aWrongHotspotIsAMissAndBothFoundAfterItIsMostlyCorrect() throws Exception
    {
        clickAndSee( "hs_top", "sel_incorrect" );
        assertFalse( shows( "ans_top" ) );
        clickAndSee( "hs_left", "sel_correct" );
        // a second click on a found hotspot uses no attempt
        clickAndSee( "hs_left", "sel_correct", false );
        assertTrue( boxTitle(), boxTitle().indexOf( "2" ) >= 0 );
        clickAndSee( "hs_right", "fb_mostly" );
        assertFalse( shows( "fb_correct" ) );
    }

    @Test
    public void oneFoundWhenTheAttemptsRunOutIsPartlyCorrect() throws Exception
    {
        clickAndSee( "hs_right", "sel_correct" );
        clickAndSee( "clickin_gi", "sel_incorrect" );
        clickAndSee( "clickin_gi", "sel_incorrect" );
        clickAndSee( "clickin_gi", "fb_partly" );
        assertTrue( page.isMaxAttemptsReached() );
        assertFalse( page.isPassed() );
    }
}
