/*
 * Moves keyboard focus out of a watched component when Tab or Shift+Tab is pressed on it. Plain
 * Tab passes focus on to the next component. Shift+Tab leaves the page: an HTML page exits focus
 * itself, and any other page hands focus to the navigation bar.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ExitFocusKeyAdapter extends KeyAdapter {
   private final CaptionContainer owner;
   protected Component focusComponent;

   public void keyPressed(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int modifiers = event.getModifiers();
      ScrollableItem focusedItem = PageItemAwt.getCurrentlyFocusedItem();
      // Acts only when the currently focused item is the watched component and the key is Tab (key
      // code 9); every other key falls through untouched.
      if(focusedItem != null && ((Object)focusedItem).equals(this.focusComponent) && keyCode == 9) {
         if(modifiers == 0) {
            // Plain Tab is consumed only when native tab traversal is off; when it is on, the
            // platform moves focus itself.
            if(!AppSettings.getInstance().isNativeTabTraversal()) {
               event.consume();
               this.focusComponent.transferFocus();
            }
         } else if((modifiers & 1) == 1) {
            // Shift+Tab (modifier bit 1) is always consumed, so the platform's reverse traversal
            // never runs alongside the manual exit.
            event.consume();
            if(this.owner.parentPage.isPageHtml()) {
               this.owner.parentPage.exitFocus();
            } else {
               com.zenvinor.cca.awt.NavigationBar.getInstance().takeFocus(true);
            }
         }
      }

   }

   public ExitFocusKeyAdapter(CaptionContainer owner, Component focusComponent) {
      this.owner = owner;
      this.focusComponent = null;
      this.focusComponent = focusComponent;
   }
}
