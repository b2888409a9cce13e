/*
 * Highlights the inherited item through the controller while it has focus or the mouse is over it.
 * Focus gain and mouse entry call highlight, and focus loss and mouse exit call unhighlight.
 * Pressing, releasing and clicking do nothing.
 */
package com.zenvinor.legacy.awt.event;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class FocusHoverHandler extends ItemBehavior implements FocusListener, MouseListener
{
   public void focusLost(FocusEvent e) {
      super.controller.unhighlight(super.item);
   }

   public void focusGained(FocusEvent e) {
      super.controller.highlight(super.item);
   }

   public void mouseReleased(MouseEvent e) { }

   public void mousePressed(MouseEvent e) { }

   public void mouseClicked(MouseEvent e) { }

   public void mouseExited(MouseEvent e) {
      super.controller.unhighlight(super.item);
   }

   public void mouseEntered(MouseEvent e) {
      super.controller.highlight(super.item);
   }
}
