package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.NavigationRightPanel;
import com.zenvinor.cca.awt.container.SoundProgressContainer;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.shared.awt.BaseAudioController;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

import standin.sound.SoundLineProvider;

/**
 * The audio controls (H2) on the sample page audio1, whose clip plays when it opens: the bar's
 * play button pauses and plays it again, its audio button switches the audio off and on, and the
 * page's progress bar follows the clip.
 */
public class AudioControlsTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /** Waits until the play button shows the state ("Play", "Pause"). */
    private static void waitForState( PageItemAwt play, String state ) throws Exception
    {
        for( int i = 0; i < 200 && !state.equals( play.getWinRunnerTag() ); i++ )
        {
            Thread.sleep( 20 );
        }
        assertEquals( state, play.getWinRunnerTag() );
    }

    /** Whether the sound line still takes bytes. */
    private static boolean linePlays() throws Exception
    {
        long before = SoundLineProvider.getBytesWritten();
        Thread.sleep( 300 );
        return SoundLineProvider.getBytesWritten() > before;
    }

    /** How far the progress bar is drawn, once its timer has run a step or two (it steps every half second). */
    private static int drawnProgress( SoundProgressContainer bar ) throws Exception
    {
        Field progress = SoundProgressContainer.class.getDeclaredField( "progress" );
        progress.setAccessible( true );
        for( int i = 0; i < 100 && progress.getInt( bar ) == 0; i++ )
        {
            Thread.sleep( 20 );
        }
        return progress.getInt( bar );
    }

    @Test
    public void barButtonsPausePlayAndSwitchTheAudioAndTheBarFollowsIt() throws Exception
    {
        PageAwt page = host.startOn( "audio1" );
        NavigationRightPanel bar = NavigationBar.getInstance().getRightPanel();
        PageItemAwt play = (PageItemAwt)bar.getPlayAudioButton();
        zb audio = (zb)bar.getToggleAudioButton();
        SoundProgressContainer progress = null;
        for( int i = 0; i < page.getComponentCount(); i++ )
        {
            if( page.getComponent( i ) instanceof SoundProgressContainer )
            {
                progress = (SoundProgressContainer)page.getComponent( i );
            }
        }

        // the clip plays as the page opens; the bar shows its progress
        waitForState( play, "Pause" );
        assertTrue( linePlays() );
        assertTrue( drawnProgress( progress ) > 0 );

        // pause, then play again
        click( play );
        waitForState( play, "Play" );
        assertFalse( linePlays() );
        click( play );
        waitForState( play, "Pause" );
        assertTrue( linePlays() );

        // audio off halts the clip; on again, the play button plays it to its end
        click( audio );
        assertFalse( BaseAudioController.isAudioOn() );
        assertFalse( audio.isChecked() );
        assertFalse( linePlays() );
        click( audio );
        assertTrue( BaseAudioController.isAudioOn() );
        assertTrue( audio.isChecked() );
        long before = SoundLineProvider.getBytesWritten();
        click( play );
        waitForState( play, "Pause" );
        waitForState( play, "Play" );
        assertEquals( PageAudioTest.CLIP_BYTES, SoundLineProvider.getBytesWritten() - before );
    }
}
