/*
 * Any action event tells the inherited controller to clear; the event itself is ignored.
 */
package com.zenvinor.legacy.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAction extends ItemBehavior implements ActionListener
{
   public void actionPerformed(ActionEvent e) {
      super.controller.clear();
   }
}
