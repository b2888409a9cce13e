package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AnimationFlags;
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
    /** The thread whose run() raised AnimationFlags.active; that thread clears the flag when the task ends. */
    private volatile Thread activeThread;

    public void actionPerformed( ActionEvent e )
    {
        ( (AwtTask)TaskLauncher.launch( new Runnable()
        {
            public void run()
            {
                try
                {
                    ActionTask.this.run();
                }
                finally
                {
                    if( activeThread == Thread.currentThread() )
                    {
                        activeThread = null;
                        AnimationFlags.active = false;
                    }
                }
            }
        }, false ) ).start();
    }

    /**
     * The action begins (a task's run() calls it once it has checked that no other action runs):
     * AnimationFlags.active is raised, so that the page's other buttons and clicks are not taken
     * until the task ends.
     */
    public void run()
    {
        activeThread = Thread.currentThread();
        AnimationFlags.active = true;
    }
}
