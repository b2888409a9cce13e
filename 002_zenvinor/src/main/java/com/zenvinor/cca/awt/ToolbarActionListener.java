package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionListener
  implements ActionListener
{
  private final AssessmentToolbar target;

  ToolbarActionListener(AssessmentToolbar target)
  {
    super();
    this.target = target;
  }

  public void actionPerformed(ActionEvent event)
  {
    // create the task for this action
    AwtTask idleGenerator = TaskFactory.createTask(new ToolbarActionTask(this), false);

    AnimationFlags.active = true;

    // run the task
    idleGenerator.start();
  }

  /**
   * Static accessor giving ToolbarActionTask access to the private target.
   */
  static AssessmentToolbar getTarget(ToolbarActionListener listener)
  {
    return listener.target;
  }

}
