/*
 * Hides the given AnimatedNextButtonItem on any plain mouse move it receives; drags are ignored.
 */
package com.zenvinor.legacy.awt;

class HideOnMouseMoveListener extends java.awt.event.MouseMotionAdapter {
  public void mouseMoved(java.awt.event.MouseEvent e) {
    owner.setVisible(false);
  }
  
  private final AnimatedNextButtonItem owner;
  
  HideOnMouseMoveListener(AnimatedNextButtonItem owner) {
    this.owner = owner;
  }
}
