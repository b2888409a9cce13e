/*
 * Titled container that holds its title and a submit button in a separate title container docked
 * at the north edge. addTitleBar creates that title bar before handing over to the superclass, and
 * addTitleToContainer pins the title at the bar's top-left corner. init puts the title bar first
 * among the child components, where setVisible's loop checks it. createSubmitButton right-aligns
 * the button in the bar and gives the title tab order 0 and the button tab order 1.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

public class SkillTryContainer extends TitledContainerAwt {
   private ContainerAwt titleContainer;
   /**
    * Set by createSubmitButton; null before that and after freePageResources.
    */
   private zb submitButton = null;

   /**
    * The title bar's transform is marked complete again after every reset, the same as when
    * addTitleBar creates it.
    */
   public void resetTransform() {
      super.resetTransform();
      this.titleContainer.transformComplete = true;
   }

   /**
    * Requires addTitleBar to have run, because the button's position is computed from the title
    * bar's preferred width.
    */
   public zb createSubmitButton(ActionListener listener) {
      PageItemAwt buttonItem = (PageItemAwt)ItemFactory.createItem("com.zenvinor.cca.awt.item.zb", "skilltry_sb");
      this.submitButton = (zb)buttonItem;
      this.submitButton.setLabel(PlayerContext.localize("M_SkillTry_Submit_Button"), true);
      this.submitButton.validate();
      // Right-aligns the button as x = bar width − button width − offset. Example: a bar of 600, a
      // button of 80 and an offset of 10 give x = 510.
      buttonItem.setAttrX(this.titleContainer.getPreferredWidth() - this.submitButton.getPreferredSize().width - buttonItem.getOffsetX());
      buttonItem.setAttrY(buttonItem.getOffsetY());
      // Index 0 puts the button first among the bar's AWT children.
      this.titleContainer.add(this.submitButton, 0);
      if(this.title != null) {
         ((PageItemAwt)this.title).setTabAndReadOrder(0);
      }

      buttonItem.setTabAndReadOrder(1);
      ((Component)this.submitButton).setBounds(buttonItem.getAttrX(), buttonItem.getAttrY(), this.submitButton.getPreferredSize().width, this.submitButton.getPreferredSize().height);
      this.submitButton.addActionListener(listener);
      return this.submitButton;
   }

   protected void addTitleBar(ItemAttributes attributes, String title) {
      // The bar is not resized to a scrollable child and is marked as already transformed.
      this.titleContainer = (ContainerAwt)ItemFactory.createContainer("com.zenvinor.cca.awt.container.ContainerAwt");
      this.titleContainer.resizeToScrollableComp = false;
      this.titleContainer.transformComplete = true;
      this.add(this.titleContainer, "North");
      super.addTitleBar(attributes, title);
   }

   protected void addTitleToContainer() {
      // The title goes first in the bar's child list, which is created if absent. Its position is
      // pinned at 0,0 and saved as the original before its bounds are set from its preferred size.
      if(this.title != null && this.titleContainer != null) {
         if(this.titleContainer.childComponents == null) {
            this.titleContainer.childComponents = new Vector();
            this.titleContainer.childComponents.addElement(this.title);
         } else {
            this.titleContainer.childComponents.insertElementAt(this.title, 0);
         }

         ((PageItemAwt)this.title).setAttrX(0);
         ((PageItemAwt)this.title).setAttrY(0);
         ((PageItemAwt)this.title).setAttrOrig();
         this.titleContainer.add(this.title, 0);
         ((Component)this.title).setBounds(((PageItemAwt)this.title).getAttrX(), ((PageItemAwt)this.title).getAttrY(), this.title.getPreferredSize().width, this.title.getPreferredSize().height);
      }

   }

   public void setVisible(boolean visible) {
      if(visible && !this.isVisible() && this.childComponents != null) {
         // The loop stops at the first hidden child other than the title container. So when this
         // container goes from hidden to shown, the title container is shown only if the first
         // child after it is already visible.
         for(int i = 0; i < this.childComponents.size() && (this.childComponents.elementAt(i) == this.titleContainer || ((Component)this.childComponents.elementAt(i)).isVisible()); ++i) {
            if(this.childComponents.elementAt(i) != this.titleContainer && this.titleContainer != null && !this.titleContainer.isVisible()) {
               this.titleContainer.setVisible(true);
            }
         }
      }

      super.setVisible(visible);
   }

   /**
    * Frees the button and the title bar after the superclass frees its own resources, then drops
    * both references.
    */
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
         // The title container is kept at position 0 of childComponents, ahead of the items added by
         // super.init.
         if(this.childComponents == null) {
            this.childComponents = new Vector();
            this.childComponents.addElement(this.titleContainer);
         } else {
            this.childComponents.insertElementAt(this.titleContainer, 0);
         }
      }

   }
}
