/*
 * Stops playback and prepares a player reset, then fires the target's click and copies its
 * ButtonPanel state back onto the target.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.PlayerController;

class ButtonResetTask implements Runnable {

  private final ToolbarToggle target;

  public void run() {
    PlayerController.getInstance().stopPlayback();
    PlayerController.getInstance().prepareReset();
    ((ButtonPanel)target).buttonClicked();
    target.setState(((ButtonPanel)target).getState());
  }

  ButtonResetTask(ToolbarToggle target) {
    this.target = target;
  }

}
