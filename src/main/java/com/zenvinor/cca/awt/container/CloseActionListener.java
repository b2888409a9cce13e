/*
 * Closes the caption panel when an action fires. It clears the shared panel-open flag, tells the
 * current course player to hide its caption panel, and asks the navigation bar, as a focus
 * registry, to restore focus.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
   private final CaptionContainer owner;
   CaptionContainer target;

   /**
    * The panel is marked closed and hidden before focus is restored.
    */
   public void actionPerformed(ActionEvent event) {
      // The two casts below throw ClassCastException if the player or the navigation bar is of
      // another type.
      AppState.getInstance().setPanelOpen(false);
      ((com.zenvinor.cca.player.CoursePlayer)PlayerContext.getPlayer()).setCaptionPanelVisible(false);
      ((FocusRegistry)com.zenvinor.cca.awt.NavigationBar.getInstance()).restoreFocus();
   }

   public CloseActionListener(CaptionContainer owner, CaptionContainer target) {
      this.owner = owner;
      this.target = target;
   }
}
