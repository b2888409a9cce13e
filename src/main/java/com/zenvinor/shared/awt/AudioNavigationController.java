package com.zenvinor.shared.awt;

/**
 * The audio controller as the legacy pages and items see it (the legacy NavigationAudioController
 * is one): besides the shared audio state, its state can be set from outside, as if the clip had
 * reported it (an item with nothing to play puts it back to 0, stopped).
 */
public class AudioNavigationController extends BaseAudioController
{
    /** The audio state is the status given (0 stopped, 1 playing, 10 played to the end); its observers are told. */
    public void setState( int status )
    {
        update( null, new StatusEvent( status ) );
    }

    /** Same as setState. */
    public void setAudioState( int status )
    {
        setState( status );
    }

    /**
     * An audio item whose clip holds no sound makes it again before playing it: only while the
     * shared audio classes that make the clips are there.
     */
    public static boolean isReloadEnabled()
    {
        return isSupported();
    }
}
