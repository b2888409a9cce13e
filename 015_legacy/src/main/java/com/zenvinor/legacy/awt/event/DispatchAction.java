/*
 * Calls the controller's dispatch when an action fires. Outside direct mode it passes itself, as a
 * Runnable whose run dispatches, to ComponentRegistry.schedule and starts the returned task. In
 * direct mode it calls dispatch at once.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ComponentRegistry;
import com.zenvinor.shared.awt.ScheduledTask;
import com.zenvinor.shared.awt.UiConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DispatchAction extends ItemBehavior implements Runnable, ActionListener
{
   public void run() {
      super.controller.dispatch();
   }

   public void actionPerformed(ActionEvent e) {
      if (!UiConstants.directMode) {
         ((ScheduledTask)ComponentRegistry.schedule(this)).start();
      }
      else {
         super.controller.dispatch();
      }

   }
}
