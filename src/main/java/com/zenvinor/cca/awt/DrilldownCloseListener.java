package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the drill-down close as an AWT task each time the toolbar's close button fires.
 */
class DrilldownCloseListener implements ActionListener
{
    private final DrilldownToolbar toolbar;

    /**
     * Exposes the toolbar of the given listener.
     */
    static DrilldownToolbar getToolbar(DrilldownCloseListener listener)
    {
        return listener.toolbar;
    }
    
    /**
     * Runs the close task when the close button has been pushed.
     */
    public void actionPerformed(ActionEvent evt)
    {
        // A new task is built on every click and given this listener.
        DrilldownCloseTask closeTask = new DrilldownCloseTask(this);
        
        // Create an awt task with no dependencies (directly executable)
        AwtTask awtTask = (AwtTask) AwtTaskFactory.createTask(closeTask, false);
        
        // Execute the task
        awtTask.execute();
    }

    // Constructor
    DrilldownCloseListener(DrilldownToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

}
