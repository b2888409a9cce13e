/*
 * Task whose run method passes its inherited item to the controller's invokeItem.
 */
package com.zenvinor.legacy.awt.event;

class DeferredItemCallTask extends DeferredTask
{
   public void run() {
      super.controller.invokeItem(super.item);
   }
}
