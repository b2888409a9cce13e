/*
 * Forwards any action event to the inherited controller's default action; the event itself is
 * ignored.
 */
package com.zenvinor.legacy.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DefaultActionHandler extends ItemBehavior implements ActionListener
{
   public void actionPerformed(ActionEvent e) {
      super.controller.performDefaultAction();
   }
}
