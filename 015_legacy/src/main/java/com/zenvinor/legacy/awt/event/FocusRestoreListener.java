/*
 * Keeps a page item's focus state in step with AWT focus events. Legacy mode is a static switch
 * shared by all instances; when it is on, both gaining and losing focus call refreshFocus. When it
 * is off, gaining focus marks the item focused. Losing focus clears the focused flag when
 * closeOnLost is set. Gaining focus logs the item's filtered accessible text while a screen reader
 * is active, except for a PopupTextItem.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.BaseItem;
import com.zenvinor.legacy.awt.ItemComponent;
import com.zenvinor.legacy.awt.PopupTextItem;
import com.zenvinor.shared.io.TextFilter;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugLog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class FocusRestoreListener implements FocusListener
{
   private boolean closeOnLost = true;
   private static boolean legacyMode = true;
   private BaseItem page;

   public void focusLost(FocusEvent e) {
      if (legacyMode) {
         page.refreshFocus();
      }

      if (this.closeOnLost) {
         ((ItemComponent)this.page).setFocused(false);
      }

   }

   public void focusGained(FocusEvent e) {
      if (legacyMode) {
         this.page.refreshFocus();
      }
      else {
         ((ItemComponent)this.page).setFocused(true);
      }

      if (PlayerContext.getInstance().isScreenReaderActive() && !(this.page instanceof PopupTextItem)) {
         DebugLog.log(TextFilter.filter(page.getAccessibleText()));
      }

   }

   public FocusRestoreListener(BaseItem item, boolean closeOnLost) {
      this.page = item;
      this.closeOnLost = closeOnLost;
   }

   public FocusRestoreListener(BaseItem item) {
      this(item, true);
   }

   public static void setLegacyMode(boolean val) {
      legacyMode = val;
   }

}
