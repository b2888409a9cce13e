package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ButtonItem;
import com.zenvinor.shared.awt.UiConstants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Resets the state of a button of a matching choice when the mouse
 * leaves it.
 */
class ButtonHoverListener extends MouseAdapter
{
  private final MatchingChoice owner;
  ButtonItem button;

  /** Handles a mouse exit. */
  public void mouseExited(MouseEvent e) {
    // While hover is locked, or when the button is disabled, leaving the button keeps its current
    // state. Otherwise the state goes back to 0.
    if (!UiConstants.hoverLocked) {
      if (button.isEnabled())
        button.setState(0);
    }
  }

  public ButtonHoverListener(MatchingChoice owner, ButtonItem button) {
    this.owner = owner;
    this.button = button;
  }
}
