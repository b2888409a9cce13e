package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.SkillTryItem;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.VisibilityItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;

import java.util.Vector;

/**
 * this implements template tryit
 */

public class TryItContainer extends SkillTryPage {			
	static final String TRYIT_SUFFIX = ".tryit";	

	// reset the page
	public void resetPage(){
		// resettingPage is true only while the items are being reset.
		resettingPage = true;
		resetItems();
		resettingPage = false;		
	}	
	/**
	 * true if the item is not at its last item count.
	 */
	private boolean hasMoreStages(int lastId) {	
		// get the correct skilltry step
		SkillTryItem step = (VisibilityItemAwt)skillTrySteps.elementAt(stepIndex);

		// determine the last normal step id for this step item
		int offset = lastId; 
		// lastId counts across all items of the step, so the counts of earlier items are
		// subtracted. For example, with counts 3 and 4, itemIndex 1 and lastId 5, the offset is 2,
		// and 2 < 3 gives true.
		for (int x = 0; x < itemIndex; x++) {
			offset = offset - step.getCountAt(x);
		}

		// now determine if this item can do more
		return offset < step.getCountAt(itemIndex) - 1;
	}
	
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * advances the given item; when it has no further stage the step is
	 * completed if active, otherwise the item is disabled
	 */
	private void processItem(VisibilityItemAwt item, boolean active) {
		SkillTryItem step = (SkillTryItem)item;

		step.applyAtNoFlag(itemIndex, false, reviewMode);

		// Runs the current stage, then either advances or finishes the step or item.
		if(step.hasNextStep()) {
			itemIndex = step.advanceStep(reviewMode);
		} else {
			if (active) {
				// this step is finished, look for next or do nothing
				setStepComplete(true);				
			} else { // disable this item					
				// remove focus
				((ListItem)item).setFocusState(false);
				
				// disable
				((SkillTryItem)item).setEnabled(false);
				
				// revalidate
				((PageItemAwt)item).clippedPaint();				
			}						
		}	
	}


	///////////////////////////////////////////////////////////////////////////////
	// Show related methods
	//

	public void showStep(int i) {		
		if((showMeItems!=null) && 
		   (showMeItems.length > i) && 
		   (showMeItems[i] != null)) {		
		   	showMeItems[i].setVisible(false); 		
		}

		reviewMode = false;
		prepareStep();
		AppState.getInstance().notifyPageChanged(this, true);
	}	
	
	protected void showFeedbackItems(Vector items) {
		if (items == null) {
			return;
		}
		
		if (items.size() <= 0) {
			return;
		}

		// always show any items we would like 
		for (int x = 0; x < items.size(); x++) {
			TextItemAwt item = ((TextItemAwt)items.elementAt(x));
			// Only items without macro text are shown here.
			if (!hasMacroText(item)) {
				// make sure target item is visible
				setItemsVisibility(item, true);
			}
		}
	}	

	public void prepareStep() {
		((PageItemAwt)stdPrompt).setVisible(false);
		// Requires showMeButton to be non-null.
		showMeButton.setVisible(false);
        
		clippedPaint();
		setNextButtonVisible(false);	

		if((correctItems!=null)&&(correctItems.size()>0)){
			showFeedbackItems(correctItems);	
		}
	}

	protected void handleItem(PageItemAwt item, boolean cancel) {			
		
		if (skillTrySteps == null) {
			// normal tab out?
			return;
		}		
		
		SkillTryItem step = (VisibilityItemAwt)skillTrySteps.elementAt(stepIndex);
		
		// determine if it is a correct step
		passed = cancel ? false : isItemInCurrentStep(item);		

		// A wrong item does nothing here; no attempts are counted.
		if (passed) {
			if (item != null && item.getID()!=null)
				if(item.getID().equals("skilltry_sb"))
					step.activateCurrent();

			step.applyAtNoFlag(itemIndex, false, reviewMode);			
			hideNonGrowingTexts();

			// determine if there is another step
			if (step.hasNextStep()) {
				// increment item to next set
				itemIndex = step.advanceStep(reviewMode);
	
			// okay we are done with this step...move ahead
			} else {
				setStepComplete(passed);
			}		
		}
	}	

	protected void onItemFocused(PageItemAwt item) {
		handleItem(item, false);
	}	

	///////////////////////////////////////////////////////////////////////////////
	// Text Methods
	//
	public String getPromptText() { 
		String promptText = ""; 
	
		String templateSuffix = TRYIT_SUFFIX;			

		if(((PageAwt)this).getPageAttributes() != null){
			String news = ((PageAwt)this).getPageAttributes().getString("text.prompt_std" + templateSuffix);
			
			if(news!= null && news.length()>0)
				promptText = PlayerContext.localize(news);

			if(isSubmitEnabled())
				promptText = promptText + " " + getSubmitPrompt();
		}		
		
		return promptText; 
	}	

	public void setStepComplete(boolean correct) {
		VisibilityItemAwt step = (VisibilityItemAwt)skillTrySteps.elementAt(stepIndex);		
		// Outside review mode an incorrect result changes nothing.
		boolean shouldUpdate = correct || reviewMode;		
		if (shouldUpdate) {
			// make sure it is finished
			step.finish(true);
			
			if(correct && hasNextStep()){
				moveToNextStep();
			}
			else if(!hasNextStep()){
				prepareStep();
			}		
			
			validate();
			resized();
		}
	}	

	public boolean isDragContainer(){
		return true;
	}

	public void init(CourseInterface intf) {
		pageTitleKey = "tryit_step_container";
		pageKey = "tryit_container";

		super.init(intf);
		keyboardHintKey = "M_TryItPageScreenHint";
	}
	
}
