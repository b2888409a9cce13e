/*
 * Key listener that handles Tab and Shift+Tab only while a given focus target is the currently
 * focused page item. Plain Tab moves focus on from the target unless the application is embedded.
 * Shift+Tab moves focus out of the owning container: to the page container's exit when the page is
 * HTML, or else to the last item of the player's navigation bar.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FocusTabKeyListener extends KeyAdapter {
   /**
    * Compared with PageItemAwt's currently focused item, so the handling below applies only while
    * this component holds focus.
    */
   protected Component focusTarget = null;
   private final ScrollableTitledContainer navigationContainer;

   public void keyPressed(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int modifiers = event.getModifiers();
      ScrollableItem focusedItem = PageItemAwt.getCurrentlyFocusedItem();
      // A null focused item makes this false, so the key is left untouched.
      boolean isTarget = focusedItem != null && focusedItem.equals(this.focusTarget);
      // Tab moves on to the next component, Shift+Tab leaves the container
      if (isTarget && keyCode == 9) {
         // Zero modifiers means plain Tab; in embedded mode the event is not consumed, so the
         // default traversal handles it.
         if (modifiers == 0) {
            if (!AppSettings.getInstance().isEmbedded()) {
               event.consume();
               this.focusTarget.transferFocus();
            }
         } else if ((modifiers & 1) == 1) {
            // Shift+Tab is consumed here, and this test also matches when other modifiers are held
            // with Shift.
            event.consume();
            if (this.navigationContainer.pageContainer.isPageHtml()) {
               this.navigationContainer.pageContainer.exitFocus();
            } else {
               ((CoursePlayer)PlayerContext.getPlayer()).getSession().getPlayerFrame().getNavigationBar().focusLastItem();
            }
         }
      }

   }

   public FocusTabKeyListener(ScrollableTitledContainer navigationContainer, Component focusTarget) {
      this.navigationContainer = navigationContainer;
      this.focusTarget = null;
      this.focusTarget = focusTarget;
   }
}
