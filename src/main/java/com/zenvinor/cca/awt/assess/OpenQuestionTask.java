package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Shows the page of the index item that created this task.
 */
class OpenQuestionTask implements Runnable {
    /** The item whose page is shown. */
    private final k item;

    /**
     * Show the item's page.
     */
    public void run() {

        com.zenvinor.shared.awt.AwtGlobals.taskRunning = true;
        try {
        ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState().showPage(item.page);
        } finally { com.zenvinor.shared.awt.AwtGlobals.taskRunning = false; }
    }

    /**
     * Instantiate this runnable object to remember the item that it's working on
     */
    OpenQuestionTask(k associatedAssessmentIndexItem) {
        // item.page is read when the task runs, not here. A page cleared by freePageResources in
        // between is what showPage receives.
        this.item = associatedAssessmentIndexItem;
    }
}
