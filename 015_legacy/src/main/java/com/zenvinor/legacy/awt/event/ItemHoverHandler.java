/*
 * Drives a button item's display and button states from focus, keyboard and mouse events. The
 * display state is set only while UiConstants.directMode is off: hover, focus and activation-key
 * release give 1, and an activation key held down gives 2. In direct mode, hover and focus set
 * button state 1 instead. releaseItem drops the item reference.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ButtonItem;
import com.zenvinor.legacy.awt.ItemComponent;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.awt.UiConstants;
import com.zenvinor.shared.awt.event.ItemEventAdapter;
import com.zenvinor.shared.awt.item.InteractiveItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.Releasable;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ItemHoverHandler extends ItemEventAdapter implements FocusListener, Releasable
{
   public void releaseItem() {
	   super.item = null;
   }

   public void focusLost(FocusEvent e) {
      trace("focusLost");
      // Losing focus turns the focus highlight flag back on, after the adapter's own focus
      // handling; focusGained checks this flag.
      super.focusLost(e);
      ((ButtonItem)super.item).setFocusHighlightEnabled(true);
   }

   public void focusGained(FocusEvent e) {
      trace("focusGained");

      // Nothing happens for a disabled item, while highlighting is suppressed globally, or while
      // this button's focus highlight flag is off.
      if (super.item.isEnabled() && !UiConstants.suppressHighlight && ((ButtonItem)super.item).isFocusHighlightEnabled()) {
         // A display state of 2 is kept. With direct mode off and state 2, this branch runs and
         // its inner check skips setButtonState.
         if (UiConstants.directMode || super.item.getDisplayState() == 2) {
            if (super.item.getDisplayState() != 2) {
               super.item.setButtonState(1);
            }
         }
         else {
            super.item.setDisplayState(1);
         }
      }

   }

   public void keyReleased(KeyEvent ke) {
      trace("Key release");
      ItemComponent focused = ItemComponent.getFocusedItem();

      // Key events count only for an enabled item that ItemComponent reports as focused, and never
      // in direct mode.
      if (super.item.isEnabled() && !UiConstants.directMode && focused != null && focused.equals(super.item)) {
         if (ColorUtil.isActivationKey(ke)) {
            super.item.setDisplayState(1);
         }
      }

   }

   public void keyPressed(KeyEvent ke) {
      trace("Key press");
      ItemComponent focused = ItemComponent.getFocusedItem();

      if (super.item.isEnabled() && !UiConstants.directMode && focused != null && focused.equals(super.item)) {
         if (ColorUtil.isActivationKey(ke)) {
            super.item.setDisplayState(2);
         }
      }

   }

   public void mouseEntered(MouseEvent me) {
      trace("mouseEntered");

      if (!UiConstants.directMode && !UiConstants.suppressHighlight && super.item.isEnabled()) {
         super.item.setDisplayState(1);
         super.item.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

         // Shows the item's tooltip if it has one that is hidden.
         if (super.item.getTooltip() != null && !super.item.getTooltip().isVisible()) {
            super.item.getTooltip().setVisible(true);
         }

         Page p = NavigationState.getInstance().getCurrentPage();

         // When navigation is active in mode 0, the page is visible and accepts focus, and no item
         // has focus, the root component requests focus before the item does.
         if (NavigationState.getInstance().isActive() && NavigationState.getInstance().getMode() == 0 &&
             p.isVisible() && p.acceptsFocus() &&  ItemComponent.getFocusedItem() == null) {
            PlayerContext.getInstance().getRootComponent().requestFocus();
         }

         super.item.requestFocus();
      }
      else if (super.item.isEnabled()) {
         super.item.setButtonState(1);
      }

   }

   public ItemHoverHandler(InteractiveItem item) {
      super(item);
   }
}
