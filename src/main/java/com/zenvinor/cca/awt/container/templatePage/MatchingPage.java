package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.item.DraggableItemAwt;
import com.zenvinor.cca.awt.item.DropZoneItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.util.Vector;

//======================================================================
//      MatchingPage
//======================================================================
// This navigation page implements Matching template functionality and
// includes
//
//      option matching OR
//      reusable option matching.
//

public class MatchingPage extends AssessmentPage
{
    /**
     * Read from the "startingNumber" page attribute in init. numberMatchingItems turns 0 and 96
     * into 1 before numbering, so the field holds the first number actually used.
     */
    public  int        startingNumber  = 0;
    private boolean    optionMatching  = false;
    private boolean    reusable        = false;
    private boolean    ranking         = false;

    public  int        initialNumber   = 1;

    /**
     * Appended to "text.prompt_std" to form the prompt key "text.prompt_std.match".
     */
    static  final  String matchSuffix = ".match";


//=========================== updateItems ==============================
// Update items after pulling any option from the list.

public  void updateItems(
        boolean optionPulled)
    {
    // Disable the options until we reset.

    setOptionsEnabled(false);

    // Options are disabled before the base update runs, so they stay disabled until resetItems
    // enables them again.
    super.updateItems(optionPulled);
    }


//============================= resetItems =============================
// Reset items, re-enabling the options.
//
protected void resetItems()
    {
    // Enable options ...

    setOptionsEnabled(true);

    super.resetItems();
    }


//============================ setOptionsEnabled =======================
// Enable/Disable matching options.

public void setOptionsEnabled(
        boolean enable)
    {
    // This is the same category that setMatchingMode marks as held. A null result leaves every
    // option as it is.
    PageItemAwt[] optionList = getItemsByCategory("option_matching");

    if (optionList != null)
        {
        for (int i = 0; i < optionList.length; i++)
            {
            ((Component)optionList[i]).setEnabled(enable);
            }
        }
    }


//=============================== getItemsByCategory ==================
// Return an array of items on the page which have the given string as
// their category atribute.
 
public PageItemAwt[] getItemsByCategory (String category)
    {
    return getPageItemsByCategory(category);
    }


//======================= getPromptText ================================
// Get the text prompt.
//
public String getPromptText()
    {
    String promptText = "";
    
    if (this.getPageAttributes() != null)
        {
        // If there are no page attributes or the key is missing or empty, the empty prompt is
        // returned.
        String promptKeyText = this.getPageAttributes().getString("text.prompt_std" + matchSuffix);
        
            if ((promptKeyText != null) && (promptKeyText.length() > 0))
                promptText = PlayerContext.resolveText(promptKeyText);
        }
        return promptText;
    }


//======================= isOptionMatching ============================
// Return the option matching flag.

public boolean isOptionMatching()
    {
    return optionMatching;
    }

public boolean isRanking()
    {
    return ranking;
    }

//======================= setMatchingMode =============================
// Set the item group drag handler(s) into option matching mode if
// required.

private void setMatchingMode(
        boolean optionMatch)
    {
    // Options are marked held only when optionMatch is true. A false value leaves their held state
    // unchanged.
    optionMatching = optionMatch;

        if (optionMatching)
            {
            PageItemAwt[] option =
            	getPageItemsByCategory("option_matching");

            for (int options = 0; options < option.length; options++)
            	{
                DraggableItemAwt dragItem =
                    (DraggableItemAwt)option[options];

                dragItem.setHeld(optionMatching);
            	}
            }
    }
    
    
//============================= numberMatchingItems ===============
// Set up the numbering for addressing by keyboard.
    
private void numberMatchingItems(boolean ranking)
{
    int newValue = 1;
        
	Vector     pageItems       = getPageItems();
	            
	//check to see if there's a specified starting value
	if (startingNumber == 0)
	{
	    startingNumber = 1;
	}
	else if (startingNumber == 96)
	{
	    // A value of 96 is treated the same as zero.
	    startingNumber = 1;
	}


	// Numbers run upward from the starting value, one per "matchingText" item in page order. For
	// example, a start of 0 gives three items 1, 2 and 3, while a start of 5 gives 5, 6 and 7.
	int    nextAutoIndex = startingNumber;
	
	
	if (pageItems != null)
	{
	    for (int item = 0; item < pageItems.size(); item++)
	        {
	        PageItemAwt pageItem = (PageItemAwt)pageItems.elementAt(item);
	        
	        // Items with a null category are skipped. Items in this category must be
	        // DropZoneItemAwt, or the cast fails.
	        if (pageItem.getCategory() != null && pageItem.getCategory().equals("matchingText"))
	            {
	            // Show the number on the page.
	        
	            ((DropZoneItemAwt)pageItem).setTextShown(ranking);
	        
	            if (ranking)
	                ((DropZoneItemAwt)pageItem).setValue(nextAutoIndex);
	        
	            // The counter advances even when ranking is off, although values are only set when
	            // ranking is on.
	            nextAutoIndex++;
	            }
	        }
	}
}

//============================= detectReusableItems ===============
// Work out if we are doing reusable.

private void detectReusableItems()
    {
    // Get any items in the category "matchingReusable".

    PageItemAwt[] reusable = getPageItemsByCategory("matchingReusable");

    // The reusable flag is only ever set to true here and is never cleared.
    if ((reusable != null) && (reusable.length > 0))
        {
        this.reusable = true;
        }
    }


public void setupPage(boolean forward)
    {
    // The drag stack is reset after the base setup has run.
    super.setupPage(forward);

    // Reset the Drag Manager stack

    DragManager.getInstance().resetStack();
    }


//========================== isDragContainer ===========================
// Return "yes we are a drag container".

public boolean isDragContainer()
    {
    return true;
    }
    
//================================ init ================================
// Read the page attributes and pick the keyboard hint.
 
public  void init(CourseInterface courseInterface)
    {
    super.init(courseInterface);
    
    // Set up ranking flag.

    if ( getPageAttributes() != null )
			{
    	// This must be read, along with ranking, before numberMatchingItems, which depends on
    	// both.
    	startingNumber = getPageAttributes().getInt("startingNumber");
    	
        ranking        = getPageAttributes().getBoolean("ranking");
    	
        numberMatchingItems(ranking);
        
    	// See what mode we are using.
    				
        setMatchingMode(getPageAttributes().getBoolean("reusableOptions"));
    				
        // This must run before the hint choice below, which reads the reusable flag.
        detectReusableItems();
			}
    
    // Ranking takes precedence over reusable when choosing the hint.
    if (ranking)
        {
        super.keyboardHintKey = "M_SequencePageScreenHint";
        }
    else if (reusable)
        {
        super.keyboardHintKey = "M_MatchingReusableTargetPageScreenHint";
        }
    else // option matching
    	{
    	super.keyboardHintKey = "M_MatchingPageScreenHint";
        }
    }
    
}
