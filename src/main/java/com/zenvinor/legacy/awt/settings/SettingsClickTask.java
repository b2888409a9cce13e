/*
 * Runnable that replays a click on the owning SettingsPanel's toggle, syncs its pressed state and
 * gives it focus; activateToggle starts it when legacy mode is off.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.FocusableWidget;

class SettingsClickTask implements Runnable {
  private final SettingsPanel owner;

  public void run() {
        ((com.zenvinor.legacy.awt.ClickableButton)owner.toggle).buttonClicked();
        owner.toggle.setPressed(((com.zenvinor.legacy.awt.ClickableButton)owner.toggle).isPressed());

        ((FocusableWidget)owner.toggle).requestFocus();

  }

  SettingsClickTask(final SettingsPanel owner1) {
        super();
    this.owner = owner1;
  }
}
