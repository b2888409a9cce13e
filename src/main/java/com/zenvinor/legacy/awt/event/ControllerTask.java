package com.zenvinor.legacy.awt.event;

/**
 * A task that a button of the player hands to the controller's task thread (ActionRunner): it
 * runs away from the AWT event thread, so that the work it starts does not hold up the window.
 */
public abstract class ControllerTask implements Runnable
{
    protected ControllerTask()
    {
    }
}
