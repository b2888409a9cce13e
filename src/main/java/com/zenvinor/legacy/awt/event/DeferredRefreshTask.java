/*
 * Task whose run method asks the inherited controller to refresh.
 */
package com.zenvinor.legacy.awt.event;

class DeferredRefreshTask extends DeferredTask
{
   public void run() {
      super.controller.refresh();
   }
}
