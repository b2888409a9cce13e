package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.PlaybackState;

import java.util.Vector;

/**
 * Makes the threads that run the legacy player's actions (the navigation buttons' tasks) away
 * from the AWT event thread, and keeps the ones still running so that stopAll() can stop them.
 */
public class ActionRunner
{
    private static final Vector running = new Vector();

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
    public static Object start( final Runnable task, boolean daemon )
    {
        PlaybackState thread = new PlaybackState( new Runnable()
        {
            public void run()
            {
                try
                {
                    task.run();
                }
                finally
                {
                    running.removeElement( Thread.currentThread() );
                }
            }
        }, daemon );
        running.addElement( thread );
        return thread;
    }

    /**
     * Interrupts every task still running, except the one that calls (the exit runs in a task of
     * its own), and forgets them.
     */
    public static void stopAll()
    {
        Object[] all;
        synchronized( running )
        {
            all = new Object[running.size()];
            running.copyInto( all );
            running.removeAllElements();
        }
        for( int i = 0; i < all.length; i++ )
        {
            if( all[i] != Thread.currentThread() )
            {
                ( (Thread)all[i] ).interrupt();
            }
        }
    }
}
