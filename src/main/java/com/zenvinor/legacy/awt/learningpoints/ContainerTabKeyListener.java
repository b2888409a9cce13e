/*
 * Handles Tab while the container's tree item has focus; initialize() adds this listener only in
 * modal mode. Plain Tab moves to the nav panel when the container is modal, and otherwise to the
 * close button. Shift+Tab always goes to the close button.
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.FocusableWidget;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ContainerTabKeyListener extends KeyAdapter {
    private final LearningPointsContainer container;

    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int modifiers = event.getModifiers();
        FocusableWidget focused = FocusableWidget.getFocused();
        if (focused != null && focused.equals(this.container.item) && keyCode == 9) {
            // Consuming the event keeps AWT's own traversal from moving focus a second time.
            event.consume();
            if (modifiers == 0) {
                if (this.container.modal) {
                    this.container.navPanel.requestFocus();
                } else {
                    ((FocusableWidget)this.container.closeButton).requestFocus();
                }
            } else if ((modifiers & 1) == 1) {
                ((FocusableWidget)this.container.closeButton).requestFocus();
            }
        }

    }

    ContainerTabKeyListener(LearningPointsContainer p) {
        this.container = p;
    }
}
