/*
 * Starts navigation from a test summary navigation item. actionPerformed passes this object to a
 * task from TaskLauncher, and run then goes to the page's pending target, but only when that
 * target is nonzero.
 */
package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.shared.awt.AwtGlobals;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  An action listener for navigation items on test summary.
 */
class NavigationActionListener implements Runnable, ActionListener
{
   // implement runnable
   public void run()
   {
      // navigate only when a target is pending
      if (page.getNavigationMgr().getPendingTarget() != 0)
      {
         page.getNavigationMgr().goToPendingTarget();
      }

   }


   public void actionPerformed(final ActionEvent ae)
   {
     // An action that arrives while AwtGlobals.actionInProgress is set is dropped, not queued, so
     // no task is created for it.
     if( !AwtGlobals.actionInProgress )
     {
        AwtTask runTask =
                   TaskLauncher.createTask(this, true);
        // The navigation flag is raised before the task is started.
        AwtGlobals.navigationStarted = true;
        runTask.start();
     }
   }

  private   final TestSummaryPage page;

  public NavigationActionListener(TestSummaryPage pageToNavigate )
  {
    super();
    page = pageToNavigate;
  }

}
