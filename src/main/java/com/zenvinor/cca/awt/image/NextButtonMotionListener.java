package com.zenvinor.cca.awt.image;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * NextButtonMotionListener
 * Hides the animation when the mouse moves over it.
 */
class NextButtonMotionListener extends MouseMotionAdapter {

  private final AnimatedNextButtonItem owner;

  /**
   * Any motion hides the animation. Nothing in this listener shows it again.
   */
  public void mouseMoved(MouseEvent me) {
    owner.setVisible(false);
  }

  NextButtonMotionListener(AnimatedNextButtonItem owner) {
    super();
    this.owner = owner;
  }
}
