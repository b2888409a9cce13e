package com.zenvinor.cca.awt.assess;

import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Updates the sizes of the status header when the component is resized.
 */
class IndexResizeListener extends ComponentAdapter {
    /** The header whose sizes are updated. */
    private final TestStatusHeader owner;

    /** Update the sizes, or defer the event when required. */
    public void componentResized(ComponentEvent e) {
        // Off the event thread, and while AwtTask.deferEvents is set, the event goes to
        // AwtTask.defer instead of updating the sizes here.
        if (!AwtTask.isEventThread() && AwtTask.deferEvents) {
        	AwtTask.defer(this,e);
        } else {
        	owner.updateSizes();
        }
    }

    IndexResizeListener(TestStatusHeader owner) {
        this.owner = owner;
    }
}
