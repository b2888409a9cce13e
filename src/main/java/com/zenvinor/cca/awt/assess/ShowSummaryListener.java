package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  An action listener that runs the action task of the test summary page.
 */
class ShowSummaryListener implements ActionListener
{
  public void actionPerformed(ActionEvent eae)
  {
   // No in-progress check is made here, so every action event starts its own background task.
   AwtTask  runTask =
    TaskLauncher.createTask(new com.zenvinor.cca.awt.assess.ActionTask(this), false);
   runTask.start();
  }
  final TestSummaryPage page;

  ShowSummaryListener(TestSummaryPage pageToNavigate )
  {
    page = pageToNavigate;
  }

}
