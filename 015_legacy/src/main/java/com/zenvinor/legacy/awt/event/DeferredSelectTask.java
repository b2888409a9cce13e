/*
 * Task whose run method selects the inherited item in the owner's view.
 */
package com.zenvinor.legacy.awt.event;

class DeferredSelectTask extends DeferredTask
{
   public void run() {
      super.owner.getView().select(super.item);
   }
}
