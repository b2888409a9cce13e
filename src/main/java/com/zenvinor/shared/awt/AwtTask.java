package com.zenvinor.shared.awt;

/**
 * A thread that runs one task of the player (a button's action, a page change, the exit
 * cleanup) away from the AWT event thread. Tasks are made by the task launcher, which keeps
 * track of the ones still running.
 */
public class AwtTask extends Thread
{
    private final Runnable task;

    private TaskListener listener;

    /** Told when the task has finished, so that the launcher can forget it. */
    public interface TaskListener
    {
        void taskFinished( AwtTask task );
    }

    public AwtTask( Runnable task, boolean daemon, TaskListener listener )
    {
        super( "__AWT_TASK" );
        this.task = task;
        this.listener = listener;
        setDaemon( daemon );
    }

    public void run()
    {
        try
        {
            task.run();
        }
        finally
        {
            if( listener != null )
            {
                listener.taskFinished( this );
            }
        }
    }

    public Runnable getTask()
    {
        return task;
    }

    /**
     * The task the component is shown on: 0, the active one, while its window is the
     * active window or no window is active; 1 while another window (a dialog of the player) is.
     */
    public static int getTaskIndex( Object component )
    {
        java.awt.Window active = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        java.awt.Component c = (java.awt.Component)component;
        while( c != null && !( c instanceof java.awt.Window ) )
        {
            c = c.getParent();
        }
        return active == null || active == c ? 0 : 1;
    }
}
