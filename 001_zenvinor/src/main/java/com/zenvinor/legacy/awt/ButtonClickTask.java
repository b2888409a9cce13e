/*
 * Stops playback and prepares the player to go forward, then fires the target's click and copies
 * its ButtonPanel state back onto the target.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.PlayerController;

class ButtonClickTask implements Runnable {
    private final ToolbarButton target;

    public void run() {
        PlayerController.getInstance().stopPlayback();
        PlayerController.getInstance().prepareForward();
        ( (ButtonPanel) target).buttonClicked();
        target.setState( ( (ButtonPanel) target).getState());
    }

    ButtonClickTask(ToolbarButton target) {
        this.target = target;
    }
}
