package com.zenvinor.shared.awt;

/**
 * A change of the audio state that the audio controller posts to its observers (the audio
 * buttons of the navigation bar). The codes: 0 stopped (10 played to the end), 1 playing,
 * 2 audio switched on, 3 audio switched off, 4 a clip came to the page, 5 the page's clip went.
 * The observers of the 002 part (hint, auto-advance button, dialogs) take it as a DialogUpdateEvent.
 */
public class StatusEvent extends DialogUpdateEvent
{
    private final int status;

    public StatusEvent( int status )
    {
        super( status );
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }

    /** Same as getStatus (the legacy hint's name). */
    public int getState()
    {
        return status;
    }

    /** Same as getStatus. */
    public int getType()
    {
        return status;
    }

    public String toString()
    {
        return "StatusEvent[" + status + "]";
    }
}
