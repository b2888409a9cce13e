/*
 * Keyboard handling for a resources container while its close button has focus. Tab sends focus to
 * the container. Shift+Tab sends it to the focusable component before the button, wrapping to the
 * last one. Space or Enter activates the toggle button.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.FocusHelper;
import com.zenvinor.shared.awt.FocusRegistry;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SkillTryKeyAdapter extends KeyAdapter {
   private final ResourcesContainer container;

   public void keyPressed(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int modifiers = event.getModifiers();
      ScrollableItem focusedItem = PageItemAwt.getCurrentlyFocusedItem();
      if(focusedItem != null && ((Object)focusedItem).equals(this.container.closeResourcesButton)) {
         // Key code 9 is Tab; with no modifiers it is consumed and focus goes to the container
         // itself.
         if(keyCode == 9) {
            if(modifiers == 0) {
               event.consume();
               this.container.requestFocus();
            } else if((modifiers & 1) == 1) {
               event.consume();
               // When nothing comes before the button, focus wraps to the container's last
               // focusable component; if there is none either, focus does not move.
               Component previous = FocusHelper.previousFocusable(this.container, this.container.closeResourcesButton);
               if(null == previous) {
                  previous = FocusHelper.lastFocusable(this.container);
               }

               if(previous != null) {
                  previous.requestFocus();
               }
            }
         } else if((keyCode == 32 || keyCode == 10) && modifiers == 0) {
            // Space (32) or Enter (10) without modifiers activates the toggle button rather than
            // the close button. The event is not consumed.
            this.container.toggleResourcesButton.activate();
         }
      }

   }

   SkillTryKeyAdapter(ResourcesContainer container) {
      this.container = container;
   }
}
