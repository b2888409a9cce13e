package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.awt.PlaybackState;

/**
 * Makes the threads that run the legacy player's actions (the navigation buttons' tasks) away
 * from the AWT event thread; stopAll() stops the ones still running.
 */
public class ActionRunner
{
    /** The thread for a task, not yet started: the caller sets it going (play()). */
    public static Object start( Runnable task )
    {
        return start( task, false );
    }

    /**
     * @param task what the thread runs
     * @param daemon true for a task that must not keep the program alive
     * @return the task's thread (a PlaybackState), not yet started
     */
    public static Object start( Runnable task, boolean daemon )
    {
        return new PlaybackState( task, daemon );
    }

    /** Interrupts every task still running, except the one that calls (the exit runs in a task of its own), and forgets them. */
    public static void stopAll()
    {
        AwtTask.stopAll();
    }
}
