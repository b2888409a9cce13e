package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.ControlBar;

/**
 * The bar that the content toolbar manager makes by name as its navigation bar (and secondary
 * bar): the assessment toolbar, with the test's buttons (take test, answer later, status, end
 * test, retake), which the toolbar card panel shows as its assessment card.
 */
public class qb extends AssessmentToolbar implements ControlBar {

    /**
     * Hides every button of the bar; the bar itself keeps its visibility.
     */
    public void hideButtons() {
        this.hideAllButtons();
    }

    /**
     * Frees the resources of the bar and its buttons.
     */
    public void dispose() {
        this.releaseResources();
    }
}
