package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.audio.SSAudio;
import com.zenvinor.shared.awt.BaseAudioController;

import org.junit.After;
import org.junit.Test;

import standin.sound.SoundLineProvider;

/**
 * Audio (I7): the sample's "Summary" page (topic 2) holds an audio item (course file type code 14,
 * its clip content/media/summary.we). Its clip plays on the sound line when the page opens, and the
 * audio controller follows it to its end; leaving the page while it plays halts it and frees it.
 */
public class AudioItemTest
{
    /** Bytes the sample clip (200 frames) gives the line: 24000 samples at 22000 Hz, 2 bytes each. */
    static final long CLIP_BYTES = 132000;

    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /** Next from the start: page 2, the topic's end page, the next topic's transition page, its Summary page. */
    private Page openSummaryPage() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        for( int i = 0; i < 4; i++ )
        {
            applet.advance();
        }
        Page page = NavigationState.getInstance().getCurrentPage();
        assertEquals( 1, NavigationState.getInstance().getTopicIndex() );
        assertTrue( page instanceof HtmlPage );
        return page;
    }

    @Test
    public void theClipPlaysToItsEndWhenThePageOpens() throws Exception
    {
        long before = SoundLineProvider.getBytesWritten();
        Page page = openSummaryPage();
        AudioItem audio = page.getAudioItem();
        assertNotNull( audio );
        assertTrue( audio.getAudioClip() instanceof SSAudio );
        assertSame( audio.getAudioClip(), SSAudio.currentAudio );
        BaseAudioController controller = NavigationAudioController.getInstance();
        assertTrue( controller.hasAudio() );
        for( int i = 0; i < 300 && !controller.isClipReady(); i++ )
        {
            Thread.sleep( 20 );
        }
        assertTrue( controller.isClipReady() );
        assertEquals( CLIP_BYTES, SoundLineProvider.getBytesWritten() - before );
    }

    @Test
    public void leavingThePageHaltsAndFreesItsClip() throws Exception
    {
        long before = SoundLineProvider.getBytesWritten();
        Page page = openSummaryPage();
        AudioItem audio = page.getAudioItem();
        for( int i = 0; i < 200 && SoundLineProvider.getBytesWritten() == before; i++ )
        {
            Thread.sleep( 20 );
        }
        host.applet.advance();
        assertNotSame( page, NavigationState.getInstance().getCurrentPage() );
        assertNull( audio.getAudioClip() );
        // the halt waits (1 s at most) for the sound line's writer, which ends its last write on its own thread
        for( int i = 0; i < 100 && !SSAudio.getJavaSoundThread().isFinished(); i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( SSAudio.getJavaSoundThread().isFinished() );
        long halted = SoundLineProvider.getBytesWritten();
        Thread.sleep( 500 );
        assertEquals( halted, SoundLineProvider.getBytesWritten() );
        assertTrue( halted - before < CLIP_BYTES );
        assertFalse( NavigationAudioController.getInstance().hasAudio() );
    }
}
