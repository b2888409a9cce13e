package com.zenvinor.shared.awt;

import java.awt.Component;
import java.util.Vector;

/**
 * Runs tasks one after the other on the lock thread while the user's input is blocked, and holds
 * back the focus requests and items queued meanwhile until the UI is unlocked. There is one shared
 * instance (UiLockTask makes it, with its thread and queues, on first use): a task is handed over
 * with runTask and set going with execute.
 */
public class FocusRequester implements Runnable
{
    public static FocusRequester instance;

    public static Thread lockThread;

    /** True while a task runs with the input blocked. */
    public static boolean blocking = false;

    public static boolean spinsOnUnlock = false;

    public static boolean waitOnUnlock = false;

    public static Vector lockedItems;

    public static Vector disabledItems;

    /** Items queued while the input is blocked. */
    public static Vector queuedItems;

    /** Components that asked for the focus while the input was blocked; the last one gets it. */
    public static Vector focusItems;

    /** True while the lock thread runs a task. */
    protected boolean running = false;

    private final Vector tasks = new Vector();

    /** The focus requests of the tasks handed over now are served at once, not held until the unlock. */
    private static boolean immediate = false;

    /** Whether the tasks handed over now give the focus at once (the play button's replay); cleared when they are done. */
    public static void setImmediate( boolean immediateFocus )
    {
        immediate = immediateFocus;
    }

    /**
     * Gives the focus to the component, or, while the input is blocked, once it is unlocked.
     */
    public static void request( Component component )
    {
        if( blocking && focusItems != null && !immediate )
        {
            focusItems.addElement( component );
        }
        else
        {
            component.requestFocusInWindow();
        }
    }

    /**
     * Queues an item while the input is blocked.
     * @return 1 when the item was queued, 0 when the input is not blocked
     */
    public static int queueItem( Object item )
    {
        if( blocking && queuedItems != null )
        {
            queuedItems.addElement( item );
            return 1;
        }
        return 0;
    }

    /** Drops the tasks not yet run and releases the lock. */
    public static void unlockUi()
    {
        if( instance != null )
        {
            synchronized( instance )
            {
                instance.tasks.removeAllElements();
            }
            blocking = false;
            instance.releaseLock();
        }
    }

    /** Ends the lock thread when the player shuts down; the next lock makes a new one. */
    public static void stopLockThread()
    {
        if( lockThread != null )
        {
            lockThread.interrupt();
            lockThread = null;
            instance = null;
        }
    }

    /** Hands a task to the lock thread; execute sets it going. */
    public synchronized void runTask( Runnable task )
    {
        tasks.addElement( task );
    }

    /** Wakes the lock thread to run the tasks handed over. */
    public synchronized void execute()
    {
        notifyAll();
    }

    /** Same as execute (the bars' toggle buttons set their task going so). */
    public void start()
    {
        execute();
    }

    /** Whether the input may be blocked while a task runs. */
    protected boolean canBlock()
    {
        return true;
    }

    /** Releases the block on the user's input; the UI's lock task does it. */
    public void releaseLock()
    {
    }

    /** Runs when the last task is done: the focus goes to the last component that asked for it. */
    protected void onUnlock()
    {
        if( focusItems != null && focusItems.size() > 0 )
        {
            Component last = (Component) focusItems.lastElement();
            focusItems.removeAllElements();
            last.requestFocusInWindow();
        }
        if( queuedItems != null )
        {
            queuedItems.removeAllElements();
        }
    }

    /** The lock thread: runs the tasks as they come, with the input blocked, and then unlocks. */
    public void run()
    {
        while( true )
        {
            Runnable task;
            synchronized( this )
            {
                while( tasks.isEmpty() )
                {
                    try
                    {
                        wait();
                    }
                    catch( InterruptedException e )
                    {
                        return;
                    }
                }
                task = (Runnable) tasks.elementAt( 0 );
                tasks.removeElementAt( 0 );
                running = true;
            }
            if( canBlock() )
            {
                blocking = true;
            }
            try
            {
                task.run();
            }
            catch( RuntimeException e )
            {
                e.printStackTrace();
            }
            boolean last;
            synchronized( this )
            {
                running = false;
                last = tasks.isEmpty();
            }
            if( last )
            {
                immediate = false;
                blocking = false;
                AwtFlags.uiLocked = false;
                onUnlock();
                releaseLock();
            }
        }
    }

    /** Whether focus requests wait (while a bar is laid out and painted for the first time). */
    private static boolean focusSuspended;

    /** Whether focus requests wait (suspendFocus): a bar's items then take no clicks or checks. */
    public static boolean isFocusPending()
    {
        return focusSuspended;
    }

    /** Whether no focus request is waiting to be served. */
    public static boolean isFocusReady()
    {
        return focusItems == null || focusItems.isEmpty();
    }

    /** From now on, focus requests made through request() wait until resumeFocus. */
    public static void suspendFocus()
    {
        focusSuspended = true;
        blocking = true;
        if( focusItems == null )
        {
            focusItems = new Vector();
        }
    }

    /** While a request is pending, focus requests wait (suspendFocus); then they are served (resumeFocus). */
    public static void setPending( boolean pending )
    {
        if( pending )
        {
            suspendFocus();
        }
        else
        {
            resumeFocus();
        }
    }

    /** The focus requests that waited are served: the last component that asked gets the focus. */
    public static void resumeFocus()
    {
        if( !focusSuspended )
        {
            return;
        }
        focusSuspended = false;
        blocking = false;
        if( focusItems.size() > 0 )
        {
            Component last = (Component)focusItems.lastElement();
            focusItems.removeAllElements();
            last.requestFocusInWindow();
        }
    }
}
