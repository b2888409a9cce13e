package com.zenvinor.shared.awt;

/**
 * A playback task of the player run on a thread of its own (made by
 * PlayerContext.createPlaybackState, set going by start()). The first one that is started
 * readies the player's playback: started is set when it is set going and isReady() once its
 * task has made playback ready (setReady).
 */
public class PlaybackState extends AwtTask
{
    /** A playback state has been set going. */
    public static boolean started;

    private static boolean ready;

    public PlaybackState( Runnable task, boolean daemon )
    {
        super( task, daemon );
        setName( "PlaybackState" );
    }

    /** Sets the task going (the legacy player's name for start()). */
    public void play()
    {
        start();
    }

    public static void setStarted( boolean value )
    {
        started = value;
    }

    /** Playback is ready. */
    public static boolean isReady()
    {
        return ready;
    }

    /** Marks playback ready. */
    public static void setReady()
    {
        ready = true;
    }
}
