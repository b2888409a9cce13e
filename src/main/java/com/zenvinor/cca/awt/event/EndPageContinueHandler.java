package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The course end page's Continue button: the learner goes back into the course, at its start. */
public class EndPageContinueHandler implements ActionListener
{
    public void actionPerformed( ActionEvent e )
    {
        ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState().navigateTo( new com.zenvinor.cca.util.NavigationTarget( null ) );
    }
}
