package com.zenvinor.shared.awt;

/**
 * A thread that runs one task of the player (a button's action, a page change, the exit
 * cleanup) away from the AWT event thread. The tasks not yet ended are kept, so that the player's
 * shutdown can stop them.
 */
public class AwtTask extends Thread
{
    /** The tasks made and not yet ended, so that stopAll() can stop them when the player shuts down. */
    private static final java.util.Vector running = new java.util.Vector();

    private final Runnable task;

    public AwtTask( Runnable task, boolean daemon )
    {
        super( "__AWT_TASK" );
        this.task = task;
        setDaemon( daemon );
        running.addElement( this );
    }

    /** Starts the task's thread. */
    public void execute()
    {
        start();
    }

    public void run()
    {
        try
        {
            task.run();
        }
        finally
        {
            running.removeElement( this );
        }
    }

    /**
     * Interrupts every task still running, except the one that calls (the exit cleanup runs in
     * a task of its own), and forgets them.
     */
    public static void stopAll()
    {
        Object[] all;
        synchronized( running )
        {
            all = new Object[running.size()];
            running.copyInto( all );
            running.removeAllElements();
        }
        for( int i = 0; i < all.length; i++ )
        {
            if( all[i] != Thread.currentThread() )
            {
                ( (Thread)all[i] ).interrupt();
            }
        }
    }

    /**
     * Readies the player for a modal dialog of its own: the tool tip that the item with the focus
     * shows (a button of the bars) is hidden before the dialog covers the player.
     */
    public static void prepare()
    {
        java.awt.Component owner = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if( owner instanceof com.zenvinor.cca.awt.item.ShortcutItemAwt && ( (com.zenvinor.cca.awt.item.ShortcutItemAwt)owner ).getPopupItem() != null )
        {
            ( (com.zenvinor.cca.awt.item.ShortcutItemAwt)owner ).getPopupItem().setVisible( false );
        }
    }

    /** Whether a modal dialog window (a dialog of the player) is showing: the player's own items wait meanwhile. */
    public static boolean isModalDialogShowing()
    {
        java.awt.Window[] windows = java.awt.Window.getWindows();
        for( int i = 0; i < windows.length; i++ )
        {
            if( windows[i] instanceof java.awt.Dialog && ( (java.awt.Dialog)windows[i] ).isModal() && windows[i].isShowing() )
            {
                return true;
            }
        }
        return false;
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

    /** While set, a resize that reaches a listener off the event thread is handed on to the event thread (defer). */
    public static volatile boolean deferEvents = true;

    public static boolean isEventThread()
    {
        return java.awt.EventQueue.isDispatchThread();
    }

    /** Hands the resize event to the listener again on the event thread. */
    public static void defer( final java.awt.event.ComponentListener listener, final java.awt.event.ComponentEvent event )
    {
        java.awt.EventQueue.invokeLater( new Runnable()
        {
            public void run()
            {
                listener.componentResized( event );
            }
        } );
    }
}
