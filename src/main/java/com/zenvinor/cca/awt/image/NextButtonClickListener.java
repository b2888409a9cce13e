/*
 * Mouse listener on the animation item: a press or an entry hides it first. A press is then
 * forwarded as an ACTION_PERFORMED event with an empty command to the next button, or else the
 * bookmark button, under the owner's visible-and-pressable test; with neither, nothing fires.
 */
package com.zenvinor.cca.awt.image;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * NextButtonClickListener
 * Hides the animation when the mouse enters it, and passes a press on to the
 * active next or bookmark button.
 */
class NextButtonClickListener
    extends MouseAdapter {

  private final AnimatedNextButtonItem owner;

  public void mousePressed(MouseEvent me) {
    owner.setVisible(false);
    if ( (owner.nextButton != null) &&
        (owner.nextButton.isVisible()) &&
        (owner.nextButton.isPressable())) {
      owner.nextButton.fireActionEvent(
          new ActionEvent(owner.nextButton,
                          ActionEvent.ACTION_PERFORMED, ""));
    } else if ( (owner.bookmarkButton != null) &&
               (owner.bookmarkButton.isVisible()) &&
               (owner.bookmarkButton.isPressable())) {
      owner.bookmarkButton.fireActionEvent(
          new ActionEvent(owner.bookmarkButton,
                          ActionEvent.ACTION_PERFORMED, ""));
    }
  }

  public void mouseEntered(MouseEvent me) {
    owner.setVisible(false);
  }

  NextButtonClickListener(AnimatedNextButtonItem owner) {
    super();
    this.owner = owner;
  }
}
