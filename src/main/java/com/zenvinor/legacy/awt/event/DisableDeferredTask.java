/*
 * Task whose run method disables the controller's items with setItemsEnabled(false).
 */
package com.zenvinor.legacy.awt.event;

class DisableDeferredTask extends DeferredTask
{
   public void run() {
      super.controller.setItemsEnabled(false);
   }
}
