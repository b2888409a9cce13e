package com.zenvinor.shared.player;

/**
 * The time of the learner's session with the course: it runs from the player's start, or from
 * the last reset (the toolbar's Start button starts the session afresh).
 */
public class SessionTimer
{
    private static SessionTimer instance;

    private long start = System.currentTimeMillis();

    public static synchronized SessionTimer getInstance()
    {
        if( instance == null )
        {
            instance = new SessionTimer();
        }
        return instance;
    }

    /** The session starts again now. */
    public void reset()
    {
        start = System.currentTimeMillis();
    }

    /** Milliseconds since the session started. */
    public long getElapsed()
    {
        return System.currentTimeMillis() - start;
    }
}
