package com.zenvinor.cca.awt.assess;

import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Matches the column widths of the summary scores when the component is resized.
 */
class ContentResizeListener extends ComponentAdapter {
    /** The scores view whose column widths are matched. */
    private final TestSummaryScores owner;

    /** Match the column widths, or defer the event when required. */
    public void componentResized(ComponentEvent e) {
        // Off the event thread, and while AwtTask.deferEvents is set, the event goes to
        // AwtTask.defer instead of matching the columns here.
        if (!AwtTask.isEventThread() && AwtTask.deferEvents) {
        	AwtTask.defer(this,e);
        } else {
        	owner.matchColumnWidths();
        }
    }

    ContentResizeListener(TestSummaryScores owner) {
        this.owner = owner;
    }
}
