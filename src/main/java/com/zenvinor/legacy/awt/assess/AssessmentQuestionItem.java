package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ButtonFilteredItemFactory;
import com.zenvinor.legacy.awt.ContentPanel;
import com.zenvinor.legacy.awt.DisposableItem;
import com.zenvinor.legacy.awt.FocusableWidget;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.LabelItem;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.SkipIcon;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerListener;
import com.zenvinor.shared.awt.image.SharedImage;
import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ComponentUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

/**
 * An entry of the assessment index: an index label and a question button, plus a score
 * or a skip icon depending on the index mode of the page.
 **/
public class AssessmentQuestionItem extends Container implements
      ActionListener, PlayerListener, DisposableItem {

   /**
    * Static reference to a Shared Image used by instances of AssessmentQuestionItem.
    */
   protected static SharedImage sharedImage;

   private boolean interactive = false;

   /**
    * Key listener added to the question button when it is interactive. */
   KeyListener keyListener;

   /**
    * Reference to PlayerController so we can call it when this Item is selected */
   PlayerController controller;

   /**
    * Key used to find label text */
   String itemKey;

   /**
    * Overlay to show this Question should be skipped */
   SkipIcon skipIcon;

   /**
    * Shows the score for this Question */
   TextItem scoreItem;

   /**
    * Displays this Question */
   ButtonBase questionItem;

   /**
    * Index within page for Questions that appear as 1a, 1b, ...; -1 if none.
    */
   int subIndex;

   /**
    * Indicates which question this Question represents */
   int questionNumber;

   /**
    * The page holding this Question. */
   AssessmentContent page;

   /**
    * Field initialisers run before the constructor bodies, so setBounds and the size overrides can
    * already use these bounds.
    */
   Rectangle itemBounds = PlayerContext.getInstance()
         .getRectangle("TSAssessmentIndexItem");

   public boolean isSkippable() {
      return false;
   }

   public String getText() {
      return null;
   };

   public void setActive(boolean active) {
   };

   public void setMarked(boolean marked) {
   };

   /**
    * Override the standard equality test to only check if the buttons are the same.*/
   public boolean equals(Object o) {
      // Equality rests on the button's identity alone. Two items built with the key-only
      // constructor have no button and so compare equal.
      boolean equals = false;
      if (o instanceof AssessmentQuestionItem
            && ((AssessmentQuestionItem) o).questionItem == questionItem) {
         equals = true;
      }
      return equals;
   }

   private void addIndexLabel() {
      // Instantiate the question item label
      LabelItem qiLabel = new LabelItem("TSAssessmentIndexItem");
      qiLabel.setTextKey(itemKey);
      qiLabel.setCentered(true);
      ((Component) qiLabel).setBounds(itemBounds);
      ((ItemBase) qiLabel).drawBorder = false;
      this.add(qiLabel);

   }

   /**
    * Create the visual button for this Question, and add it to the overall container.
    */
   private void buildQuestion() {

      ButtonFilteredItemFactory factory = ButtonFilteredItemFactory.getInstance();

      // Questions are numbered from 1
      String theTitle = new String(" " + (questionNumber + 1));

      // Sub-questions get a letter appended: 1a, 1b, ...
      if (subIndex >= 0) {
         // 97 is 'a', so subIndex 0 gives 'a' and 1 gives 'b'. Question number 2 with subIndex 1
         // gives the title " 3b".
         theTitle = theTitle + String.valueOf((char) ((char) 97 + (char) subIndex));
      }

      questionItem = factory
            .createItem(new Object[] { "TSQuestion", this,
                  "Question" + theTitle, new Boolean(true) });
      ((ItemBase) questionItem).fixedSize = true;
      ((ItemBase) questionItem).drawBorder = true;

      // Only index modes other than 0 make the question button interactive
      if (page.getIndexMode() != 0) {
         // The key listener and focus setup are only applied when interactive. In index mode 0 the
         // button is disabled and gets neither.
         interactive = true;

         ComponentUtil.configureFocus((Component) questionItem);
         ((Component) questionItem).addKeyListener(keyListener);
      } else {
         interactive = false;
      }
      questionItem.setEnabled(interactive);

      // Append the title to the label text of the question item.
      questionItem.setLabelText(TextUtil.normalize(questionItem.getLabelText()) + theTitle,
            true);
      ((Component) questionItem).setBounds(PlayerContext.getInstance()
            .getRectangle("TSQuestion"));

      this.add(questionItem);

      // Index mode 1 shows the score, index mode 2 the skip icon
      if (page.getIndexMode() == 1) {
         // The score reads as "|> " plus the formatted score and a percent sign.
         scoreItem = new TextItem(
               "TSQuestionScoreItem",
               "|> " + ((ContentPanel) page).formatScore(page.getScore())
                     + "%");
         ((ItemBase) scoreItem).drawBorder = true;
         this.add(scoreItem);

      } else if (page.getIndexMode() == 2) {
         Rectangle iconBounds = PlayerContext.getInstance()
               .getRectangle("TSQuestionSkipIcon");
         skipIcon = new SkipIcon(iconBounds, sharedImage, true);
         this.add(skipIcon);
      }
   }

   /**
    * Override of Container method.  Sets maximum width and height. */
   public Dimension getMaximumSize() {
      // All three sizes equal itemBounds, so layouts cannot stretch or shrink the item.
      return new Dimension(itemBounds.width, itemBounds.height);
   }

   /**
    * Override of Container method.  Sets minimum width and height. */
   public Dimension getMinimumSize() {
      return new Dimension(itemBounds.width, itemBounds.height);
   }

   /**
    * Override of Container method.  Sets preferred width and height. */
   public Dimension getPreferredSize() {
      return new Dimension(itemBounds.width, itemBounds.height);


   }

   // ******************************************************************************
   // ActionListener Methods
   // ******************************************************************************

   /**
    * Tell the controller to navigate to the question of this Item, including its
    * sub-question if it has one.
    */
   public void actionPerformed(ActionEvent e) {

      // Navigation is opened before the question and sub-question are set, and the question is
      // shown only after both are in place.
      controller.setNavigating(true);
      controller.navigator.beginNavigation();
      controller.navigator.getQuestionNavigator().setQuestionIndex(questionNumber);

      if (subIndex >= 0) {
         // The content panel is told the sub-question only when it has sub-questions, but the
         // navigator always gets it.
         if ((((Page) page).contentPanel).hasSubQuestions()) {
            (((Page) page).contentPanel).setSubQuestionIndex(subIndex);
         }
         controller.navigator.getQuestionNavigator().setSubQuestion(subIndex, page);
      }

      controller.navigator.getQuestionNavigator().showQuestion();
   }

   // ******************************************************************************
   // PlayerListener Methods
   // ******************************************************************************

   /**
    * This Item is never locked. */
   public boolean isLocked() {
      return false;
   }

   /**
    * Always false for this Item. */
   public boolean isReviewable() {
      return false;
   }

   /**
    * Always false for this Item. */
   public boolean isHidden() {
      return false;
   }

   /**
    * Always false for this Item. */
   public boolean isSelectable() {
      return false;
   }

   public boolean isVisibleInIndex() {
      return true;
   }

   /**
    * Does nothing for this Item. */
   public void onStateChanged(int oldState, int newState, NavigationState navState) {
   }

   /**
    * Disposes all of the items that this Item owns. */
   public void disposeItems() {

      // Children are disposed in the loop before the named items. removeAll comes last so that
      // getComponent still reaches them during the loop.
      for (int i = 0; i < getComponentCount(); i++) {
         if (getComponent(i) instanceof DisposableItem) {
            ((ItemBase) getComponent(i)).disposeItems();
         }
      }
      if (questionItem != null) {
         questionItem.disposeItems();
      }
      if (scoreItem != null) {
         scoreItem.disposeItems();
      }
      if (skipIcon != null) {
         skipIcon.disposeItems();
      }
      this.removeAll();
   }

   /**
    * Disposes the page and the owned items, and releases the shared image.
    */
   public void resetItem() {

      // The page is disposed and its resources released before this item's own children go.
      if (page != null) {
         ((Page) page).dispose();
         page.releaseResources();
         page = null;
      }

      disposeItems();
      subIndex = -1;
      interactive = false;
      // The shared image is static, so releasing it here clears it for all instances until
      // loadSharedImage runs again.
      releaseImage();
   }

   public void onEnter() {
   }

   public String getAccessibleText() {
      return null;
   }

   // ==================================================================================
   // =========================== Shared Image Methods =================================
   // ==================================================================================

   /**
    * Release the shared image used by all instances of this class.
    */
   public void releaseImage() {

      if (sharedImage != null) {
         sharedImage.release();
         sharedImage = null;
      }
   }

   public static void loadSharedImage() {
      MediaTracker tracker = ImageLoader.createMediaTracker();

      // An image already loaded is kept. Only a null image is loaded.
      if (sharedImage == null) {
         sharedImage = new SharedImage(ImageLoader.loadImage(4, 3, tracker));
      }
   }

   // ==================================================================================
   // ================================== Methods =======================================
   // ==================================================================================

   /**
    * Pass the focus request on to the question button.
    */
   public void requestFocus() {
      ((FocusableWidget) questionItem).requestFocus();
   }

   /**
    * Returns a boolean indicating whether this instance of AssessmentQuestionItem supports 
    * user interaction.*/
   public boolean isInteractive() {
      return interactive;
   }

   public String getItemKey() {
      return itemKey;
   }

   // ==================================================================================
   // ================================= Constructors ===================================
   // ==================================================================================

   /**
    * Creates an instance of this class with the index label only. */
   public AssessmentQuestionItem(String key) {

      super();

      // The key-only form builds the label alone. Page, controller and the button stay null.
      this.setBounds(itemBounds);
      itemKey = key;

      this.addIndexLabel();

      ComponentUtil.setFocusTraversal(this, false);
   }

   /**
    * Creates an instance of this class for the given question and sub-question.
    */
   public AssessmentQuestionItem(AssessmentContent page, int qNumber, int oc,
         String key, KeyListener parent) {
      super();
      this.page = page;
      questionNumber = qNumber;
      subIndex = oc;
      itemKey = key;
      keyListener = parent;

      controller = PlayerController.getInstance();

      this.setBounds(itemBounds);

      // The button and its extras are added before the index label. AWT draws earlier children
      // above later ones, so they lie over the label.
      this.buildQuestion();
      this.addIndexLabel();

      ComponentUtil.setFocusTraversal(this, false);
   }

   /**
    * Creates an instance of this class for a question without sub-question. */
   public AssessmentQuestionItem(AssessmentContent page, int qNumber, String key,
         KeyListener parent) {
      // -1 as sub-index means no sub-question letter and no sub-question navigation.
      this(page, qNumber, -1, key, parent);
   }

}
