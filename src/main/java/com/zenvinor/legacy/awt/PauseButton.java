package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The progress bar's pause button: it holds the player (its animations, buttons and keys; the
 * shared AnimationFlags.suspended) and lets it go on when pressed again. A page that runs its
 * content under its own control does not allow it; a button that is not allowed is disabled and
 * lets a held player go on.
 */
public class PauseButton extends Button implements ActionListener
{
    public PauseButton()
    {
        super( PlayerContext.getString( "M_PauseButton" ) );
        addActionListener( this );
    }

    public void setAllowed( boolean allowed )
    {
        if( !allowed && AnimationFlags.suspended )
        {
            togglePause();
        }
        setEnabled( allowed );
    }

    public void actionPerformed( ActionEvent e )
    {
        togglePause();
    }

    private void togglePause()
    {
        AnimationFlags.suspended = !AnimationFlags.suspended;
        setLabel( PlayerContext.getString( AnimationFlags.suspended ? "M_ResumeButton" : "M_PauseButton" ) );
    }
}
