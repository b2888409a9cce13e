/*
 * Refreshes the player's overlay and then marks it active, in that order, through the PlayerState
 * of the CoursePlayer context.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;

class OverlayTask implements Runnable
{
    private final OverlayPage owner;


    OverlayTask(OverlayPage owner)
    {
        this.owner = owner;
    }


    public void run()
    {
        PlayerState playerState = ((CoursePlayer) PlayerContext.getInstance()).getPlayerState();

        playerState.refreshOverlay();

        playerState.setOverlayActive(true);
    }

}
