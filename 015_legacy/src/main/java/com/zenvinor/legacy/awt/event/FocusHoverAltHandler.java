/*
 * Maps focus and mouse hover on one item to the controller. Gaining focus or the mouse entering
 * calls enterItem for the inherited item. Losing focus or the mouse exiting calls removeItem.
 * Pressing, releasing and clicking do nothing.
 */
package com.zenvinor.legacy.awt.event;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class FocusHoverAltHandler extends ItemBehavior implements FocusListener, MouseListener
{
   public void focusLost(FocusEvent e) {
      super.controller.removeItem(super.item);
   }

   public void focusGained(FocusEvent e) {
      super.controller.enterItem(super.item);
   }

   public void mouseReleased(MouseEvent e) { }

   public void mousePressed(MouseEvent e) { }

   public void mouseClicked(MouseEvent e) { }

   public void mouseExited(MouseEvent e) {
      super.controller.removeItem(super.item);
   }

   public void mouseEntered(MouseEvent e) {
      super.controller.enterItem(super.item);
   }
}
