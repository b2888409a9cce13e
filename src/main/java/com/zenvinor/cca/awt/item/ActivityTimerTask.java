package com.zenvinor.cca.awt.item;

/**
 * The thread of an activity timer item (ActivityTimerItem): once started it counts down from the
 * seconds that the item shows, one a second, and gives each new value to the item's onTick on the
 * event thread, until 0 (the item then fires "timer expired"). pauseTimer holds the count,
 * resumeTimer goes on; terminate ends the thread (the item's page is freed).
 */
public class ActivityTimerTask implements Runnable
{
    private final ActivityTimerItem item;
    private boolean started;
    private boolean paused;
    private boolean terminated;

    public ActivityTimerTask( ActivityTimerItem item )
    {
        this.item = item;
    }

    public synchronized void startTimer()
    {
        started = true;
        paused = false;
        notifyAll();
    }

    public synchronized void pauseTimer()
    {
        paused = true;
    }

    public synchronized void resumeTimer()
    {
        paused = false;
        notifyAll();
    }

    public synchronized void terminate()
    {
        terminated = true;
        notifyAll();
    }

    public void run()
    {
        int seconds = -1;
        while( true )
        {
            synchronized( this )
            {
                try
                {
                    while( !terminated && ( !started || paused ) )
                    {
                        wait();
                    }
                    if( terminated )
                    {
                        return;
                    }
                    wait( 1000 );
                }
                catch( InterruptedException e )
                {
                    return;
                }
                if( terminated )
                {
                    return;
                }
                if( paused )
                {
                    continue;
                }
            }
            if( seconds < 0 )
            {
                try
                {
                    seconds = item.getSecondsLeft();
                }
                catch( NumberFormatException e )
                {
                    return;
                }
            }
            if( seconds <= 0 )
            {
                return;
            }
            final int left = --seconds;
            java.awt.EventQueue.invokeLater( new Runnable()
            {
                public void run()
                {
                    if( !terminated )
                    {
                        item.onTick( left );
                    }
                }
            } );
            if( left == 0 )
            {
                return;
            }
        }
    }
}
