/*
 * On an action event, marks a show as pending on the controller, then passes itself to
 * ActionRunner.start and plays the returned state. Its run method shows the owner's view.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.shared.awt.PlaybackState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedShowAction extends ItemBehavior implements Runnable, ActionListener
{
   public void run() {
      super.owner.getView().showView();
   }

   public void actionPerformed(ActionEvent e) {
      super.controller.setShowPending(true);
      ((PlaybackState)ActionRunner.start(this)).play();
   }
}
