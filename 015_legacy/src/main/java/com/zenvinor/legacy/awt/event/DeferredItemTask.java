/*
 * Task whose run method passes its inherited item to the controller's processItem.
 */
package com.zenvinor.legacy.awt.event;

class DeferredItemTask extends DeferredTask
{
   public void run() {
      super.controller.processItem(super.item);
   }
}
