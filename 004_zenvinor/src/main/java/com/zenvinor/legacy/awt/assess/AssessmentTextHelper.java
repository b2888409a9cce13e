package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.AnswerItem;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.ItemPanel;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.awt.event.ItemFocusListener;
import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlayerSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.TextField;

/**
 * Static helpers that adapt the items of assessment pages when the accessibility mode is on:
 * status texts of check and match items, answer items that take over the text of the item
 * following them, hidden text items, the reader hint and focus listeners for fill-in forms.
 */
public class AssessmentTextHelper {

   static protected final String shouldBeLabel;

   static protected final String notMatchedLabel;

   static protected final String matchedToLabel;

   public static final String uncheckedLabel;

   public static final String checkedLabel;

   static protected final String incorrectLabel;

   static protected final String correctLabel;

   static {
      // These labels are read once, when the class loads, so PlayerContext must already hold the
      // strings by then. Each label starts with a space so it can be appended straight after the
      // item text. The matched-to and should-be labels also end with a space because a text
      // follows them.
      correctLabel = " " + PlayerContext.getInstance().getString("M_Correct");
      incorrectLabel = " " + PlayerContext.getInstance().getString("M_Incorrect");
      checkedLabel = " " + PlayerContext.getInstance().getString("M_Checked");
      uncheckedLabel = " " + PlayerContext.getInstance().getString("M_Unchecked");
      matchedToLabel = " " + PlayerContext.getInstance().getString("M_MatchedTo") + " ";
      notMatchedLabel = " " + PlayerContext.getInstance().getString("M_NotMatched");
      shouldBeLabel = " " + PlayerContext.getInstance().getString("M_ShouldBe") + " ";
   }

   /**
    * For every AnswerItem in the given container that has a label, pass that label on to the
    * MatchItems that refer to the AnswerItem.
    */
   protected static void propagateItemTexts(ItemContainer matchedItems) {
      Component[] matchedComps = ((Container) matchedItems).getComponents();

      for (int i = 0; i < matchedComps.length; i++) {

         if (matchedComps[i] instanceof AnswerItem) {
            AnswerItem matchedChoice = (AnswerItem) matchedComps[i];

            String answerText = matchedChoice.getLabel();

            // An AnswerItem with a null label leaves its MatchItems as they are.
            if (answerText != null) {
               updateMatchedChoices(matchedChoice, answerText, matchedItems);
            }
         }
      }
   }

   /**
    * Set a Check Item's text to reflect its current checked/unchecked state. If the Item
    * shows its status, add a piece of text indicating "correct" or "incorrect" status.
    * Nothing is changed unless the Item has a text and the accessibility mode is on.
    */
   public static void setItemStatusText(CheckItem changedItem, boolean checkChangedText) {

      if (((StatusTextItem) changedItem).text != null && PlayerSettings.getInstance().isAccessibilityMode()) {

         // The status words follow the item text in a fixed order: checked state first, then
         // correctness only when the item shows its status. For example, a checked and correct
         // item reads as its text, the checked label, then the correct label.
         StringBuffer reviewText = new StringBuffer(((StatusTextItem) changedItem).text);

         if (changedItem.checked) {
            reviewText.append(checkedLabel);

         } else {
            reviewText.append(uncheckedLabel);
         }

         if (((StatusTextItem) changedItem).showStatus) {

            if (changedItem.isCorrect()) {
               reviewText.append(correctLabel);

            } else {
               reviewText.append(incorrectLabel);
            }
         }
         ((StatusTextItem) changedItem).setText(reviewText.toString(), checkChangedText);
      }
   }

   /**
    * Set a Match Item's text to reflect its current matched/unmatched state.  If the Item
    * shows its status, add a piece of text indicating "correct" status, the expected match
    * or "incorrect" status. Nothing is changed unless the Item has a text and the
    * accessibility mode is on.
    */
   public static void setChoiceStatusText(MatchItem changedChoice, boolean checkSizeChange) {

      if (((StatusTextItem) changedChoice).text != null && PlayerSettings.getInstance().isAccessibilityMode()) {

         StringBuffer reviewText = new StringBuffer(((StatusTextItem) changedChoice).text);

         // An index of -1 marks a choice that is not matched yet. A matched choice without matched
         // text gets no match part at all.
         if (changedChoice.matchTarget.getIndex() == -1) {
            reviewText.append(notMatchedLabel);

         } else if (changedChoice.matchedText != null) {
            reviewText.append(matchedToLabel);
            reviewText.append(changedChoice.matchedText);
         }
         if (((StatusTextItem) changedChoice).showStatus) {

            if (changedChoice.isCorrect()) {
               reviewText.append(correctLabel);

            } else if (changedChoice.expectedText != null) {
               reviewText.append(shouldBeLabel);
               reviewText.append(changedChoice.expectedText);

            } else {
               reviewText.append(incorrectLabel);
            }
         }
         ((StatusTextItem) changedChoice).setText(reviewText.toString(), checkSizeChange);
      }
   }

   /**
    * Remove the given Item from its parent and reinsert it just after the given index,
    * then switch the Item to its bordered look.
    */
   private static void moveAfter(ItemBase textItem, int compIndex, AssessmentState matchedItemsCon) {

      ((Container) matchedItemsCon).remove(textItem);
      // Put the TextItem right after the just-processed Answer Item.
      ((Container) matchedItemsCon).add(textItem, compIndex + 1);

      textItem.bordered = true;
   }

   /**
    * Find the TextItem that belongs to the AnswerItem at the given index, looking from the
    * next index on. Returns null if the Page finds none.
    */
   private static TextItem findTextItemAfter(Component[] items, int index,
         AssessmentState matchedItemsCon) {

      // The search starts just after the Answer Item. A negative result means no TextItem belongs
      // to it.
      int tiIndex = ((Page) matchedItemsCon).findItemIndex(items, index + 1, items[index]);

      if (tiIndex >= 0) {
         return (TextItem) items[tiIndex];
      }
      return null;
   }

   /**
    * Set the matched text of every MatchItem on the page that refers to the given choice.
    */
   protected static void updateMatchedChoices(AnswerItem choice, String labelText,
         AssessmentState matchedItemsCon) {

      int choiceId = choice.getIndex();

      // Every MatchItem with this choice id is updated, not only the first.
      for (int i = 0; i < ((AssessmentContent) (Object) matchedItemsCon).components.length; i++) {

         if (((AssessmentContent) (Object) matchedItemsCon).components[i] instanceof MatchItem) {
            MatchItem matchedItem = (MatchItem) ((AssessmentContent) (Object) matchedItemsCon).components[i];

            if (matchedItem.choiceId == choiceId) {
               matchedItem.setMatchedText(labelText);
            }
         }
      }
   }

   /**
    * Process the next Answer Item at or after the given index: the TextItem that belongs to it
    * is suppressed and moved right after it, and its text becomes the Answer Item's label and
    * the matched text of the MatchItems referring to it.
    * <p>
    * Returns the index following the processed Answer Item, or -1 if there is none left.
    **/
   static int takeNextAnswer(int lastCompIndex, AssessmentState matchedItemsCon) {

      // The component list is fetched anew on each call, so it reflects the moves done by earlier
      // calls.
      Component[] comps = ((Container) matchedItemsCon).getComponents();

      for (int currentIndex = lastCompIndex; currentIndex < comps.length; currentIndex++) {

         if (comps[currentIndex] instanceof AnswerItem) {
            // We found the current Answer Item
            AnswerItem answerItem = (AnswerItem) comps[currentIndex];

            TextItem textItem = findTextItemAfter(comps, currentIndex, matchedItemsCon);
            // Without a TextItem the Answer Item keeps its label and the MatchItems are left
            // untouched.
            String podText = null;
            if (textItem != null) {
               textItem.setSuppressed(true);
               podText = TextUtil.normalize(textItem.getText());
               // The TextItem lies after the Answer Item, so removing it does not shift the Answer
               // Item. Inserting at currentIndex + 1 then puts it directly behind it.
               moveAfter(textItem, currentIndex, matchedItemsCon);
            }

            if (podText != null) {
               answerItem.setLabel(podText);
               // Now also update the matched Items based on the newly set Answer text
               updateMatchedChoices(answerItem, podText, matchedItemsCon);
            }

            // After the move the TextItem sits at this index, so the next call starts on it and
            // passes over it unless it is an AnswerItem itself.
            return currentIndex + 1;
         }
      }
      return -1;
   }

   /**
    * Process all Answer Items of the container one after another, until no more can be found.
    **/
   public static void processAllAnswers(AssessmentState matchedItemsCon) {

      // Start at beginning of the component list
      int currentPos = 0;

      // Each call returns a larger index or -1, so the loop ends. An empty container gives -1 on
      // the first call.
      do {
         currentPos = takeNextAnswer(currentPos, matchedItemsCon);
      } while (currentPos != -1);
   }

   /**
    * In accessibility mode, hide the hideable Text Items of the page, except review markers.
    */
   public static void hideTextItems(AssessmentContent page) {

      if (!PlayerSettings.getInstance().isAccessibilityMode()) {
         return;
      }

      // Get an array of the PSML items on the page.
      ItemBase[] psmlItems = ((Page) page).getItems();

      for (int i = 0; i < psmlItems.length; i++) {

         // Review markers stay visible even when they are hideable Text Items.
         if (!((Object) psmlItems[i] instanceof ReviewMarkerItem)
               && psmlItems[i] instanceof TextItem && ((TextItem) psmlItems[i]).isHideable()) {

            psmlItems[i].setVisible(false);
         }
      }
   }

   /**
    * If the page is in Review State and the accessibility mode is on, hide the page's hint.
    */
   public static void hideIfReview(AssessmentContent page) {

      if (!((Page) page).isReviewState() || !PlayerSettings.getInstance().isAccessibilityMode()) {
         return;
      }
      if (page.hintItem != null) {
         ((ItemBase) page.hintItem).setVisible(false);
         // The hint flag is cleared along with hiding, so the page does not count the hint as
         // shown.
         page.setHintShown(false);
      }
   }

   /**
    * If the page has a reader hint text, add it to the page as a disabled, bordered Text Item.
    */
   public static void addReaderHint(AssessmentContent page) {

      String hintStr = page.getReaderHintText();
      if (hintStr != null) {

         // Each call creates and adds a new hint item and replaces readerHint, so this should run
         // once per page.
         page.readerHint = new TextItem(PlayerContext.getInstance().getRectangle("ReaderHint"),
               hintStr, true);

         page.readerHint.applyHintStyle();
         ((Component) page.readerHint).setEnabled(false);

         ((ItemBase) page.readerHint).bordered = true;

         // Add to the Page
         ((ItemPanel) page).add(page.readerHint);
      }
   }

   /**
    * Find a TextItem whose lower left corner lies in the area just above the left end of the field.
    */
   static protected TextItem findLabelNear(TextField field, AssessmentForm form) {
      Rectangle fieldBounds = field.getBounds();
      // The search area is 60 wide and 20 high, ending at the field's top. For a field at (100,
      // 200) it spans x 90 to 149 and y 180 to 199. Rectangle.contains excludes the right and
      // bottom edges, so a label whose bottom is exactly at y 200 is not found.
      Rectangle labelBounds = new Rectangle(fieldBounds.x - 10, fieldBounds.y - 20, 60, 20);
      Component kids[] = ((Container) form).getComponents();
      for (int i = 0; i < kids.length; ++i) {
         if (kids[i] instanceof TextItem) {
            Rectangle kidBounds = kids[i].getBounds();
            // The first TextItem in component order whose lower left corner falls inside the area
            // wins.
            if (labelBounds.contains(kidBounds.x, kidBounds.y + kidBounds.height)) {
               return (TextItem) kids[i];
            }
         }
      }
      return null;
   }

   static protected TextField findTextField(AssessmentForm form) {
      Component kids[] = ((Container) form).getComponents();
      // Only the first TextField in component order is returned, or null if the form has none.
      for (int i = 0; i < kids.length; ++i) {
         if (kids[i] instanceof TextField) {
            return (TextField) kids[i];
         }
      }
      return null;
   }

   /**
    * Attach a FocusListener for the label above it to the first TextField in the given form.
    */
   public static void attachFocusListener(AssessmentForm form) {
      if (!PlayerSettings.getInstance().isAccessibilityMode()) {
         return;
      }
      TextField textField = findTextField(form);
      if (textField == null) {
         return;
      }
      // A missing field or a missing label above it ends the call without adding a listener.
      TextItem labelItem = findLabelNear(textField, form);
      if (labelItem == null) {
         return;
      }
      textField.addFocusListener(new ItemFocusListener(labelItem));
   }

}
