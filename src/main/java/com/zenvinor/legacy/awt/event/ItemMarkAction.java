/*
 * An action event passes the inherited item to the controller's markItem; the event itself is
 * ignored.
 */
package com.zenvinor.legacy.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ItemMarkAction extends ItemBehavior implements ActionListener
{
   public void actionPerformed(ActionEvent e) {
      super.controller.markItem(super.item);
   }
}
