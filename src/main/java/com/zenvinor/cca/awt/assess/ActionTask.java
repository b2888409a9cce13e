package com.zenvinor.cca.awt.assess;

import com.zenvinor.shared.awt.AwtGlobals;

/** The test summary's Take Test (ShowSummaryListener), on a task thread: the test begins at its first page. */
class ActionTask implements Runnable
{
    private final ShowSummaryListener listener;

    ActionTask( ShowSummaryListener listener )
    {
        this.listener = listener;
    }

    public void run()
    {
        AwtGlobals.actionInProgress = true;
        try
        {
            listener.page.getNavigationMgr().startTest();
        }
        finally
        {
            AwtGlobals.actionInProgress = false;
        }
    }
}
