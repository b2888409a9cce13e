package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtTask;

import java.util.Vector;

/**
 * Makes the threads that run the CCA player's actions (button and key actions, the exit cleanup)
 * away from the AWT event thread, and keeps the ones that are still running so that stopAll()
 * can stop them when the player shuts down.
 */
public class TaskLauncher
{
    private static final Vector running = new Vector();

    private static final AwtTask.TaskListener tracker = new AwtTask.TaskListener()
    {
        public void taskFinished( AwtTask task )
        {
            running.removeElement( task );
        }
    };

    /**
     * Makes the thread for a task; the caller starts it.
     *
     * @param task what the thread runs
     * @param daemon true for a task that must not keep the program alive
     * @return the task's thread (an AwtTask), not yet started
     */
    public static Object launch( Runnable task, boolean daemon )
    {
        AwtTask awtTask = new AwtTask( task, daemon, tracker );
        running.addElement( awtTask );
        return awtTask;
    }

    /**
     * Interrupts every task still running, except the one that calls (the exit cleanup runs in
     * a task of its own), and forgets them.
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
