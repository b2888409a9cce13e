package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.ActionHandler;
import com.zenvinor.shared.awt.AwtStatus;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;

/**
 * This class is used to inform the player <code>PlayerContext.getPlayer()</code>
 * when an action occurs.
 */
public class PlayerActionHandler
extends ActionHandler
{
    /**Calls the player's processAction() after super.run().*/
    public void run()
    {
        super.run();
        // The player is notified only after the base run has completed.
        player.processAction();
    }
    
    /**Calls the player's processAction() if
     * AwtStatus#playerHandlesActions is true. Otherwise, calls
     * ActionHandler#actionPerformed(java.awt.event.ActionEvent).
     */
    public void actionPerformed(ActionEvent ae)
    {
        
        // While the player handles actions, the base handler is bypassed entirely.
        if( ! AwtStatus.playerHandlesActions )
            super.actionPerformed(ae);
        else
            player.processAction();
    }

    
    private com.zenvinor.cca.player.PlayerAwt player;
    
    /**Constructs the listener for the player.*/
    public PlayerActionHandler()
    {        
        // The player is fetched once, at construction; it must be a PlayerAwt at that time.
        player = (com.zenvinor.cca.player.PlayerAwt)PlayerContext.getPlayer();
    }
}
