package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The course map header's button back to the course page the map was opened from (Back does the same). */
public class NavItem extends Button implements ActionListener
{
    public NavItem( String label )
    {
        super( label );
        addActionListener( this );
    }

    public void actionPerformed( ActionEvent e )
    {
        ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState().previous();
    }
}
