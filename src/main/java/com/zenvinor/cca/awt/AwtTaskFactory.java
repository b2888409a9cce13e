package com.zenvinor.cca.awt;

/** TaskLauncher under the name the 002 listeners use: a task of the player, run on its own thread. */
public class AwtTaskFactory
{
    public static Object createTask( Runnable task, boolean daemon )
    {
        return TaskLauncher.launch( task, daemon );
    }
}
