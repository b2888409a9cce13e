package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageHtml;
import com.zenvinor.cca.awt.item.AudioClipItem;
import com.zenvinor.shared.audio.SSAudio;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import standin.sound.SoundLineProvider;

/**
 * Page audio (H1): a page's audio plays when the page opens. The sample page audio2 has a clip
 * sequence (its audiocache list: steps_1, steps_2), which plays on the sound line clip after clip,
 * and from its first clip again when it is played again.
 */
public class PageAudioTest
{
    /** Bytes that one sample clip (200 frames) gives the line: 24000 samples at 22000 Hz, 2 bytes each. */
    static final long CLIP_BYTES = 132000;

    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void clipSequencePlaysInOrderWhenThePageOpens() throws Exception
    {
        long before = SoundLineProvider.getBytesWritten();
        PageHtml page = (PageHtml)host.startOn( "audio2" );
        AudioClipItem sequence = (AudioClipItem)page.getCachedAudioItems().elementAt( 0 );

        // the clips that play, in the order they start
        Vector played = new Vector();
        for( int i = 0; i < 300 && SoundLineProvider.getBytesWritten() - before < 2 * CLIP_BYTES; i++ )
        {
            if( SSAudio.currentAudio != null && !played.contains( SSAudio.currentAudio ) )
            {
                played.addElement( SSAudio.currentAudio );
            }
            Thread.sleep( 20 );
        }
        assertEquals( 2 * CLIP_BYTES, SoundLineProvider.getBytesWritten() - before );
        assertEquals( 2, played.size() );
        assertSame( sequence.createAudioClip(), played.elementAt( 0 ) );

        // played again (the bar's play button), the sequence starts over from its first clip
        Thread.sleep( 300 );
        click( (java.awt.Component)com.zenvinor.cca.awt.NavigationBar.getInstance().getRightPanel().getPlayAudioButton() );
        for( int i = 0; i < 400 && SoundLineProvider.getBytesWritten() - before < 4 * CLIP_BYTES; i++ )
        {
            Thread.sleep( 20 );
        }
        Thread.sleep( 300 );
        assertEquals( 4 * CLIP_BYTES, SoundLineProvider.getBytesWritten() - before );
    }
}
