package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseAttributes;
import com.zenvinor.cca.util.ItemSpecs;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

public class SkillTryContainer extends TitledContainerAwt {
   private ContainerAwt titleContainer;
   private ButtonItemAwt submitButton = null;

   /**
    * The title container stays locked across transform resets, matching how createTitle sets it
    * up.
    */
   public void resetTransform() {
      super.resetTransform();
      this.titleContainer.transformLocked = true;
   }

   /**
    * The button is right-aligned in the title bar: x = title width - button width - offsetX. For
    * example, 600 - 80 - 10 = 510. It goes first in the title container, and tab order puts the
    * title at 0 and the button at 1.
    */
   public ButtonItemAwt createSubmitButton(ActionListener listener) {
      PageItemAwt buttonItem = (PageItemAwt)ItemFactory.createItem(ItemSpecs.itemSpec("button_item", "skilltrySubmit", "skilltry_sb", "itemstyle_skilltry_submit_button"));
      this.submitButton = (ButtonItemAwt)buttonItem;
      ((ButtonItem)this.submitButton).setLabel(PlayerContext.localize("M_SkillTry_Submit_Button"), true);
      this.submitButton.initLayout();
      buttonItem.setAttrX(this.titleContainer.getPreferredWidth() - this.submitButton.getPreferredSize().width - buttonItem.getOffsetX());
      buttonItem.setAttrY(buttonItem.getOffsetY());
      this.titleContainer.add(this.submitButton, 0);
      if(this.titleItem != null) {
         ((PageItemAwt)this.titleItem).setTabAndReadOrder(0);
      }

      buttonItem.setTabAndReadOrder(1);
      ((Component)this.submitButton).setBounds(buttonItem.getAttrX(), buttonItem.getAttrY(), this.submitButton.getPreferredSize().width, this.submitButton.getPreferredSize().height);
      ((ButtonItem)this.submitButton).addActionListener(listener);
      return this.submitButton;
   }

   protected void createTitle(CourseAttributes attributes, String title) {
      // The title container is built before super.createTitle. addPageToTitle does nothing while
      // it is null.
      this.titleContainer = (ContainerAwt)ItemFactory.createItem(ItemSpecs.containerSpec("cont_title", "containerstyle_step_title", "text_item_container"));
      this.titleContainer.autoSize = false;
      this.titleContainer.transformLocked = true;
      this.add(this.titleContainer, "North");
      super.createTitle(attributes, title);
   }

   /**
    * The title goes first among the title container's children, at 0,0. setAttrOrig records that
    * position.
    */
   protected void addPageToTitle() {
      if(this.titleItem != null && this.titleContainer != null) {
         if(this.titleContainer.childItems == null) {
            this.titleContainer.childItems = new Vector();
            this.titleContainer.childItems.addElement(this.titleItem);
         } else {
            this.titleContainer.childItems.insertElementAt(this.titleItem, 0);
         }

         ((PageItemAwt)this.titleItem).setAttrX(0);
         ((PageItemAwt)this.titleItem).setAttrY(0);
         ((PageItemAwt)this.titleItem).setAttrOrig();
         this.titleContainer.add(this.titleItem, 0);
         ((Component)this.titleItem).setBounds(((PageItemAwt)this.titleItem).getAttrX(), ((PageItemAwt)this.titleItem).getAttrY(), this.titleItem.getPreferredSize().width, this.titleItem.getPreferredSize().height);
      }

   }

   public void setVisible(boolean visible) {
      if(visible && !this.isVisible() && this.childItems != null) {
         // The loop stops at the first hidden child. So when this container goes from hidden to
         // shown, the title container is shown only if the first child is already visible.
         for(int i = 0; i < this.childItems.size() && ((Component)this.childItems.elementAt(i)).isVisible(); ++i) {
            if(this.titleContainer != null && !this.titleContainer.isVisible()) {
               this.titleContainer.setVisible(true);
            }
         }
      }

      super.setVisible(visible);
   }

   public void freePageResources() {
      super.freePageResources();
      if(this.submitButton != null) {
         this.submitButton.freePageResources();
         this.submitButton = null;
      }

      if(this.titleContainer != null) {
         this.titleContainer.freePageResources();
         this.titleContainer = null;
      }

   }

   public void init(ContainerData data) {
      super.init(data);
      if(this.titleContainer != null) {
         // The title container is kept at position 0 of childItems, ahead of the items added by
         // super.init.
         if(this.childItems == null) {
            this.childItems = new Vector();
            this.childItems.addElement(this.titleContainer);
         } else {
            this.childItems.insertElementAt(this.titleContainer, 0);
         }
      }

   }
}
