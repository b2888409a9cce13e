package com.zenvinor.cca.awt.event;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The take-away button of a summary page (013 SummaryTemplatePage): the host opens the course's
 * take-away, the key points to keep, in a window of its own.
 */
public class TakeAwayListener implements ActionListener
{
    public void actionPerformed( ActionEvent e )
    {
        PlayerContext.getInstance().showTakeAway();
    }
}
