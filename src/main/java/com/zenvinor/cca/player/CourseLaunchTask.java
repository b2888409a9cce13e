/*
 * Runnable that, when run, fetches the player state from the applet context, calls
 * preCreateContext on the current player's state, reads the current page, then navigates that
 * state to the destination given to the constructor.
 */
package com.zenvinor.cca.player;

import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;

class CourseLaunchTask implements Runnable
{

	public void run()
	{

    CoursePlayer CCAApp = (CoursePlayer) CCAPlayer.getPlayerAppletContext();
		PlayerState ps = CCAApp.getPlayerState();

    ((CoursePlayer) PlayerContext.getCurrent()).getPlayerState().preCreateContext();
  
		ps.getCurrentPage();

		CCAApp.getPlayerState().navigateTo (destination);

	}    


	CourseLaunchTask (RemoteControl parent, NavigationTarget destination)
	{
		this.remoteControl = parent;
		this.destination = destination;
	}

	private final RemoteControl remoteControl;
	private final NavigationTarget destination;    

}
