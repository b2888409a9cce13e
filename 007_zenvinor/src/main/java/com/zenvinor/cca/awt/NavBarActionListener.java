/*
 * Button listener for the navigation bar. Each action event wraps a new NavBarTask around this
 * listener and starts it through TaskLauncher; that task reaches the owning NavigationBar through
 * the static getOwner accessor.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NavBarActionListener implements ActionListener
{
    private final NavigationBar owner;


    static NavigationBar getOwner(NavBarActionListener listener)
    {
        return listener.owner;
    }


    NavBarActionListener(NavigationBar owner)
    {
        this.owner = owner;
    }


    /**
     * The task is launched with false and then started explicitly.
     */
    public void actionPerformed(ActionEvent event)
    {
        ((AwtTask) TaskLauncher.launch(new NavBarTask(this), false)).start();
    }

}
