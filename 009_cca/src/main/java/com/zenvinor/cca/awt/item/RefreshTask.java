/*
 * Runnable that, when run, asks the shared DisplayController instance to refresh the display.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.DisplayController;

class RefreshTask implements Runnable {
   private final ItemOwner owner;

   @Override
   public void run() {
      DisplayController.getInstance().refresh();
   }

   RefreshTask(ItemOwner owner) {
      this.owner = owner;
   }
}
