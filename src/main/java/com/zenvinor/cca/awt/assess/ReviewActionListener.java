package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReviewActionListener implements ActionListener {
    /** The page that owns the review button. */
    final TestSummaryPage owner;

    /** Runs the review task when the review button is pressed.
     */
    public void actionPerformed(ActionEvent e) {
        // The review task is launched without checking AwtGlobals.taskRunning, unlike
        // openQuestion. ReviewTask is given this listener, not the page.
        Runnable r = new ReviewTask(this);
        AwtTask ti = (AwtTask)TaskLauncher.launch(r, false);
        ti.start();
    }

    ReviewActionListener(TestSummaryPage owner) {
        this.owner = owner;
    }
}
