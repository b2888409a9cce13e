/*
 * Runnable that brings a ScrollableTitledContainer back in line with its parent and its content.
 * It widens the container to the parent's width when the container is smaller than the parent in
 * either dimension. It then refreshes the scroll container's values and repaints. Last, it
 * re-registers the Shift+Tab key listener when the content's focus target has changed.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.shared.awt.FocusUtils;

class BoundsUpdater implements Runnable {
   private final ScrollableTitledContainer container;

   public void run() {
      // Runs only when the container is narrower or shorter than its parent. For a 400x300 parent
      // and a 380x500 container, the width test alone triggers it, and the container is reset to
      // origin 0,0 with width 400 and its preferred height.
      if (this.container.getParent() != null && (this.container.getBounds().width < this.container.getParent().getBounds().width || this.container.getBounds().height < this.container.getParent().getBounds().height)) {
         this.container.setBounds(0, 0, this.container.getParent().getBounds().width, this.container.getPreferredHeight());
      }

      // While the parent page is in setup, only updateValues(0) runs; otherwise updateValues(1)
      // also runs after it.
      if (this.container.getParentPage() != null && this.container.getParentPage().isInSetup()) {
         ((TitledContainerAwt)this.container).getScrollContainer().updateValues(0);
      } else {
         ((TitledContainerAwt)this.container).getScrollContainer().updateValues(0);
         ((TitledContainerAwt)this.container).getScrollContainer().updateValues(1);
      }

      ((ContainerAwt)this.container).clippedPaint();
      // Re-register the Shift+Tab listener when the focus target has changed
      if (FocusUtils.findFocusTarget(this.container.contentItem) != this.container.shiftTabTarget) {
         // The current listener is removed before a new one is set, so the new listener is built
         // against the current target.
         this.container.removeShiftTabKeyListener();
         this.container.setShiftTabKeyListener();
      }

   }

   BoundsUpdater(ScrollableTitledContainer container) {
      this.container = container;
   }
}
