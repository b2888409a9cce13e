package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.TransitionEffect;

/** The task threads the 003 pages use: a task that shows what a page reveals runs as a transition. */
public class AudioHelper
{
    /**
     * Makes the transition that runs the task; the caller starts it.
     *
     * @param task what the transition runs
     * @param daemon true for a task that must not keep the program alive
     * @return the task's transition (a TransitionEffect), not yet started
     */
    public static Object schedule( Runnable task, boolean daemon )
    {
        return new TransitionEffect( task, daemon );
    }
}
