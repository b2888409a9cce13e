package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.CaretController;

import java.util.Vector;

/**
 * The thread that steps fading graphics: every interval it asks each of its targets for its next
 * frame (FadeTarget.stepFrame) and drops the targets whose fade has ended. It is idle (waits)
 * while it has nothing to step, and goes on when resume() is called after a target was added.
 */
public class FadeTask extends CaretController
{
    private final Vector targets = new Vector();

    public FadeTask()
    {
        paused = true;
    }

    /** Starts the task's thread; the task waits until it is resumed. */
    public static Thread startThread( int interval, String name, int priority, FadeTask task )
    {
        task.setInterval( interval );
        Thread thread = new Thread( task, name );
        thread.setPriority( priority );
        thread.setDaemon( true );
        thread.start();
        return thread;
    }

    public void addTarget( FadeTarget target )
    {
        if( !targets.contains( target ) )
        {
            targets.addElement( target );
        }
    }

    public Vector getTargets()
    {
        return targets;
    }

    public void clearTargets()
    {
        targets.removeAllElements();
    }

    /** True while the task waits for a resume. */
    public boolean isIdle()
    {
        return paused;
    }

    /** The stepping holds after the current step; resume() goes on with the same targets. */
    public void pause()
    {
        stopPlayback();
    }

    /** The stepping ends; the thread waits. */
    public void halt()
    {
        stopPlayback();
        notifyTask( this );
    }

    /** Ends the task's thread and forgets its targets. */
    public void dispose()
    {
        clearTargets();
        terminate();
    }

    public void run()
    {
        ready = true;
        while( !shutdown )
        {
            synchronized( this )
            {
                while( paused && !shutdown )
                {
                    try
                    {
                        wait();
                    }
                    catch( InterruptedException e )
                    {
                        return;
                    }
                }
            }
            if( shutdown )
            {
                return;
            }
            if( stopRequested )
            {
                // release(): the running fade ends; the task waits for the next one.
                stopRequested = false;
                paused = true;
                continue;
            }
            Object[] current = targets.toArray();
            for( int i = 0; i < current.length; i++ )
            {
                if( !( (FadeTarget)current[i] ).stepFrame() )
                {
                    targets.removeElement( current[i] );
                }
            }
            synchronized( this )
            {
                if( targets.isEmpty() )
                {
                    paused = true;
                    continue;
                }
            }
            try
            {
                Thread.sleep( interval );
            }
            catch( InterruptedException e )
            {
                return;
            }
        }
    }
}
