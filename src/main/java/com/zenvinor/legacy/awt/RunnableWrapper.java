package com.zenvinor.legacy.awt;

/**
 * ActionRunner under the name the 004 test summary uses: a task's thread (a PlaybackState), not yet
 * started; the caller starts it.
 */
public class RunnableWrapper
{
    public static Object wrap( Runnable task )
    {
        return ActionRunner.start( task );
    }

    public static Object wrap( Runnable task, boolean daemon )
    {
        return ActionRunner.start( task, daemon );
    }
}
