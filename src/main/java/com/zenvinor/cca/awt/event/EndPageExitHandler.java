package com.zenvinor.cca.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The course end page's Exit button: closes the player, as the header's Exit button does. */
public class EndPageExitHandler implements ActionListener
{
    public void actionPerformed( ActionEvent e )
    {
        com.zenvinor.cca.awt.PlayerExit.create().actionPerformed( e );
    }
}
