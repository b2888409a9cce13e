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
    /** Set when the task's run() raised AnimationFlags.active; the task clears the flag when it ends. */
    private volatile boolean raisedActive;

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
                    if( raisedActive )
                    {
                        raisedActive = false;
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
        raisedActive = true;
        AnimationFlags.active = true;
    }
}
