/*
 * When run, makes two calls on PlayerController.k() and then calls q() on the PlayerView passed to
 * the constructor.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerView;

public class PlayerRefreshTask extends PlayerTask {
    PlayerView target = null;

    public void run() {
        PlayerController.k().y();
        PlayerController.k().bb();
        this.target.q();
    }

    public PlayerRefreshTask(PlayerView target) {
        this.target = target;
    }
}
