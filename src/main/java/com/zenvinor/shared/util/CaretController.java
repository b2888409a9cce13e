package com.zenvinor.shared.util;

/**
 * Base of the player's small worker threads (the work-in-progress indicator, the caret, effect
 * repaints): the task runs on its own thread, waits on its own monitor, and is woken by
 * notifyTask and ended by terminate.
 */
public abstract class CaretController implements Runnable
{
    /** Set by the task's thread once it is running and waiting for notifications. */
    protected volatile boolean ready = false;

    /** Set by terminate: the task's loop ends when it next wakes. */
    protected volatile boolean shutdown = false;

    /** Wakes the task's thread; nothing happens for a null task. */
    public static void notifyTask( Object task )
    {
        if( task != null )
        {
            synchronized( task )
            {
                task.notifyAll();
            }
        }
    }

    /** Waits until the task's thread has started and is ready to be notified. */
    public synchronized void awaitStart()
    {
        while( !ready )
        {
            try
            {
                wait( 50 );
            }
            catch( InterruptedException e )
            {
                return;
            }
        }
    }

    /** Ends the task: its thread leaves its loop. */
    public synchronized void terminate()
    {
        shutdown = true;
        notifyAll();
    }

    // Tasks that work in cycles (the caret's blinking): acquire() starts a cycle, release() asks
    // the running cycle to end; the task's thread holds its monitor while a cycle runs and waits
    // for the next acquire() in between.

    /** Set by release(): the running cycle ends at its next step. */
    protected volatile boolean stopRequested = false;

    /** Set by the task's thread when a cycle has ended (and before the first). */
    protected volatile boolean stopped = false;

    /** The time between two steps of a cycle, in milliseconds. */
    protected int interval;

    public void setInterval( int interval )
    {
        this.interval = interval;
    }

    /**
     * Starts a cycle. Waits for the monitor, that is, until a running cycle has ended, so call
     * release() first.
     */
    public synchronized void acquire()
    {
        stopRequested = false;
        stopped = false;
        notifyAll();
    }

    /** Ends the task's running cycle at its next step (a fade is stopped); nothing for a null task. */
    public static void release( CaretController task )
    {
        if( task != null )
        {
            task.release();
        }
    }

    /** Ends the running cycle at its next step; returns at once. */
    public void release()
    {
        stopRequested = true;
    }

    /** Ends the running cycle and then the task's thread. */
    public void stop()
    {
        stopRequested = true;
        terminate();
    }

    // Tasks that poll (the audio clip sequencer, the audio stream queue): resume() wakes the
    // task's thread, which then polls every interval until stopPlayback() pauses it, and then
    // waits again.

    /** Set by stopPlayback(): the polling ends at its next step. */
    protected volatile boolean paused = false;

    /** Set by the task's thread once it has begun its work. */
    protected volatile boolean active = false;

    /** Set by the task's thread when a pass of its work has ended. */
    protected volatile boolean done = false;

    /** Set by a sequence task's thread when a cycle of its sequence has ended; stop() clears it. */
    protected volatile boolean cycleDone = false;

    /**
     * Wakes the task's thread to poll. Waits for the monitor, that is, until a polling pass has
     * ended.
     */
    public synchronized void resume()
    {
        paused = false;
        notifyAll();
    }

    /** Ends the polling at its next step; returns at once. */
    public void stopPlayback()
    {
        paused = true;
    }

    public boolean isPaused()
    {
        return paused;
    }
}
