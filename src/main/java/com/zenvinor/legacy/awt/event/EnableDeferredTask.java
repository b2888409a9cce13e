/*
 * Task whose run method enables the controller's items with setItemsEnabled(true).
 */
package com.zenvinor.legacy.awt.event;

class EnableDeferredTask extends DeferredTask
{
   public void run() {
      super.controller.setItemsEnabled(true);
   }
}
