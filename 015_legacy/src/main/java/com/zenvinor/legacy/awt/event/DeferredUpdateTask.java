/*
 * Task whose run method asks the inherited controller to update.
 */
package com.zenvinor.legacy.awt.event;

class DeferredUpdateTask extends DeferredTask
{
   public void run() {
      super.controller.update();
   }
}
