/*
 * Turns each press into a navigator.startTest call that ActionRunner runs off the event thread,
 * with the daemon flag fixed at construction.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.player.PlayerNavigator;
import com.zenvinor.shared.awt.PlaybackState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Retake Test: the navigator starts the current test again, on a task thread (daemon as given).
 */
public class RetakeListener implements ActionListener
{
    private final PlayerNavigator navigator;
    private final boolean daemon;

    public RetakeListener( PlayerNavigator navigator, boolean daemon )
    {
        this.navigator = navigator;
        this.daemon = daemon;
    }

    /**
     * The returned handle is started with start(), not play() as in the other listeners, and each
     * press starts a fresh task.
     */
    public void actionPerformed( ActionEvent e )
    {
        ( (PlaybackState)ActionRunner.start( new Runnable()
        {
            public void run()
            {
                navigator.startTest();
            }
        }, daemon ) ).start();
    }
}
