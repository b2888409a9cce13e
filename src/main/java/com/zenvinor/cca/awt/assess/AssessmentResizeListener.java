package com.zenvinor.cca.awt.assess;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AssessmentResizeListener extends ComponentAdapter {
    /** The page whose instruction width is updated on resize. */
    private final TestSummaryPage owner;

        /** Update the instruction width and revalidate the page */
        public void componentResized(ComponentEvent e) {
            // This runs on whatever thread delivers the event, with no deferral. The width is
            // updated before validate so the layout uses it.
            owner.updateInstructionWidth();
            owner.validate();
        }

        AssessmentResizeListener(TestSummaryPage owner) {
        this.owner = owner;
    }
}
