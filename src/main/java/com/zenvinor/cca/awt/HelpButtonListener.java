package com.zenvinor.cca.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The header's Help button: shows the player's help pages (the strings table's HelpButton.file,
 * under the player's base) in the browser window "Help".
 */
class HelpButtonListener implements ActionListener
{
    private final HeaderPanel owner;

    HelpButtonListener( HeaderPanel owner )
    {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        try
        {
            URL help = new URL( PlayerContext.getInstance().getPlayerBase(), PlayerContext.getString( "HelpButton.file" ) );
            PlayerContext.getInstance().showDocument( help, "Help" );
        }
        catch( MalformedURLException ex )
        {
            System.out.println( "Unable to show the help pages: " + ex );
        }
    }
}
