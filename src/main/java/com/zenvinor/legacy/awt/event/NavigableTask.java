package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.player.PlayerNavigator;
import com.zenvinor.shared.awt.PlaybackState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A move through the course that a navigation button starts: pressing the button runs the task
 * on a task thread of its own (ActionRunner), away from the event thread.
 */
public abstract class NavigableTask implements Runnable, ActionListener
{
    protected PlayerNavigator navigator;

    public NavigableTask( PlayerNavigator navigator )
    {
        this.navigator = navigator;
    }

    public void actionPerformed( ActionEvent e )
    {
        ( (PlaybackState)ActionRunner.start( this ) ).play();
    }
}
