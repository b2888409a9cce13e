/*
 * Steps the owner's scroll bar back on a released left arrow or forward on a right arrow, then
 * updates the owner; while unlocked, any released key repaints it.
 */
package com.zenvinor.cca.awt.item;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listener for arrow key presses that steps the owner's scroll bar.
 */
class ArrowKeyListener extends KeyAdapter {

  private final ScrollOwner owner;

  ArrowKeyListener(ScrollOwner owner) {
    super();
    this.owner = owner;
  }

  public void keyReleased(KeyEvent e) {
    if (!owner.locked) {
      if (e.getKeyCode() == KeyEvent.VK_LEFT) {
        owner.scrollBar.stepBack();
        owner.update();
      } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
        owner.scrollBar.stepForward();
        owner.update();
      }
      ((Component) owner).repaint();
    }
    // Consumed even when locked or for other keys.
    e.consume();
  }
}
