/*
 * Action listener that, on each event, launches an IndexTask bound to this listener through
 * TaskLauncher, raises the global refresh flag and then starts the task.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtGlobals;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexActionListener implements ActionListener
{
    private final NavigationBar owner;


    static NavigationBar getOwner(IndexActionListener listener)
    {
        return listener.owner;
    }


    IndexActionListener(NavigationBar owner)
    {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent event)
    {
        IndexTask indexTask = new IndexTask(this);
        AwtTask awtTask = (AwtTask) TaskLauncher.launch(indexTask, false);
        // The flag is set before start(), so it is already raised when the task begins running.
        AwtGlobals.refreshRequested = true;
        awtTask.start();
    }

}
