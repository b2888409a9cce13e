package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.UiTask;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Task that forwards an action to the current player context.
 */
class PlayerActionTask extends UiTask
{
    /**
     * Resolves the player context when the task runs, not when it is built.
     */
    private final CmapOwner target;

    public void run() {
        PlayerContext.getCurrent().handleMapAction();
    }

    public PlayerActionTask(CmapOwner target)
    {
        this.target = target;
    }
}
