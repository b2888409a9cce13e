/*
 * Turns a toolbar action event into asynchronous work. Each event launches a ToolbarActionTask
 * built from this listener, sets the shared AnimationFlags.active flag, then starts the task. The
 * task reaches the target container through the static getTarget.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionListener
  implements ActionListener
{
  private final ContainerAwt target;

  ToolbarActionListener(ContainerAwt target)
  {
    super();
    this.target = target;
  }

  public void actionPerformed(ActionEvent event)
  {
    // create the task for this action
    AwtTask idleGenerator = (AwtTask) TaskLauncher.launch(new ToolbarActionTask(this), false);

    AnimationFlags.active = true;

    // run the task
    idleGenerator.start();
  }

  static ContainerAwt getTarget(ToolbarActionListener listener)
  {
    return listener.target;
  }

}
