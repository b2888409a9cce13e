package com.zenvinor.cca.awt.container;

import com.zenvinor.shared.audio.AudioWorker;

import java.util.TimerTask;

/**
 * A step of the sound progress bar (SoundProgressContainer): the bar is drawn as far as the
 * page's clip has played on the player's Java Sound thread, that is, the bytes of its sound
 * played so far (its bookmark) out of the bytes of the whole sound. The container's timer runs a
 * step at every tick while the clip plays; a forced step (the clip starts from its beginning, or
 * the audio is switched on or off) runs once, on a thread of its own, and counts the ticks of the
 * container afresh.
 */
class ProgressUpdateTask extends TimerTask
{
    /** The container whose timer runs the step. */
    private final SoundProgressContainer owner;

    /** The container whose bar the step draws (the owner itself). */
    private final SoundProgressContainer container;

    private final boolean force;

    ProgressUpdateTask( SoundProgressContainer owner, SoundProgressContainer container, boolean force )
    {
        this.owner = owner;
        this.container = container;
        this.force = force;
    }

    public void run()
    {
        if( force )
        {
            SoundProgressContainer.setPosition( owner, 0 );
        }
        SoundProgressContainer.incrementPosition( owner );
        long length = AudioWorker.getLength();
        container.setTotal( (int)length );
        container.updateProgress( (int)Math.min( AudioWorker.getBookmark(), length ) );
    }
}
