package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.awt.ActionItem;
import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.PlaybackState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The exit button of an end page: the learner leaves the course. The button is disabled (it is
 * pressed once) and the player is closed through the navigator's exit (ExitTask) on the
 * controller's task thread.
 */
public class PageActionListener implements ActionListener
{
    private final ActionItem item;
    private final PlayerController controller;

    public PageActionListener( ActionItem item, PlayerController controller )
    {
        this.item = item;
        this.controller = controller;
    }

    public void actionPerformed( ActionEvent e )
    {
        ((ButtonBase)item).setEnabled( false );
        ((PlaybackState)ActionRunner.start( new ExitTask( controller.navigator ) )).play();
    }
}
