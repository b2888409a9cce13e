package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.CaretController;

import java.awt.Component;

/**
 * The shared thread of the work-in-progress indicators: once resumed, it repaints the scrollers
 * of the primary and the secondary bar at the indicator's frame rate, so that the indicator they
 * paint animates. A notify (WorkInProgressIndicator.refreshIndicator) repaints at once.
 */
public class IndicatorTask extends CaretController
{
    /** Time between two frames of the indicator, in milliseconds. */
    static final long FRAME_TIME = 100;

    private final Component primaryScroller;
    private final Component secondaryScroller;
    private boolean resumed = false;

    /** Either scroller may be null (a bar without one). */
    public IndicatorTask( Component primaryScroller, Component secondaryScroller )
    {
        this.primaryScroller = primaryScroller;
        this.secondaryScroller = secondaryScroller;
    }

    /** Starts (or goes on with) the repaints. */
    public synchronized void resume()
    {
        resumed = true;
        notifyAll();
    }

    /** Stops the repaints once the indicator is hidden; resume starts them again. */
    public synchronized void pause()
    {
        resumed = false;
    }

    public synchronized void run()
    {
        ready = true;
        try
        {
            while( !shutdown )
            {
                // Until resumed the thread waits for a notify; after that it wakes for each frame.
                wait( resumed ? FRAME_TIME : 0 );
                if( shutdown )
                {
                    break;
                }
                if( resumed )
                {
                    repaint( primaryScroller );
                    repaint( secondaryScroller );
                }
            }
        }
        catch( InterruptedException e )
        {
            // the thread ends
        }
    }

    private static void repaint( Component scroller )
    {
        if( scroller != null )
        {
            scroller.repaint();
        }
    }
}
