/*
 * Task whose run method deactivates the owner's view with setActive(false).
 */
package com.zenvinor.legacy.awt.event;

class DeferredViewTask extends DeferredTask
{
   public void run() {
      super.owner.getView().setActive(false);
   }
}
