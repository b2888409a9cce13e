package com.zenvinor.cca.awt.event;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The header's Exit button: closes the player (it is torn down and the host is told).
 */
public class ExitButtonListener implements ActionListener
{
    public void actionPerformed( ActionEvent e )
    {
        PlayerContext.getInstance().closePlayer();
    }
}
