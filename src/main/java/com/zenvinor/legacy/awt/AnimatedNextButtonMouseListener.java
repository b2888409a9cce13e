/*
 * Mouse handling for the overlay: a press or a pointer entry hides it. A press also fires an
 * ACTION_PERFORMED event on the linked next button when that button is set, visible and
 * actionable, so pressing the overlay acts as a click on that button.
 */
package com.zenvinor.legacy.awt;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AnimatedNextButtonMouseListener extends MouseAdapter {

	public void mousePressed(MouseEvent e) {
		button.setVisible(false);

		if (button.nextButton != null && button.nextButton.isVisible() == true
				&& button.nextButton.isActionable()) {
			button.nextButton.fireAction(new ActionEvent(button.nextButton,
					ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	public void mouseEntered(MouseEvent e) {
		button.setVisible(false);
	}

	private final AnimatedNextButtonItem button;

	AnimatedNextButtonMouseListener(AnimatedNextButtonItem button) {
		this.button = button;
	}

}
