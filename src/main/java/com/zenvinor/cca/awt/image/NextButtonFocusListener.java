package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.item.zb;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Hides the animation while an active button has the focus; when the focus is lost the
 * animation takes the value of visibleRequested again.
 */
class NextButtonFocusListener
    extends FocusAdapter {

  private final AnimatedNextButtonItem owner;

  zb button;

  /**
   * Restores visibleRequested directly, without the active-button checks or the bounds update that
   * setButtonVisible performs.
   */
  public void focusLost(FocusEvent fe) {
    if ( button.isPressable())
      owner.setVisible(owner.visibleRequested);
  }

  public void focusGained(FocusEvent fe) {
    if ( button.isPressable())
      owner.setVisible(false);
  }

  public NextButtonFocusListener(AnimatedNextButtonItem owner, zb btn) {
    super();
    this.owner = owner;
    button = btn;
  }

}
