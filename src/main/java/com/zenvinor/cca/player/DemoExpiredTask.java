/*
 * Runnable that shows the demo-timer-expired message, titled with the player version string, in
 * the frame enclosing the owner's component, and then tears down the player context.
 */
package com.zenvinor.cca.player;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppState;

class DemoExpiredTask implements Runnable
{
  public void run()
   {
       AppState.showMessage( ComponentLookup.findParentFrame( PlayerFrame.getComponent( owner ) ), PlayerContext.getString( "M_PlayerVersionString" )+" "+
           CCAPlayer.playerContext.getVersion(), PlayerContext.getString( "M_DemoTimerExpired" ));
	      	    

       // ensure that the state is torn down as needed :
       ( ( PlayerContext )CCAPlayer.playerContext ).tearDown( false, false );
   }

    /**
     * The owner is only used to find the parent frame for the message.
     */
    DemoExpiredTask( PlayerFrame owner )
    {
        this.owner = owner;
    }
    
    
    private final PlayerFrame owner;    
}
