/*
 * Links focus and mouse events on an item to the controller. Gaining focus calls focusItem. Losing
 * focus calls leaveItem and then stopNavigation, while the mouse exiting only calls leaveItem.
 * Other mouse events, including entering, are ignored.
 */
package com.zenvinor.legacy.awt.event;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class FocusLeaveHandler extends ItemBehavior implements FocusListener, MouseListener
{
   public void focusLost(FocusEvent e) {
      super.controller.leaveItem(super.item);
      super.controller.stopNavigation();
   }

   public void focusGained(FocusEvent e) {
      super.controller.focusItem(super.item);
   }

   public void mouseReleased(MouseEvent e) { }

   public void mousePressed(MouseEvent e) { }

   public void mouseClicked(MouseEvent e) { }

   public void mouseExited(MouseEvent e) {
      super.controller.leaveItem(super.item);
   }

   public void mouseEntered(MouseEvent e) { }
}
