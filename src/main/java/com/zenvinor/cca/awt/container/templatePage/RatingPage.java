package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.LikertItem;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.awt.Component;
import java.util.Vector;

//======================================================================
//      RatingPage
//======================================================================
// Rating page contains a set of likert items with labels and values,
// which must all be rated before the done button is enabled.
//

public class RatingPage extends AssessmentPage
{

    /**
     * Holds the distinct likert items rated since the last reset. It is created in init, emptied
     * in resetItemsVisibility and set to null in freePageResources.
     */
    private  Vector    items2;

//=========================== recordItem ===============================
// Record that this item has been interacted with.

    public  void  recordItem(LikertItem item)
        {
        // Check that we should be waiting for an answer.

        if ((super.answerPending) && (!items2.contains(item)))
            {
            // Items are recorded only while an answer is pending and only if not already present,
            // so each item counts once.
            items2.addElement(item);
            // Once every item is rated, doneWasEnabled is set. The button itself is enabled only
            // if no audio duration is in progress.
            if (items2.size() == super.items.length)
            {
            super.doneWasEnabled = true;
            if (! this.isAudioDurationInProgress())
                ((Component)super.doneButton).setEnabled(true);   
            }
            }
        }


//======================== resetItemsVisibility ========================
// When resetting items we change their visibility to false, which
// will cause them to be reset. We clear our item array.

    public  void  resetItemsVisibility()
        {
        super.resetItemsVisibility();

        if (super.items != null)
            {
            // Reset the radio button states. 
            // BUT DON'T UNSET THE ITEMS !!!

            for (int item = 0;
                item < super.items.length;
                item++)
                {
                ((LikertItem)super.items[item]).resetRadio();
                }
            }
        
        // Clear the recorded items.
        items2.removeAllElements();
        }

//======================== setupPage ===================================
// Disable Done button then pass on.
//
    public void setupPage(boolean showing)
        {
        // Disable the done button until the question is answered.

        if (super.doneButton != null)
            {
            ((Component)super.doneButton).setEnabled(false);
            }

        // Done is disabled before the base setup, so it starts off until all items are rated.
        super.setupPage(showing);
        }


//========================== init ======================================
// Do one time list item construction here.

    public void init(CourseInterface courseInterface)
        {
        super.init(courseInterface);

        // recordItem and resetItemsVisibility use this vector.
        items2 = new Vector();

        // We need to create a "Done" button which holds off on assessing the
        // page until all items have been interacted with.

        super.doneButton = this.getButton("getFeedback",
                new DoneButtonListener(this));
         
        super.nasbaPrompt = (TextItemAwt)getPageItemById("prompt_rate_multi");

        super.keyboardHintKey = "M_RatingPageScreenHint"; 
        }
    
//======================= freePageResources ============================
// For memory management we must free the static resources associated
// with this class.
public  void  freePageResources()
    {
    super.freePageResources();
    items2 = null;
    }
}
