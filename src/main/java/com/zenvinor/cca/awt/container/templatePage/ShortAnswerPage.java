/*
 * Grades a typed short answer. init() finds the input item, splits the page's short_answer items
 * into graded and ungraded arrays, and notes the primary graded item's first showWith target.
 * isPassed() compares the input text with each graded answer, then each ungraded answer, exactly
 * or ignoring case as the caseSensitive attribute says, and records the match in gradedIndex or
 * ungradedIndex. showFeedbackForState() uses those indexes to lock the input, reveal the pass
 * target or the ungraded match's linked items, and offer the retry item in test mode once attempts
 * run out. prepareForAttempt() hides that feedback and resets both indexes to -1.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.CodeInputField;
import com.zenvinor.cca.awt.item.InputTextItem2;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ShortAnswerItem;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Short answer page: the typed answer is compared with the graded
 * and ungraded short answer items.
 */
public class ShortAnswerPage extends AssessmentPage
{
   /**
    * Short answer items that are not graded, in page order. A match with one of them gives
    * feedback but never a pass.
    */
   ShortAnswerItem[] ungradedItems = null;
   /**
    * Index of the ungraded item matched by the last isPassed(), or -1.
    */
   protected int ungradedIndex;
   /**
    * The last graded item whose isPrimary() is true.
    */
   protected ShortAnswerItem primaryItem = null;
   protected ShortAnswerItem[] gradedItems = null;
   /**
    * Index of the graded item matched by the last isPassed(), or -1.
    */
   protected int gradedIndex;
   /**
    * Every short_answer item found by init(), before it is split into graded and ungraded items.
    */
   PageItemAwt[] shortAnswerItems = null;

   /**
    * reveals feedback linked via graded item's "showWith" behavor
    */
   PageItemAwt showWithTarget = null;

   //////////////////////////////////////////////////////////////////////////
   ////////////////////////////////Input/////////////////////////////////////
   //////////////////////////////////////////////////////////////////////////

   protected InputTextItem2 inputItem = null;
   String prompt = "";

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////////////Buttons/////////////////////////////////////
   //////////////////////////////////////////////////////////////////////////

   protected PageItemAwt retryItem = null;

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////////////Misc Flags//////////////////////////////////
   //////////////////////////////////////////////////////////////////////////

   private boolean caseSensitive = true;
   /**
    * The input text at the last isPassed() check; clearInput() sets it to an empty string.
    */
   private String lastAnswer;

   /**
    * special mode page setting, set via resetTryAgainFlag()
    */
   boolean testMode = false;

   //////////////////////////////////////////////////////////////////////////
   ////////////////////Necessary overrides of AssessmentPage/////////////////
   //////////////////////////////////////////////////////////////////////////


   public void prepareForAttempt()
   {
      // The prompt is shown again, and the input is cleared, re-enabled and focused for the new
      // attempt.
      super.prepareForAttempt();
      
      ((PageItemAwt)stdPrompt).setVisible(true);
      
      if (inputItem != null)
      {
         clearInput();
         inputItem.requestFocus();
      }
      
      // The previously matched graded and ungraded items are hidden before both indexes reset to
      // -1. The ungraded check also keeps the index inside the array.
      if( gradedItems != null && (gradedIndex >= 0) && gradedItems[gradedIndex] != null)
         gradedItems[gradedIndex].setVisible(false);

      gradedIndex = -1;

      if (ungradedItems != null && ungradedIndex >= 0 && ungradedItems.length > ungradedIndex && ungradedItems[ungradedIndex] != null)
         ungradedItems[ungradedIndex].setVisible(false);

      ungradedIndex = -1;
   }

   
   /**
    * Also treats items of category "feedback_nasba" as assessment items.
    * 
    * @param item
    * @return true if the item is an assessment item
    */
   protected boolean isAssessmentItem(PageItemAwt item) 
  {
    // Accepts whatever the superclass accepts, plus items whose category is exactly
    // feedback_nasba. A null item is never accepted.
    if( item != null )
    {
        if( super.isAssessmentItem(item) )
          return true;
          
        else if (item.getCategory() != null)
          if(item.getCategory().equals("feedback_nasba")) 
             return true;
         
    }
        return false;
   }

   public void showFeedbackForState()
   {
      // After the base feedback, the input is locked and the prompt hidden. isPassed() runs again
      // here and refreshes both indexes from the current input. A pass shows showWithTarget. A
      // failure shows the ungraded match's linked items and, in test mode with all attempts used,
      // shows and focuses the retry item.
      super.showFeedbackForState();

      if( inputItem != null )
         disableInput();

      ((PageItemAwt)stdPrompt).setVisible(false);

      if (isPassed())
         showFeedbackTarget();
      else
      {
         showLinkedItems();
         if ((super.attemptsMade >= super.maxAttempts) && testMode && retryItem!=null)
         {
            retryItem.setVisible(true);
            retryItem.requestFocus();
         }
      }
   }

   /**
    * The input item is cast to CodeInputField for both calls.
    */
   protected void disableInput()
   {
      if (inputItem != null)
      {
         ((CodeInputField)inputItem).setEditable(false);
         ((CodeInputField)inputItem).setEnabled(false);
      }
   }

   public void enterAction()
   {
      submitAttempt();
   }

   /**
    * All or nothing: 100 when passed, else 0.
    */
   protected double getPercentCorrect()
   {
      return isPassed() ? 100.0 : 0.0;
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////Container Functionality ////////////////////////
   //////////////////////////////////////////////////////////////////////////

   /**
    * Shows the items linked by "showWith" behaviors of the matched ungraded item.
    */
   public void showLinkedItems()
   {
      // Returns early while an answer is pending, or when no ungraded item matched (index -1 or
      // past the end of the array).
      if (isAnswerPending() || ungradedItems == null || (ungradedItems.length <= ungradedIndex) || ungradedIndex < 0 || ungradedItems[ungradedIndex] == null) // = -1
         return;

      Behavior[] behaviors = ungradedItems[ungradedIndex].getData().getBehaviors();
      if (behaviors == null)
         return;
      
      for (int i = 0; i < behaviors.length; ++i)
      {
         if (behaviors[i] == null)
            continue;

         String show = behaviors[i].getTarget();

         // Only showWith behaviors whose target names a known item are used. Each such item is
         // made visible and stored in linkedItem, so linkedItem ends as the last one shown.
         if (!behaviors[i].getAction().equals("showWith") || targetItems.get(show) == null)
            continue;
         linkedItem = (PageItemAwt) targetItems.get(show);
         setItemsVisibility(linkedItem, true);
      }
   }

   public void showFeedbackTarget()
   {
      if (showWithTarget != null)
         setItemsVisibility(showWithTarget, true);
   }

   /**
    * Compares the typed answer with the graded items, then with the ungraded
    * items, and remembers the index of the match.
    *
    * @return true if a graded item matched
    */
   public boolean isPassed()
   {
       // The input item is looked up here when init() found none.
       if (inputItem == null)
       {
          inputItem = findInputItem();
          validate();
       }
   	   
   	   // Both indexes reset on every call, so a failed check clears an earlier match.
   	   ungradedIndex = gradedIndex = -1;
      if( inputItem != null ) //safety condition
      {
         lastAnswer = ((CodeInputField)inputItem).getInputValue();
         if (lastAnswer != null)
         {
            // Graded answers are checked first and the first match wins, so an answer listed as
            // both graded and ungraded passes. For example, with caseSensitive false, input
            // "Paris" matches graded answer "paris" at position 2 and sets gradedIndex to 2.
            for (int i = 0; i < gradedItems.length; i++)
            {
               if (caseSensitive)
               {
                  if (lastAnswer.equals(gradedItems[i].getAnswer()))
                  {
                     gradedIndex = i;
                     return true;
                  }
               }
               else
               {
                  if (lastAnswer.equalsIgnoreCase(gradedItems[i].getAnswer()))
                  {
                     gradedIndex = i;
                     return true;
                  }
               }
            }

            //check ungraded items to see if found any feedback to show and note it for later
            for (int i = 0; i < ungradedItems.length; i++)
            {
               // An ungraded match sets ungradedIndex but still returns false.
               if (caseSensitive)
               {
                  if (lastAnswer.equals(ungradedItems[i].getAnswer()))
                  {
                     ungradedIndex = i;
                     return false;
                  }
               }
               else
               {
                  if (lastAnswer.equalsIgnoreCase(ungradedItems[i].getAnswer()))
                  {
                     ungradedIndex = i;
                     return false;
                  }
               }
            }
         }
      }
      return false;
   }

   /**
    * Returns the first target item whose isInputTextItem() is true, in the enumeration order of
    * targetItems, or null when there is none.
    */
   public InputTextItem2 findInputItem()
   {
      if (targetItems != null)
      {
         Enumeration pageItems = targetItems.elements();
         while (pageItems.hasMoreElements())
         {
            PageItemAwt pi = (PageItemAwt) pageItems.nextElement();
            if (pi.isInputTextItem())
               return (InputTextItem2)pi;
         }
      }
      return null;
   }

   public String getPromptText()
   {
      // The text.prompt_std.sa attribute is a key for PlayerContext.getText(). The result is empty
      // when the attribute is missing or empty.
      String text = "";
      if (getPageAttributes() != null)
      {
         String value = getPageAttributes().getString("text.prompt_std.sa");
         if(value!=null && value.length()>0)
            text = PlayerContext.getText(value);
      }
      return text;
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////Misc Helpers and Overrides//////////////////////////
   //////////////////////////////////////////////////////////////////////////

   protected void clearInput()
   {
      // Clears the value and restores the enabled, editable and visibility states that
      // disableInput() and feedback may have changed.
      if (inputItem != null)
      {
         inputItem.clearValue();
         ((CodeInputField)inputItem).setEnabled(true);
         ((CodeInputField)inputItem).setEditable(true);
         inputItem.resetVisibility();
      }
      lastAnswer = "";
   }


   /**
    * Clears the input value.
    */
   protected void resetAttemptState()
   {
      // Unlike clearInput(), leaves the enabled, editable and visibility states and lastAnswer
      // alone.
      if (inputItem != null)
         inputItem.clearValue();
   }

   protected void resetTryAgainFlag()
   {
      // testMode mirrors pageMode 2 and is updated before the superclass version runs.
      if (pageMode == 2)
         testMode = true;
      else
         testMode = false;

      super.resetTryAgainFlag();
   }

   /**
    * Focus order: try again > retry item > input > anything else
    */
   public Component getFirstItemFocus()
   {
      // The input takes focus only while it is visible, enabled and editable, so it is skipped
      // after disableInput().
      if (tryAgainButton != null && tryAgainButton.isVisible() && tryAgainButton.isEnabled())
         return tryAgainButton;
      else if (retryItem != null && retryItem.isVisible() && retryItem.isEnabled())
         return retryItem;
      else if (inputItem != null && inputItem.isVisible() && inputItem.isEnabled() && inputItem.getEditable())
         return (Component)inputItem;
      else
         return getFirstInteractiveItem(this);
   }

   /**
    * Always handle behavior
    */
   public boolean canHandleBehavior(String action, String value)
   {
      return true;
   }

   /**
    * Finds the input item and sorts the short answer items into graded
    * and ungraded items.
    */
   public void init(CourseInterface cinObjDesc)
   {
      super.init(cinObjDesc);

      inputItem = findInputItem();

      // Case sensitivity comes from the container's caseSensitive attribute.
      caseSensitive = cinObjDesc.getAttributes().getBoolean("caseSensitive");

      shortAnswerItems = getPageItemsByCategory("short_answer");

      Vector vGradedItems = new Vector();
      Vector vUngradedItems = new Vector();

      for (int i = 0; i < shortAnswerItems.length; ++i)
      {
         // Every short_answer item is cast to ShortAnswerItem. Graded items go to one list and all
         // others to the ungraded list.
         if (((ShortAnswerItem) shortAnswerItems[i]).isGraded())
         {
            vGradedItems.addElement(shortAnswerItems[i]);

            ShortAnswerItem gradedItem = (ShortAnswerItem) shortAnswerItems[i];

            // The first "showWith" target of the primary item is shown when passed.
            if (gradedItem.isPrimary())
            {
               // For a primary graded item, the first showWith behavior with a target sets
               // showWithTarget and turns off the item's status-change behaviors; later behaviors
               // are ignored.
               Behavior[] behaviors = shortAnswerItems[i].getBehaviors();
               if (behaviors != null && behaviors.length > 0)
               {
                  for (int j = 0; j < behaviors.length; ++j)
                  {
                     if (behaviors[j] == null ||
                           behaviors[j].getAction() == null ||
                           !behaviors[j].getAction().equalsIgnoreCase("showWith"))
                        continue;

                     if (behaviors[j].getTarget() != null)// target
                     {
                        showWithTarget = ((PageItemAwt) targetItems.get(behaviors[j].getTarget()));

                        shortAnswerItems[i].disableStatusChangeBehaviors();
                        break;
                     }
                  } 
               }
            }
         }
         else
         {
            vUngradedItems.addElement(shortAnswerItems[i]);
         }
      }

      // Set up the arrays
      gradedItems = new ShortAnswerItem[vGradedItems.size()];

      // If several graded items are primary, the last one becomes primaryItem.
      for (int i = 0; i < vGradedItems.size(); i++)
      {
         gradedItems[i] = (ShortAnswerItem) vGradedItems.elementAt(i);

         if (gradedItems[i].isPrimary())
            primaryItem = gradedItems[i];
      }

      ungradedItems = new ShortAnswerItem[vUngradedItems.size()];

      for (int i = 0; i < vUngradedItems.size(); i++)
         ungradedItems[i] = (ShortAnswerItem) vUngradedItems.elementAt(i);
   }

   
   /** allow GC to free anything it can  **/
   public void freePageResources()
   {
      // The superclass frees its resources first, then this page drops its item arrays, input
      // item, last answer and feedback references.
      super.freePageResources();
      gradedItems = null;
      ungradedItems = null;
      primaryItem = null;
      this.shortAnswerItems = null;
      this.showWithTarget = null;
      this.inputItem = null;
      this.lastAnswer = null;
      this.retryItem = null;
      this.linkedItem = null;
   }

   /**
    * The same suffix ends the prompt attribute key read in getPromptText().
    */
   static final String SA_SUFFIX = ".sa";

   /**
    * The item last shown through a "showWith" behavior of the matched
    * ungraded item
    */
   protected PageItemAwt linkedItem = null;

}
