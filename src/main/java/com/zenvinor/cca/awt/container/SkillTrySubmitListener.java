/*
 * Closes the resources panel through its toggle button when submit fires while that button is
 * selected. Otherwise it does nothing.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.PageItemAwt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkillTrySubmitListener implements ActionListener {
   private final ResourcesContainer container;

   public void actionPerformed(ActionEvent event) {
      if(this.container.toggleResourcesButton.isSelected()) {
         // Hotspot focus is turned off while the toggle runs and back on at the end. The caption
         // panel is hidden when the current page has no captions.
         this.container.courseController.getCurrentPage().setHotspotsFocusEnabled(false);
         this.container.toggleResourcesButton.buttonClicked();
         // Writes the button's own selected state back to it after the click.
         this.container.toggleResourcesButton.setSelected(this.container.toggleResourcesButton.isSelected());
         ((PageItemAwt)this.container.toggleResourcesButton).requestFocus();
         if(!this.container.courseController.getCurrentPage().hasCaptions()) {
            this.container.courseController.setCaptionPanelVisible(false);
         }

         this.container.courseController.getCurrentPage().setHotspotsFocusEnabled(true);
      }

   }

   public SkillTrySubmitListener(ResourcesContainer container) {
      this.container = container;
   }
}
