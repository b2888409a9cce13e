package com.zenvinor.cca.awt;

/** A task run on the AWT event thread (007 cmap PlayerActionTask): execute() queues run(). */
public abstract class UiTask implements Runnable
{
    public void execute()
    {
        java.awt.EventQueue.invokeLater( this );
    }
}
