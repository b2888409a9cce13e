/*
 * Sends close-button clicks to the container's toggleNav(), which acts only while the host is
 * toggled on.
 */
package com.zenvinor.legacy.awt.learningpoints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
    private final LearningPointsContainer container;

    public void actionPerformed(ActionEvent event) {
        this.container.toggleNav();
    }

    public CloseButtonListener(LearningPointsContainer p) {
        this.container = p;
    }
}
