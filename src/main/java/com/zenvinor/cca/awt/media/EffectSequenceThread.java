package com.zenvinor.cca.awt.media;

import com.zenvinor.cca.awt.FrameSequence;
import com.zenvinor.shared.util.CaretController;

public class EffectSequenceThread extends CaretController
{
    boolean redrawPending;

    int currentFrame;

    int currentIndex;

    f[] effects;

    FrameSequence player;

    boolean finished = false;
    boolean running = false;

    /**
     * After each notify, calls advance() every interval ms until it clears running or done is set.
     * It then reports completion if advance() did not.
     */
    public synchronized void run()
    {
        try
        {
            done = false;
            while ( true )
            {
                // Indicate that we are ready
                ready = true;

                // Wait for someone to tell us the effect is ready
                wait();
                if ( shutdown )
                {
                    // time to stop
                    break;
                }
                while ( running && !done )
                {
                    wait( interval );

                    // wake up and do some modifications and update to the
                    // screen
                    advance( );
                }
                // finished stops a second effectComplete for the same index when advance() already
                // sent one.
                if ( !finished && player != null && !player.isFinished() )
                {
                    player.effectComplete( currentIndex );
                    finished = true;
                }
                cycleDone = true;
            }
        }
        catch ( InterruptedException ie )
        {
        }
    }

    /**
     * Draws every frame from currentFrame up to the effect's frame index. From 3 toward 6 it draws
     * 3, 4 and 5, then sets currentFrame to 6. A target at or behind currentFrame draws the
     * current frame once and allows completion.
     */
    private void advance( )
    {
        boolean bAdvance = false;
        int iNextFrame;

        if ( player != null && effects != null && effects.length > 0 )
        {
            // Are we animating on this frame, and is there a frame for this
            // effect?
            if ( effects[ currentIndex ] != null
                    && effects[ currentIndex ].getFrameIndex( ) !=
                       currentFrame )
            {
                // check for a valid frame difference in this sequence
                iNextFrame = effects[ currentIndex ].getFrameIndex( );

                if ( currentFrame < effects[ currentIndex ].getFrameIndex( ) )
                {
                    // Draw each of the intermediate frames
                    while ( currentFrame < effects[ currentIndex ]
                            .getFrameIndex( ) )
                    {
                        player.drawFrame( currentFrame );
                        currentFrame++;
                    }
                }
                else
                {
                    player.drawFrame( currentFrame );
                    bAdvance = true;
                }
                redrawPending = false;
                currentFrame = iNextFrame;
            }
            else
            {
                // If the element is no longer animating and a redraw is still
                // pending then start it
                if ( effects[ currentIndex ] != null
                        && effects[ currentIndex ].isAnimationDone( ) && redrawPending )
                {
                    player.drawFrame( currentFrame );
                    redrawPending = false;
                }
                bAdvance = true;
            }
            // If the last effect is done then stop the timed-events
            if ( effects[ currentIndex ] != null
                    && effects[ currentIndex ].isAnimationDone( ) && bAdvance )
            {
                running = false;
                if ( redrawPending )
                {
                    player.drawFrame( currentFrame );
                    redrawPending = false;
                }
                player.effectComplete( currentIndex );
                finished = true;
            }
        }
        return;
    }

    /**
     * Must be called before notifying the thread. Otherwise running stays false and run() skips
     * straight to the completion check.
     */
    public void start( FrameSequence sequencePlayer, f[] aryRunningEffects )
    {
        player = sequencePlayer;
        effects = aryRunningEffects;

        currentIndex = player.getCurrentIndex( );
        currentFrame = player.getCurrentFrame( );

        // Animation hasn't started yet so there is a redraw pending to
        // commence playing the animation
        redrawPending = true;

        // Start the animation of the Thread
        running = true;

        finished = false;
    }

    /**
     * A notify sent before run() reaches wait() is lost, so this returns only after the thread
     * reports ready.
     */
    public static Thread startThread( int iPriority, String sThreadName,
            int iVMPriority, EffectSequenceThread mainAnimThread )
    {
        // iPriority is set on the controller; iVMPriority is the Java thread priority.
        mainAnimThread.setInterval( iPriority );

        // Create and start the thread.
        Thread tmpThread = new Thread( mainAnimThread, sThreadName );
        tmpThread.setPriority( iVMPriority );
        tmpThread.start( );

        // Wait for this thread to signal that it is ready.
        mainAnimThread.awaitStart( );

        return tmpThread;
    }

    public synchronized void stop( )
    {
        cycleDone = false;
        super.stop( );
    }

    /**
     * Drops the references; start() must be called again before the next run.
     */
    public void release( )
    {
        this.player = null;
        this.effects = null;
    }

    public EffectSequenceThread( )
    {
        finished = false;
        effects = null;
        currentIndex = 0;
        currentFrame = 0;
        redrawPending = true;
    }
}
