/*
 * When an action fires, passes a stored index and the inherited item to the controller's select,
 * unless FeatureFlags reports read-only.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.shared.util.FeatureFlags;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SelectionAction extends ItemBehavior implements ActionListener
{
   /**
    * Index handed to select; it stays 0 until setSelectedIndex changes it.
    */
   int selectedIndex = 0;

   public void setSelectedIndex(int theIndex) {
      this.selectedIndex = theIndex;
   }

   public int getSelectedIndex() {
      return this.selectedIndex;
   }

   public void actionPerformed(ActionEvent e) {
      FeatureFlags prop = FeatureFlags.getInstance();

      if (prop.isReadOnly()) {
         return;
      }

      super.controller.select(this.selectedIndex, super.item);
   }
}
