package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.click;
import static com.zenvinor.cca.player.TestHost.nextButton;
import static com.zenvinor.cca.player.TestHost.shownId;
import static com.zenvinor.cca.player.TestHost.waitForInput;
import static com.zenvinor.cca.player.TestHost.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * The media page of the sample course (media1, a MediaCaptionPage in the learning point "Video"),
 * from the applet's start as the host drives it: the page hands the host its media wrapper, and
 * shows its captions itself when it plays neither video nor audio.
 */
public class MediaPageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        if( !BaseAudioController.isAudioOn() )
        {
            NavigationAudioController.getInstance().toggleAudio();
        }
        host.stop();
        AppSettings.release();
    }

    private String launched()
    {
        return host.shownDocuments.lastElement().toString();
    }

    private static void assertCaptions( PageAwt page, boolean first, boolean second, boolean third )
    {
        assertEquals( first, page.getPageItemById( "caption_1" ).isVisible() );
        assertEquals( second, page.getPageItemById( "caption_2" ).isVisible() );
        assertEquals( third, page.getPageItemById( "caption_3" ).isVisible() );
    }

    @Test
    public void mediaPageHandsTheHostItsVideoWrapper() throws Exception
    {
        PageAwt page = host.startOn( "media1" );

        String shown = launched();
        assertTrue( shown, shown.indexOf( "assets/html/start.htm?x-htmlFile=" ) >= 0 );
        assertTrue( shown, shown.indexOf( "media1.xml&x-wrapper=assets/html/videoWrapper.htm&x-launchParams=" ) > 0 );
        assertTrue( shown, shown.indexOf( ",x-videoMode=true" ) > 0 );
        // the video's size is its graphics container's; its place in it is one more for the border
        assertTrue( shown, shown.indexOf( ",x-vh=240,x-vw=320.0,x-vcw=320,x-vch=240,x-vleft=5,x-vtop=5,x-category=standard" ) > 0 );
        assertEquals( "HiddenFrame", host.shownTargets.lastElement() );
        // the video plays the captions: the page does not show them, and Next goes on
        assertCaptions( page, false, false, false );
        click( nextButton() );
        waitForPage( "video1" );
    }

    @Test
    public void withTheAudioOffTheMediaPageShowsItsCaptionsOneAtATime() throws Exception
    {
        AppSettings.getInstance().put( "VIDEO_ENABLED", "false" );
        AppSettings.getInstance().put( "AUDIO_OBSERVER_ENABLED", "true" );
        PageAwt page = host.startOn( "media1" );
        Component audio = (Component)NavigationBar.getInstance().getRightPanel().getToggleAudioButton();
        Component back = (Component)NavigationBar.getInstance().getCenterPanel().getGotoPrevButton();

        // the wrapper shows the page's pictures and plays its audio; the page shows the first caption
        assertTrue( launched(), launched().indexOf( "x-wrapper=assets/html/staticWrapper.htm" ) > 0 );
        assertTrue( launched(), launched().indexOf( ",x-audio_disabled=false,x-videoMode=false" ) > 0 );
        assertCaptions( page, true, false, false );

        // the audio off: the page is shown again, and Next and Back step through its captions
        int launches = host.shownDocuments.size();
        click( audio );
        TestHost.settle();
        assertEquals( launches + 1, host.shownDocuments.size() );
        assertTrue( launched(), launched().indexOf( ",x-audio_disabled=true,x-videoMode=false" ) > 0 );
        assertCaptions( page, true, false, false );
        waitForInput( nextButton() );
        click( nextButton() );
        assertCaptions( page, false, true, false );
        click( nextButton() );
        assertCaptions( page, false, false, true );
        click( back );
        assertEquals( "media1", shownId() );
        assertCaptions( page, false, true, false );

        // the audio on again: the wrapper plays the audio, pausing for the user's repetition
        click( audio );
        TestHost.settle();
        assertTrue( launched(), launched().indexOf( ",x-audio_disabled=false,x-videoMode=false,x-pauseForRep=true" ) > 0 );
        assertCaptions( page, true, false, false );
        waitForInput( nextButton() );
        click( nextButton() );
        waitForPage( "video1" );
    }
}
