package com.zenvinor.cca.awt;

/** TaskLauncher under the name the 002 items use: a task of the player on its own thread (an AwtTask). */
public class AwtUtil
{
    public static Object wrapTask( Runnable task, boolean daemon )
    {
        return TaskLauncher.launch( task, daemon );
    }
}
