package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action of a page's button that runs away from the AWT event thread: the button's action
 * event starts the task's run() in a task of its own (TaskLauncher), so that the page can
 * repaint while it runs.
 */
public abstract class ActionTask implements ActionListener, Runnable
{
    public void actionPerformed( ActionEvent e )
    {
        ( (AwtTask)TaskLauncher.launch( this, false ) ).start();
    }
}
