package com.zenvinor.cca.awt.assess;

import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AssessmentResizeListener extends ComponentAdapter {
    /** The page whose instruction width is updated on resize. */
    private final TestSummaryPage owner;

        /** Update the instruction width and revalidate the page, or defer the event when required */
        public void componentResized(ComponentEvent e) {
            // Off the event thread, and while AwtTask.deferEvents is set, the event goes to
            // AwtTask.defer. The width is updated before validate so the layout uses it.
            if (!AwtTask.isEventThread() && AwtTask.deferEvents) {
                AwtTask.defer(this, e);
            } else {
                owner.updateInstructionWidth();
                owner.validate();
            }
        }

        AssessmentResizeListener(TestSummaryPage owner) {
        this.owner = owner;
    }
}
