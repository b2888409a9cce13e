/*
 * Runs as a task that stops auto play on the container it was built with, sets that container's
 * autoPlayStopped flag, and then has the player's current page refresh its auto play state.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AbstractTask;
import com.zenvinor.cca.player.CcaPlayer;
import com.zenvinor.shared.player.PlayerContext;

class AutoPlayStopTask extends AbstractTask {
    private final AutoPlayContainer container;

    @Override
    public void run()
    {
        super.run();
        this.container.stopAutoPlay();
        // The flag is set after stopAutoPlay returns and before the current page is refreshed.
        this.container.autoPlayStopped = true;
        ((CcaPlayer)PlayerContext.getPlayer()).getCurrentPage().refreshAutoPlay();
    }

    public AutoPlayStopTask(AutoPlayContainer autoPlayContainer) {
        super();
        container = autoPlayContainer;
    }


}
