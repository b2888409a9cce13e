/*
 * Mouse listener on one button: press, release, click and entry hide an animation that is showing.
 * Events do nothing while the button is not pressable.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.item.zb;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hides the animation on mouse operations over an active button and restores the
 * requested visibility when the mouse leaves it.
 */
class NextButtonMouseListener
    extends MouseAdapter {

  private final AnimatedNextButtonItem owner;

  zb button;

  public void mouseReleased(MouseEvent me) {
    if ( button.isPressable() &&
        owner.isVisible())
      owner.setVisible(false);
  }

  public void mousePressed(MouseEvent me) {
    if ( button.isPressable() &&
        owner.isVisible())
      owner.setVisible(false);
  }

  public void mouseClicked(MouseEvent me) {
    if ( button.isPressable() &&
        owner.isVisible())
      owner.setVisible(false);
  }

  public void mouseEntered(MouseEvent me) {
    if ( button.isPressable() &&
        owner.isVisible())
      owner.setVisible(false);
  }

  /**
   * Restores the last requested state rather than showing, so a hidden or suppressed animation
   * stays hidden.
   */
  public void mouseExited(MouseEvent me) {
    if ( button.isPressable())
      owner.setVisible(owner.visibleRequested);
  }

  public NextButtonMouseListener(AnimatedNextButtonItem owner, zb btn) {
    super();
    this.owner = owner;
    button = btn;
  }

}
