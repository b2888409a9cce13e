package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The topic transition page's skip button: the learner goes on past the transition, to the next page. */
class SkipButtonListener implements ActionListener
{
    private final PageManager owner;

    SkipButtonListener( PageManager owner )
    {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState().next();
    }
}
