package com.zenvinor.cca.awt.media;

import com.zenvinor.shared.util.CaretController;

/**
 * The task that plays one run of an animation item ("AnimationEvent"): once started it waits the
 * start delay, sets the item playing and shows its next frame every frame duration
 * (EffectManager.getFrameDuration) until the item has stopped playing, then its thread ends.
 * stopTask() ends the run where it is, and so does leaving the page that the item stands on.
 */
public class j extends CaretController
{
    private AnimationItem effect;
    private long startDelay;
    private boolean started;

    public void setEffect( AnimationItem effect )
    {
        this.effect = effect;
    }

    public void setStartDelay( long startDelay )
    {
        this.startDelay = startDelay;
    }

    /** Makes the task ready for a run: not started, not stopped. */
    public synchronized void resetTask()
    {
        started = false;
        stopRequested = false;
        stopped = false;
    }

    /** Starts the run. */
    public synchronized void startTask()
    {
        started = true;
        notifyAll();
    }

    /** Ends the run at its next step (the item stays as it is). */
    public synchronized void stopTask()
    {
        stopRequested = true;
        notifyAll();
    }

    /** Whether the page the item plays on is shown; a run ends when its page is left or the player goes. */
    private static boolean onShownPage( AnimationItem item )
    {
        return item.getParent() != null && item.getParent().isShowing();
    }

    public void run()
    {
        try
        {
            synchronized( this )
            {
                ready = true;
                while( !started && !stopRequested && !shutdown )
                {
                    wait();
                }
                if( startDelay > 0 && !stopRequested )
                {
                    wait( startDelay );
                }
            }
            AnimationItem item = effect;
            if( item == null || stopRequested || shutdown || !onShownPage( item ) )
            {
                return;
            }
            item.setStartTime( System.currentTimeMillis() );
            item.startPlaying();
            while( !stopRequested && item.playing && item.getTracks() != null && onShownPage( item ) )
            {
                item.updateFrame();
                Thread.sleep( EffectManager.getFrameDuration() );
            }
        }
        catch( InterruptedException e )
        {
            // the run ends
        }
        finally
        {
            stopped = true;
            effect = null;
        }
    }
}
