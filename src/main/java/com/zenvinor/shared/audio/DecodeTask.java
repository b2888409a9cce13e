package com.zenvinor.shared.audio;

import com.zenvinor.shared.awt.PlaybackState;

/**
 * The first playback task of the player (run as a PlaybackState): it waits until its stream is
 * decoded through, marks playback ready, and then tells the stream's observers that the stream
 * is ready (status 1). Streams that report ready later are told at once.
 */
public class DecodeTask implements Runnable
{
    private SSAudioDataStream stream;

    public DecodeTask( SSAudioDataStream stream )
    {
        this.stream = stream;
    }

    public void run()
    {
        while( !stream.isDone && !stream.decodeFailure )
        {
            try
            {
                Thread.sleep( 20 );
            }
            catch( InterruptedException e )
            {
                return;
            }
        }
        PlaybackState.setReady();
        stream.NotifyObservers( 1, null );
    }
}
