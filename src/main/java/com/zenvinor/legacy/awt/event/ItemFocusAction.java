/*
 * An action event passes the inherited item to the controller's focusItem; the event itself is
 * ignored.
 */
package com.zenvinor.legacy.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemFocusAction extends ItemBehavior implements ActionListener
{
   public void actionPerformed(ActionEvent e) {
      super.controller.focusItem(super.item);
   }
}
