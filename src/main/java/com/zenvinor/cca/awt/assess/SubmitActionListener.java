/*
 * Runs a SubmitTask through TaskLauncher each time the action fires, passing this listener, whose
 * owner field holds the TestSummaryPage.
 */
package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitActionListener implements ActionListener {
    final TestSummaryPage owner;

    public void actionPerformed(ActionEvent e) {
        // run the submit task
        Runnable r = new SubmitTask(this);
        // The launch result is cast to AwtTask so that start can be called on it.
        AwtTask ti = (AwtTask)TaskLauncher.launch(r, false);
        ti.start();
    }

    SubmitActionListener(TestSummaryPage owner) {
        this.owner = owner;
    }
}
