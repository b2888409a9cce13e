package com.zenvinor.shared.player;

import com.zenvinor.shared.io.coursestats.IdleClock;
import com.zenvinor.shared.util.AppSettings;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

/**
 * The idle timer of a timed test: while it is active, each second that passes after the
 * learner's last input (mouse or key) and after the setting IDLE_SECONDS counts as an idle second
 * (IdleClock.idleSeconds). reset() counts from now, as an input does. Where the applet may not
 * watch the input (an unsigned applet's sandbox), no idle second is counted.
 */
public class PlayerTimer implements AWTEventListener
{
    private static PlayerTimer instance;

    private volatile boolean active;
    private volatile long lastInput = System.currentTimeMillis();
    private boolean watching;
    private java.util.Timer ticker;

    public static synchronized PlayerTimer getInstance()
    {
        if( instance == null )
        {
            instance = new PlayerTimer();
        }
        return instance;
    }

    /** Starts or stops counting idle seconds. */
    public synchronized void setActive( boolean active )
    {
        this.active = active;
        if( active && ticker == null )
        {
            try
            {
                Toolkit.getDefaultToolkit().addAWTEventListener( this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK );
                watching = true;
            }
            catch( SecurityException e )
            {
                watching = false;
            }
            ticker = new java.util.Timer( "idle timer", true );
            ticker.schedule( new java.util.TimerTask()
            {
                public void run()
                {
                    tick( System.currentTimeMillis() );
                }
            }, 1000L, 1000L );
        }
    }

    public boolean isActive()
    {
        return active;
    }

    /** The idle time starts again from now. */
    public void reset()
    {
        lastInput = System.currentTimeMillis();
    }

    /** A second has passed: it is idle when the learner's last input is IDLE_SECONDS or more ago. */
    void tick( long now )
    {
        long limit = AppSettings.getInstance().getInt( "IDLE_SECONDS", -1 );
        if( active && watching && limit >= 0 && now - lastInput >= limit * 1000L )
        {
            IdleClock.idleSeconds++;
        }
    }

    /** The learner's input: not idle. */
    public void eventDispatched( AWTEvent event )
    {
        reset();
    }
}
