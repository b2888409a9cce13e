/*
 * Action listener for a navigation bar page control. Each event builds a PageTask bound to this
 * listener and launches it through TaskLauncher.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageActionListener implements ActionListener
{
    private final NavigationBar owner;


    /**
     * Gives PageTask a way to reach the owning NavigationBar.
     */
    static NavigationBar getOwner(PageActionListener listener)
    {
        return listener.owner;
    }


    PageActionListener(NavigationBar owner)
    {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent event)
    {
        PageTask pageTask = new PageTask(this);
        // The launcher's result is cast to AwtTask, and the task does not run until start() is
        // called on the next line.
        AwtTask awtTask = (AwtTask) TaskLauncher.launch(pageTask, false);
        awtTask.start();
    }

}
