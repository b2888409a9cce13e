package com.zenvinor.cca.awt.media;

import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.util.CaretController;

import java.awt.Component;

public class RepaintThread extends CaretController
{
    f effect;

    /**
     * Holds the monitor for the whole loop; each wait() releases it so a caller can notify. The
     * loop ends only on a notify with shutdown set, or on interruption.
     */
    public synchronized void run()
    {
        try
        {
			while ( true )
			{
            	// Set the ready flag so we know the thread is waiting.
            	ready = true;

            	// Wait until the caller Notifies our monitor
            	wait();

            	// Shutting down?
            	if ( shutdown ) { break; }

				// Wait in 80 ms steps while either animation flag is set.
				while ( AnimationFlags.active || AnimationFlags.suspended ) { wait( 80 ); }

                // The start time is taken before the interval wait, so it comes interval ms ahead
                // of the repaint.
                effect.setStartTime( System.currentTimeMillis() );

                // A zero interval must skip the call, since wait(0) blocks until notified instead
                // of returning.
                if ( interval != 0 )
                {
                    wait( interval );
                }

                effect.resetState();
                ( ( Component ) effect ).repaint();
                effect.startAnimation();
                done = true;
            }
        }
        catch ( InterruptedException ie )
        {
        }
    }

   public void setEffect( f effect )
   {
      this.effect = effect;
   }

   public RepaintThread( )
   {
   }
}
