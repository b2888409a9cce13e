package com.zenvinor.cca.awt.assess;

import com.zenvinor.shared.awt.AwtGlobals;

/** The test summary's Skip Test (SubmitActionListener), on a task thread: the player goes on to the first page after the test. */
class SubmitTask implements Runnable
{
    private final SubmitActionListener listener;

    SubmitTask( SubmitActionListener listener )
    {
        this.listener = listener;
    }

    public void run()
    {
        AwtGlobals.actionInProgress = true;
        try
        {
            listener.owner.getNavigationMgr().skipTest();
        }
        finally
        {
            AwtGlobals.actionInProgress = false;
        }
    }
}
