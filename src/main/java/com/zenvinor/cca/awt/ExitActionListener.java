/*
 * Action listener that, on each event, starts a new DeferredCleanupTask bound to this listener
 * through TaskLauncher. The static getOwner accessor exposes the owning NavigationBar within the
 * package.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionListener implements ActionListener
{
    private final NavigationBar owner;


    static NavigationBar getOwner(ExitActionListener listener)
    {
        return listener.owner;
    }


    ExitActionListener(NavigationBar owner)
    {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent event)
    {
        ((AwtTask) TaskLauncher.launch(new DeferredCleanupTask(this), false)).start();
    }

}
