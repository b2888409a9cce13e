package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.*;
import static org.junit.Assert.*;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * G6: the sim dialog page (simdia1 of the sample's "Scenarios", a template SimDiaPage) shows its
 * lines in order with Next and takes them back with Back; Skip ends the dialog and goes on; Play
 * plays it through by itself, each line with its audio clip. G7: the video sim dialog page
 * (vsimdia1, on a learning point with video) hands Next over to its video page, which hands the
 * host the dialog's video wrapper.
 */
public class SimDiaTest
{
    private final TestHost host = new TestHost();

    @After
    public void stop()
    {
        host.stop();
    }

    /** The dialog's lines on show: "1--" line 1 only, "123" all three. */
    private static String lines( PageAwt page )
    {
        String shown = "";
        for( int i = 1; i <= 3; i++ )
        {
            shown += page.getPageItemById( "line_" + i ).isVisible() ? String.valueOf( i ) : "-";
        }
        return shown;
    }

    /** Waits (at most 10 s) until the lines on show are the expected ones; returns those on show then. */
    private static String waitForLines( PageAwt page, String expected ) throws Exception
    {
        for( int i = 0; i < 100 && !expected.equals( lines( page ) ); i++ )
        {
            Thread.sleep( 100 );
        }
        return lines( page );
    }

    private static void clickAndSettle( Component c ) throws Exception
    {
        click( c );
        AppletHost.settle();
    }

    @Test
    public void nextShowsTheLinesInOrderAndSkipEndsTheDialog() throws Exception
    {
        PageAwt page = host.startOn( "simdia1" );
        assertEquals( "---", lines( page ) );
        clickAndSettle( nextButton() );
        assertEquals( "1--", lines( page ) );
        // the second line brings the last with it
        clickAndSettle( nextButton() );
        assertEquals( "123", lines( page ) );
        assertEquals( "simdia1", shownId() );
        clickAndSettle( (Component)NavigationBar.getInstance().getCenterPanel().getGotoPrevButton() );
        assertEquals( "1--", lines( page ) );
        assertEquals( "simdia1", shownId() );
        String following = state().getPageStub( state().getCurrentIndex() + 1 ).getId();
        click( page.getButton( "skip", null ) );
        waitForPage( following, 5 );
    }

    @Test
    public void playPlaysTheDialogThroughWithItsAudio() throws Exception
    {
        PageAwt page = host.startOn( "simdia1" );
        // both clips loaded by stepping, then back to the start: line 1's clip plays again after line 2's
        clickAndSettle( nextButton() );
        clickAndSettle( nextButton() );
        Component back = (Component)NavigationBar.getInstance().getCenterPanel().getGotoPrevButton();
        clickAndSettle( back );
        clickAndSettle( back );
        assertEquals( "---", lines( page ) );
        Component play = page.getButton( "autoplay", null );
        assertTrue( "every line but the last has its clip: the page allows autoplay", play.isVisible() && play.isEnabled() );
        clickAndSettle( play );
        // the play task shows the first line and plays its clip; the next lines follow when the clip (3 s) has played
        String first = waitForLines( page, "1--" );
        assertEquals( "1--", first );
        assertEquals( "123", waitForLines( page, "123" ) );
    }

    @Test
    public void videoDialogHandsTheHostItsVideoAndGoesOn() throws Exception
    {
        PageAwt page = host.startOn( "vsimdia1" );
        int shown = host.shownDocuments.size();
        clickAndSettle( nextButton() );
        PageAwt video = state().getCurrentPage();
        assertTrue( "Next shows the dialog's video page: " + video + " " + page.hasVideo(), video != page && video instanceof com.zenvinor.cca.awt.SimDiaVideoPage );
        assertEquals( shown + 1, host.shownDocuments.size() );
        String url = host.shownDocuments.lastElement().toString();
        assertTrue( url, url.contains( "assets/html/start.htm?x-htmlFile=" ) && url.contains( "vsimdia1.xml" ) && url.contains( "x-vw=320" ) );
        // the host builds the dialog's lines as the video plays: the video page's captions
        ( (com.zenvinor.cca.awt.SimDiaVideoPage)video ).showCaption( 1, null );
        AppletHost.settle();
        assertTrue( "line 1 as caption", video.getPageItemById( "line_1" ).isVisible() );
        // Back goes back to the dialog page
        clickAndSettle( (Component)NavigationBar.getInstance().getCenterPanel().getGotoPrevButton() );
        assertSame( page, state().getCurrentPage() );
    }

    /**
     * 002 SimDialogPage (simdlg1, a question set behind a dialog): Next shows the dialog's lines, the
     * question button stays hidden until Next at the dialog's end shows it (the page stays), and the
     * button opens the set's child question.
     */
    @Test
    public void theDialogsEndBringsItsQuestions() throws Exception
    {
        PageAwt page = host.startOn( "simdlg1" );
        // the set splits its one question button per child page: its id gets "_" and the link's suffix
        Component question = (Component)page.getPageItemById( "sd_btn_1_" );
        assertFalse( page.getPageItemById( "line_1" ).isVisible() );
        clickAndSettle( nextButton() );
        assertTrue( page.getPageItemById( "line_1" ).isVisible() && page.getPageItemById( "line_2" ).isVisible() );
        assertFalse( question.isVisible() );
        clickAndSettle( nextButton() );
        assertEquals( "simdlg1", shownId() );
        assertTrue( question.isVisible() );
        click( question );
        for( int i = 0; i < 100 && !"simdlg1_q1".equals( state().getCurrentPage().getID() ); i++ )
        {
            AppletHost.settle();
            Thread.sleep( 50 );
        }
        assertEquals( "simdlg1_q1", state().getCurrentPage().getID() );
    }
}
