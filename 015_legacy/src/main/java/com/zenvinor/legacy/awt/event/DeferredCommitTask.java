/*
 * Task whose run method tells the inherited controller to commit.
 */
package com.zenvinor.legacy.awt.event;

class DeferredCommitTask extends DeferredTask
{
   public void run() {
      super.controller.commit();
   }
}
