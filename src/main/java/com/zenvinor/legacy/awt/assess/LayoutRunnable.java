/*
 * Starts the current test through the navigator of its StartTestListener's controller.
 */
package com.zenvinor.legacy.awt.assess;

class LayoutRunnable implements Runnable
{
    public void run()
    {
        StartTestListener.getPlayer(outer).navigator.startTest();
    }

    LayoutRunnable(StartTestListener startTestListener)
    {
        outer = startTestListener;
    }

    private final StartTestListener outer;
}
