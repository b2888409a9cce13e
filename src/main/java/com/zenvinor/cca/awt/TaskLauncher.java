package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtTask;

/**
 * Makes the threads that run the CCA player's actions (button and key actions, the exit cleanup)
 * away from the AWT event thread; stopAll() stops the ones still running when the player shuts
 * down.
 */
public class TaskLauncher
{
    /**
     * Makes the thread for a task; the caller starts it.
     *
     * @param task what the thread runs
     * @param daemon true for a task that must not keep the program alive
     * @return the task's thread (an AwtTask), not yet started
     */
    public static Object launch( Runnable task, boolean daemon )
    {
        return new AwtTask( task, daemon );
    }

    /** Same as launch: the task's thread, not yet started. */
    public static AwtTask createTask( Runnable task, boolean daemon )
    {
        return new AwtTask( task, daemon );
    }

    /** Interrupts every task still running, except the one that calls, and forgets them. */
    public static void stopAll()
    {
        AwtTask.stopAll();
    }
}
