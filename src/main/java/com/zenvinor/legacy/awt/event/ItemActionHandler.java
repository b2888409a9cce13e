/*
 * An action event asks the controller to highlight the inherited item; the event itself is
 * ignored.
 */
package com.zenvinor.legacy.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ItemActionHandler extends ItemBehavior implements ActionListener
{
   public void actionPerformed(ActionEvent e) {
      super.controller.highlight(super.item);
   }
}
