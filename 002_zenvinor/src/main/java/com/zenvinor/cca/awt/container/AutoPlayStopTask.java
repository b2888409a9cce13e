package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ActionTask;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Task that stops autoplay on the page, marks it as skipped and moves the
 * course player on.
 */

class AutoPlayStopTask extends ActionTask {
    private final SimDiaPage owner;
    public void run()
    {
        // Autoplay is stopped and the page marked as skipped before the course player advances, so
        // the page leaves in a non-playing, skipped state.
        super.run();
        owner.stopAutoPlay();
        owner.skip = true;
        PlayerState   player = (PlayerState)PlayerContext.getPlayer();
        player.getCoursePlayer().goNext();
    }
    public AutoPlayStopTask(SimDiaPage owner) {
        this.owner = owner;
    }
}
