/*
 * Adds a comparison step to a reflective report page, showing authored text or the learner's
 * earlier response in a feedback item. init finds that item, hides it, and records whether it came
 * with authored body text. computeCompareText fills the item from that text or, when it is empty,
 * from the learner response stored under the item's mneumonic_id attribute, then reveals it.
 * finishPage computes the text only when none is held yet, while donePage always recomputes it and
 * then freezes the compare fields, which resetItemsVisibility undoes. init must run first, because
 * the other steps rely on the items it finds.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.CodeInputField;
import com.zenvinor.cca.awt.item.FeedbackItemAwt;
import com.zenvinor.cca.awt.item.InputTextItem2;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

public class ReflectComparePage extends ReflectiveReportPage {
   
   
   /**
    * Set in init when the compare item has non-empty body text; only then is the authored text
    * preferred over the stored learner response.
    */
   private boolean hasReflectText = false;
   protected PageItemAwt compareItem;
   private FeedbackItemAwt compareTextItem;
   private String compareHeader;
   private String compareText;
   
   /**
    * Always returns true, so default navigation continues once the compare text has been settled.
    */
   public boolean next() {
       finishPage();
       super.next();
       return true;
   }

   public final String getCompareText() {
       return compareText;
   }

   public final String getCompareHeader() {
       return compareHeader;
   }
   
    /**
     * Freezes the compare item for done mode: it stops listening and re-applies its own view state
     * so the text view redraws. The item of category compare is looked up once, then hidden.
     */
    protected void restoreCompareFields() {

       if ( compareTextItem != null ) {
          compareTextItem.setListening(false);
          compareTextItem.setEnabled(true);
          compareTextItem.repaint();
          compareTextItem.getTextView().setViewState(compareTextItem.getTextView().getViewState());
      }

       if ( compareItem == null) {
           compareItem = findFirstItemByCategory("compare");
    }

       if ( compareItem != null ) {
           compareItem.setVisible(false);
    }
    }

    public void resetItemsVisibility() {

        super.resetItemsVisibility();
        if ( compareTextItem != null ) {
            compareTextItem.setListening(true);
          }
        if ( compareItem != null ) {
     compareItem.setVisible(true);
    }

        if ( learnerTextItem != null )
           learnerTextItem.setEditable(true);

    }

   protected String computeCompareText() {
       
      compareTextItem.setListening(false);
      String compareText = null;
         if ( (null != compareTextItem) && hasReflectText ) 
         {
            compareText = getItemText("reflect_compare_text");
         }
         String mnemonicId2 = this.getMnemonicId2();
   // Falls back to the learner's stored response only when the authored text is missing or empty.
   if ( mnemonicId2 != null && (compareText == null || (compareText.length() ==0)) )
         {
          compareText = findLearnerResponse(mnemonicId2);
         }
   
      if ( compareTextItem != null ) {
          compareTextItem.setBodyText(compareText);
         setItemsVisibility( compareTextItem, true);
         compareTextItem.setBodyVisible(true);
         compareTextItem.resized();
      }

      return compareText;   
   }

   public void finishPage() {

       // An empty string counts as unset, so the text is computed; a non-empty value read in init
       // is kept as is.
       if (compareText == null || compareText.length() == 0)
         compareText = computeCompareText();
      super.finishPage();
   }

   public void donePage() {

      super.donePage();
      // Unlike finishPage, recomputes unconditionally so the shown text reflects the latest stored
      // response.
      compareText = computeCompareText();
      restoreCompareFields();
   }
   
   protected String getMnemonicId2() {
       if ( compareTextItem != null && compareTextItem.getAttributes() != null)
            return compareTextItem.getAttributes().getString("mneumonic_id");
        else
            return null;
   }
   
   /**
    * Appends 2 to the same attribute, so it names a different key from getMnemonicId2, which is
    * the key computeCompareText reads.
    */
   protected String getMnemonicId() {
       if ( compareTextItem != null && compareTextItem.getAttributes() != null)
            return compareTextItem.getAttributes().getString("mneumonic_id") + "2";
        else
            return null;
   }
   
   public void resetPage(){
       // The flag is raised only while rebuildPage runs, so code it reaches can tell a reset from
       // a first build.
       resettingPage = true;
       rebuildPage();
       resettingPage = false;
   }

   public void init(CourseInterface courseInterface) {
        super.init(courseInterface);
       compareHeader = getItemText("reflect_compare_header");

         compareTextItem = (FeedbackItemAwt) findFirstItemByCategory("reflect_compare_text");
         compareText = getItemText("reflect_compare_text");

         learnerTextItem = (InputTextItem2) findFirstItemByCategory("learner_entered_text");
      if ( learnerTextItem != null )
            learnerTextItem.setEditable(true);

         // the compare item stays hidden until the comparison is shown
      compareTextItem.setVisible(false);
      if ( compareTextItem.getBodyText() != null &&
           compareTextItem.getBodyText().length() > 0 ) {
        hasReflectText = true;
       }
   }

   // get rid of any resources
   public void freeAllResources() {

       super.freeAllResources();

       compareText = null;
       promptText = null;
       compareHeader = null;
       compareTextItem = null;

       compareItem = null;

   }

}
