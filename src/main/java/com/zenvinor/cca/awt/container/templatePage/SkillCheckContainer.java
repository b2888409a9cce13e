/*
 * Runs a skill-check page made of several skill-try steps. handleItem judges each focused item
 * against the current step: it advances inside the step, completes the step and records it in
 * stepAnswered, or counts a failed attempt. stepAnswered is created in collectSkillTrySteps and
 * counted by countAnswered, which chooses between correct, partly correct and incorrect feedback
 * and gives the percentage score. updateModeFromNavigation switches between pageMode 2 (two
 * attempts, extra buttons shown) and other modes (one attempt, buttons hidden). init creates
 * incorrectStepFeedback before super.init because addFeedbackItem appends to it without a null
 * check.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.item.BehaviorItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.SkillTryItem;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;
import java.util.Vector;

/**
 * this container implements a template container with multiple skilltry
 * steps.
 */
public class SkillCheckContainer extends SkillTryPage {		
	/**
	 * Set by showAllSteps and cleared by resetState; while it is true, setTitleForStep shows the
	 * generic step title.
	 */
	protected boolean showingAllSteps;	
	/**
	 * Disabled once test-mode attempts run out and enabled again by resetState.
	 */
	protected PageItemAwt stepsButton;
	protected PageItemAwt skipButton;	
	
	// status related
	boolean[] stepAnswered = null;

	// feedback related
	protected Vector incorrectStepFeedback;
	
	// text related
	protected TextItemAwt promptStep;	
	/**
	 * Appended to macro feedback on the final attempt.
	 */
	private String showMeText;
	/**
	 * Stays null if the page attribute is missing. It replaces macro feedback text when no step
	 * has been answered in pageMode 2.
	 */
	private String feedbackIncorrectText;

	/**
	 * Combined with ".multi", ".single" or ".test" to form prompt attribute keys.
	 */
	static final String SKILLCHECK_SUFFIX = ".skillcheck";	
	
	public SkillCheckContainer(){	
		super();
		skipButton=null;
		stepsButton=null;	
		showingAllSteps = false;
	}

	/**
	 * override this method to mark every step as answered or unanswered
	 */
	public void setStepsAnswered(boolean visible) {
		// Needs stepAnswered to exist already, which means collectSkillTrySteps must have run.
		super.setStepsAnswered(visible);
		for (int i=0; i<stepAnswered.length; i++) {
			stepAnswered[i] = visible;
		}
	}		
	
	public void resetState() {
		super.resetState();

		if(stepsButton != null)
			stepsButton.setEnabled(true);
		
		// Shows the prompt_step item again.
		onShowMeEnd(true);
		showingAllSteps = false;

		// Checks for null because the flags exist only after collectSkillTrySteps.
		if (stepAnswered != null) {
			for (int i=0; i<stepAnswered.length; i++) {
				stepAnswered[i] = false;
			}	
		} 
	}

	// override to handle multiple skillitems correctly
	public void prepareForAttempt() {
		resetItems();

		// clear prior attempt feedback
		if (tryAgainButton!=null)
			tryAgainButton.setVisible(false);

		// make sure next is visible
		setNextButtonVisible(true);

		// ok flag
		answerPending = true;

		// hide any visible ones
		hideAllFeedbackItems();

		// Runs after the feedback is hidden so the new attempt starts with only the step items
		// showing.
		showStepItems();

		// revalidate 
		doLayout();
	}	
	
	///////////////////////////////////////////////////////////////////////////////
	// Show related methods
	//

	private void showItems(Vector items) {
		if (items == null) {
			return;
		}
		
		if (items.size() <= 0) {
			return;
		}

		// Does nothing unless step feedback is allowed; see canShowStepFeedback.
		if (!canShowStepFeedback()) {
			return;
		}

		// always show any items we would like 
		for (int x = 0; x < items.size(); x++) {
			TextItemAwt item = ((TextItemAwt)items.elementAt(x));
			if (hasMacroText(item)) {
				int answeredSteps =countAnswered();
				// Handles the case where no step is answered in pageMode 2. The item is skipped on
				// a review with zero attempts; otherwise its text becomes feedbackIncorrectText.
				if((answeredSteps==0)&&(pageMode == 2)){
					if((reviewMode == true) && (attemptCount == 0)){
						continue;
					}
					else{
						item.setText(feedbackIncorrectText);
					}
				}
				else if(answeredSteps!=skillTrySteps.size()){
					// When some steps are answered but not all, the macro gets both counts: 2 of 3
					// answered gives param "2" and value "3". When every step is answered, the
					// text is left unchanged.
					item.setTextAndParam(answeredSteps+ "");
					item.setValueText(skillTrySteps.size()+"");
				}
			}
			// make sure target item is visible
			setItemsVisibility(item, true);
		}
	}	

	protected void prepareStep() {
		hideAllFeedbackItems();		
		int answeredSteps =countAnswered();
		// Chooses the feedback group by answered count. With 3 steps, 3 answered gives the correct
		// items, 0 gives the incorrect items, and 1 or 2 gives the partly correct items.
		if(answeredSteps==skillTrySteps.size()){
			if((correctItems!=null)&&(correctItems.size()>0)){
				showItems(correctItems);
			}
		}
		else if(answeredSteps==0){
			if((incorrectItems!=null)&&(incorrectItems.size()>0)){
				showItems(incorrectItems);
			}
		}
		else{
			if((partlyCorrectItems!=null)&&(partlyCorrectItems.size()>0)){
				showItems(partlyCorrectItems);
			}
		}
	}
	
	void showFeedbackForState() {
		// Hides the standard prompt, then shows either every correct item or the incorrect-step
		// feedback for the current stepIndex.
		if (!canShowStepFeedback()) {
			return;
		}

		((PageItemAwt)stdPrompt).setVisible(false);
		
		// show correct feedback, if passing
		if (passed) {
			if ((correctItems!=null)&&(correctItems.size()>0)) {
				for (int x = 0; x < correctItems.size(); x++) {
					setItemsVisibility(((TextItemAwt)correctItems.elementAt(x)), true);
				}
				return;
			}
		} else { // show incorrect feedback, if not passing			
			if ((incorrectStepFeedback!=null)&&(incorrectStepFeedback.size()>0)) {				
				showFeedbackItems(incorrectStepFeedback, stepIndex);
			} 
		}	
	}
	
	/**
	 * Shows only the macro-text items in pageMode 2. When attemptCount equals maxAttempts,
	 * showMeText is appended after the " |p   " separator.
	 */
	public void showFeedbackItems(Vector items, int index){
		if (items == null) {
			return;
		}
		
		if (items.size() <= 0) {
			return;
		}

		if (!canShowStepFeedback()) {
			return;
		}

		TextItemAwt item = null;
		// always show any items we would like 
		for (int x = 0; x < items.size(); x++) {
			item = ((TextItemAwt)items.elementAt(x));
			if (hasMacroText(item) && (pageMode == 2)) {
				if(attemptCount == maxAttempts){
					item.setText(item.getText() + " |p   " + showMeText);
				}
				// make sure target item is visible
				setItemsVisibility(item, true);
			}
		}
		
		// index must be a valid step position. The step's state-key item is shown, unless attempts
		// are used up and its category is "step_incorrect".
		SkillTryItem step = (BehaviorItemAwt)skillTrySteps.elementAt(index);
		PageItemAwt mcItem = step.getStateKey()!=null ?
				getPageItemById(step.getStateKey()):null;		

		if(mcItem!=null){
			if(attemptCount >= maxAttempts && 
				   	mcItem.getCategory().equals("step_incorrect")){
				return;
			}
			else{
				setItemsVisibility(mcItem, true);
			}			
		}		
	}	
	
	///////////////////////////////////////////////////////////////////////////////

	protected void hideAllFeedbackItems() {
		// Also hides the incorrect-step feedback and the state-key item of every step.
		super.hideAllFeedbackItems();
		
		if (incorrectStepFeedback!=null) {
			for (int x = 0; x < incorrectStepFeedback.size(); x++) {
				((TextItemAwt)incorrectStepFeedback.elementAt(x)).setVisible(false);
			}
		}		
		
		PageItemAwt mc = null;

		for(int x=0; x<skillTrySteps.size(); x++){
			mc = getPageItemById(((BehaviorItemAwt)skillTrySteps.elementAt(x)).getStateKey());
			if(mc!=null){
				setItemsVisibility(mc, false);
			}
		}		
	}	
	
	// override to remove buttons also
	void setButtonsVisibility(boolean visible) {
		// A button changes only when its visibility differs from the requested value, which avoids
		// redundant setItemsVisibility calls.
		if ((skipButton!=null)&&(visible!=skipButton.isVisible())) 
			setItemsVisibility(skipButton, visible);
		if ((stepsButton!=null)&&(visible!=stepsButton.isVisible())) 
			setItemsVisibility(stepsButton, visible);
		if ((showMeButton!=null)&&(visible!=showMeButton.isVisible())) 
			setItemsVisibility(showMeButton, visible);
	}

	protected void restorePageState() {
		// The buttons are hidden before the base state is restored.
		setButtonsVisibility(false);

		super.restorePageState();	
	}
	
	public void updateItems(boolean correct) {	
		answerPending = false;

		hidePromptItems();
		// restore state related items
		restorePageState();

		// Shows feedback chosen from the answered count, not from the correct argument.
		prepareStep();
	}


	///////////////////////////////////////////////////////////////////////////////
	// Step navigation Methods
	//

	// show all the multiple choice steps
	public void showAllSteps() {
		// At the first step this also hides prompt_step and sets the step title.
		if (stepIndex == 0) {
			onShowMeEnd(false);
		}

		for (int j=0; j<skillTrySteps.size(); j++) {
			setItemsVisibility(((BehaviorItemAwt)skillTrySteps.elementAt(j)), true);
		}
		showingAllSteps = true;
		
		updateTitle();

		// revalidate
		validate();
		// Layout is refreshed after the steps change visibility.
		resized();
	}	

	protected void resetStepItems(boolean resetStatus) {
		if (stepIndex == 0) {
			onShowMeEnd(false);
		}		
		for(int j=0; j<skillTrySteps.size(); j++) {
			BehaviorItemAwt step = (BehaviorItemAwt)skillTrySteps.elementAt(j);			
			
			// Already answered steps are marked retryable before being finished and shown.
			if (stepAnswered[j]) {
				((SkillTryItem)step).setRetryable(true);
			}			

			// make sure it is finished
			step.finish(true);

			// make sure it is visible
			if (!resetStatus) {			
				((PageItemAwt)step).disableStatusChangeBehaviors();
				// When resetStatus is false, status-change behaviors are suppressed while the step
				// is made visible.
				if(!step.isVisible()) {
					setItemsVisibility(step, true);
				}				
				((PageItemAwt)step).enableStatusChangeBehaviors();
			} else {
				setItemsVisibility(step, true);
			}

			// revalidate
			validate();
			resized();			
		} 		
	}

	protected void handleItem(PageItemAwt item, boolean cancel) {
		
		if (skillTrySteps == null) {
			// normal tab out?
			return;
		}
		
		// stepIndex selects the current step and itemIndex the stage inside it.
		SkillTryItem step = (BehaviorItemAwt)skillTrySteps.elementAt(stepIndex);
		
		// determine if it is a correct step
		passed = cancel ? false : isItemInCurrentStep(item);		

		// if not correct perform incorrect actions on remaining items
		if (!passed) {
			// A failed or cancelled item applies the incorrect state at the current stage and
			// hides Next.
			step.applyAt(itemIndex, false, reviewMode, true);
			setNextButtonVisible(false);

			if(pageMode == 2){
				attemptCount++;
				// In pageMode 2, maxAttempts is 2. The first miss sets attemptCount to 1 and
				// offers Try Again. The second miss sets it to 2, which disables the steps button,
				// focuses Show Me and leaves the step unanswered.
				if(attemptCount < maxAttempts){
					if (tryAgainButton!=null) {
						tryAgainButton.setVisible(true);
						tryAgainButton.requestFocus();
					}
				} 
				else {
					if(stepsButton != null)
						stepsButton.setEnabled(false);		
					
					if (showMeButton!=null) {
						showMeButton.requestFocus();
					}

					stepAnswered[stepIndex]=false;
				}
				// show the correct answer or strategy
				showFeedbackForState();
			}
			else{
				// Outside pageMode 2, one miss finishes the step and ends the attempt, and the
				// page moves on only when no feedback can be shown.
				resetStepItems(false);

				// okay we are done with this step...move ahead
				completeAttempt();
			
				if (!canShowStepFeedback()) {
					navigateNext();
				}
				return;
			}
		} else {
			// the item is a correct one for this step
			if (item != null && item.getID()!=null)
				if(item.getID().equals("skilltry_sb"))
					step.activateCurrent();

			// A correct item applies its stage and clears leftover feedback.
			step.applyAtNoFlag(itemIndex, false, reviewMode);			
			hideNonGrowingTexts();
			hideAllFeedbackItems();					
		
			if (step.hasNextStep()) {
				itemIndex = step.advanceStep(reviewMode);
			} else { // this step is finished, look for next or do nothing
				stepAnswered[stepIndex]=true;
				// This is read before setStepComplete because setStepComplete may call
				// moveToNextStep.
				boolean more = hasNextStep();
				setStepComplete(passed);				
				itemIndex = 0;
				// move the user ahead, if not a test
				if (!canShowStepFeedback() && !more) {
					// Auto-advance happens only on the last step and only when feedback is not
					// shown.
					navigateNext();
				}
				return;
			}
		}
	}	
	
	protected void onItemFocused(PageItemAwt item) {
		// Focusing an item counts as an answer, and it is never a cancelled one.
		handleItem(item, false);
	}
	
	public boolean isMaxAttemptsReached() {
		// Uses attemptsMade and also requires the last step. For example, with 3 steps, stepIndex
		// 2, attemptsMade 2 and maxAttempts 2, the result is true.
		return (attemptsMade >= maxAttempts) && (stepIndex == skillTrySteps.size()-1);
	}

	// turn off or on the step related items...one go
	protected void onShowMeEnd(boolean visible){
		// Hiding also retitles the container for the current step.
		if (!visible) {
			setTitleForStep(stepIndex);
		}
		setItemsVisibility(promptStep, visible);
		resized();
	}

	public void showStep(int index) {
		
		if ((showMeItems!=null) && 
			(showMeItems.length > index) && 
			(showMeItems[index] != null)) {
			showMeItems[index].setVisible(false);
		}
		
		// This is called before reviewMode is cleared, so a step being reviewed is still finished
		// here.
		setStepComplete(false);
		reviewMode = false;
		// okay we are done with this step...move ahead
		prepareStep();

		validate();
		resized();

		// The animated repaint is skipped when the DISABLE_ANIMATION setting is true.
		if (!AppConfig2.getInstance().getBoolean("DISABLE_ANIMATION")) {
			clippedPaint();
		}
		AppState.getInstance().notifyPageChanged(this, true);
	}	
	
	// percentage of answered steps
	protected double getPercentCorrect() {
		int numOfAnswers = countAnswered();
		double percent = 0;
		// For example, 2 of 4 steps answered gives 50.0. With no steps the result stays 0, which
		// avoids a division by zero.
		if (stepAnswered.length > 0) {
			percent = (( numOfAnswers * 100.0D ) / stepAnswered.length );
		}

		return percent;
	}	

	public void prepareButtons() {
		super.prepareButtons();
		
		SkillTryItem step = (BehaviorItemAwt)skillTrySteps.elementAt(stepIndex);
		if (step != null) {
			step.applyAtNoFlag(itemIndex, false, reviewMode);
		}

		setNextButtonVisible(false);
		// Passing skillTrySteps.size() shows the final count, such as " 3" of " 3", unless all
		// steps are showing.
		resetStepItems(true);
		setTitleForStep(skillTrySteps.size());
	}
	
	private int countAnswered() {
		int count = 0;
		for (int x = 0; x < stepAnswered.length; x++) {
			if (stepAnswered[x]) {
				count++;
			}
		}
		return count;
	}


	///////////////////////////////////////////////////////////////////////////////
	// Support Methods
	//
	protected boolean canShowStepFeedback() {		
		// && binds before ||, so the result is true when both feedback and retry are allowed, or
		// when navigation mode is 0.
		if(canShowFeedback && canRetry ||
			   	((PageAwt)this).getNavigationMgr().getModeSettings().getMode() == 0)
			return true;

		return false;
	}	

	///////////////////////////////////////////////////////////////////////////////
	// Text Methods
	//
	public String getPromptText() { 	
		String promptText = ""; 
	
		String templateSuffix = "";
		// More than one step uses the key "text.prompt_std.skillcheck.multi". One step or a null
		// list uses ".single".
		if(skillTrySteps != null  && skillTrySteps.size() > 1)
			templateSuffix = SKILLCHECK_SUFFIX + ".multi";
		else 
			templateSuffix = SKILLCHECK_SUFFIX + ".single";

		if(((PageAwt)this).getPageAttributes() != null){
			String news = ((PageAwt)this).getPageAttributes().getString("text.prompt_std" + templateSuffix);

			if(news!= null && news.length()>0)
				promptText = PlayerContext.localize(news);
		}
		
		
		if(isSubmitEnabled())
			promptText = promptText + " " + getSubmitPrompt();	
	
		// In mode 0 the test prompt is empty, but a space is still appended.
		if(canShowStepFeedback()){
			promptText = promptText + " " + getTestPrompt();
		}

		return promptText;
	}

	protected String getContainerName() {
		return "skillcheck_container";
	}

	protected void setTitleForStep(int index) {	
		if(subContainer != null) {
			// A nonzero index outside show-all mode gives the page title with its macros; index 2
			// of 3 steps sets " 2" and " 3". Otherwise the generic localized step title is used.
			if (index!=0 && !showingAllSteps) {					
				// update the macro and macro 2
				((TitledContainerAwt)subContainer).setTitle(getPageText(getPageTitleKey()));			
				((TitledContainerAwt)subContainer).setMacro(" "+(index==0?1:index));
				if (skillTrySteps != null)
					((TitledContainerAwt)subContainer).setMacro2(" "+skillTrySteps.size());
			} else {
				((TitledContainerAwt)subContainer).setTitle(PlayerContext.localize("M_Title_SkillCheck_Step"));
			}
			((ContainerAwt)subContainer).validate();
			((ContainerAwt)subContainer).clippedPaint();	
		}
	}

	protected void updateTitle(){
		setTitleForStep(stepIndex);
	}		
	
	public void setStepComplete(boolean correct) {
		if (stepIndex == 0) {
			onShowMeEnd(false);
		}			
		BehaviorItemAwt step = (BehaviorItemAwt)skillTrySteps.elementAt(stepIndex);		
		boolean shouldUpdate = correct || reviewMode;		
		// Acts only for a correct answer or in review mode. A correct answer outside review
		// becomes retryable.
		if ( shouldUpdate ) {
			if(correct&&!reviewMode){
				((SkillTryItem)step).setRetryable(true);				
			}
			// make sure it is finished
			step.finish(true);			

			// With more steps left, a correct answer moves on, and a review shows incorrect-step
			// feedback. On the last step the title shows the total and the attempt completes.
			if(correct && hasNextStep()){
				moveToNextStep();
			}
			else if(hasNextStep()&&!reviewMode){
				showFeedbackItems(incorrectStepFeedback, stepIndex);
			}
			else if(!hasNextStep()){
				setTitleForStep(skillTrySteps.size());
				completeAttempt();
			}		
			
			validate();
			resized();	
		}
	}	
	
	private void loadTexts() {
		// incorrect feedback
		if(((PageAwt)this).getPageAttributes() != null){
			String text = ((PageAwt)this).getPageAttributes().getString("text.fii_skillcheck" + ".feedback_incorrect");

			if( text!= null && text.length()>0 )
				feedbackIncorrectText = PlayerContext.localize(text);
			
			// Loaded only when page attributes exist, so showMeText stays null otherwise.
			showMeText = PlayerContext.localize("M_Assessment_Skillcheck_ShowMe_Remaining");
		}		
	}	
	
	private String getTestPrompt(){
		String titleText = "";
		if(((PageAwt)this).getPageAttributes() != null && 
		   ((PageAwt)this).getNavigationMgr().getModeSettings().getMode() != 0){
			
			String sText = ((PageAwt)this).getPageAttributes().getString("text.prompt_std" + ".skillcheck" + ".test");
			
			if( sText!= null && sText.length()>0 )
				titleText = PlayerContext.localize(sText);
		}
	
		return titleText;
	}

	/**
	 * The same page can be a test or a tutorial, so the attempt limit and buttons are reset each
	 * time the mode is read.
	 */
	protected void updateModeFromNavigation() {
		super.updateModeFromNavigation();	
		if (pageMode == 2) {
			tryAgainEnabled = true;
			setMaxAttempts(2);
			setButtonsVisibility(true);
		}
		else{
			// change the stuff here...since the same page can be test/tutorial
			tryAgainEnabled = false;
			setMaxAttempts(1);
			setButtonsVisibility(false);
		}
	}

	public Component getFirstItemFocus() {		
		// always go to last focused item
		if(((PageAwt)this).isStopFocusForward()){
			PageItemAwt lastFocused = (PageItemAwt)PageItemAwt.getCurrentlyFocusedItem();
			if(lastFocused != null && lastFocused.isVisible()){
				((PageAwt)this).setStopFocusForward(false);
				return lastFocused;	
			}
		}

		Component next = getStepFocusItem();
		
		if (next!=null) 
			return next;

		if(tryAgainButton!= null && tryAgainButton.isVisible()){
			return tryAgainButton;
		}

		if (showMeButton!=null && showMeButton.isVisible()) {
			return showMeButton;
		}

		if (stepsButton!=null && stepsButton.isVisible()) {
			return stepsButton;
		}

		if (skipButton!=null && skipButton.isVisible()) {
			return skipButton;
		}		
		
		return super.getFirstItemFocus();
	}

	public void freePageResources(){		
		stepAnswered = null;	
		feedbackIncorrectText = null;
		showMeText = null;
		promptStep = null;

		if(incorrectStepFeedback != null){
			// The vector is emptied before being dropped, and the base resources are freed last.
			incorrectStepFeedback.removeAllElements();
			incorrectStepFeedback = null;		
		}

		skipButton = null;
		stepsButton = null;
		
		super.freePageResources();
	}

	public void fireStatusChangeAction(String pageItemId, String commandId, String commandArgument, boolean allowStepCheck) {
			
		PageItemAwt curItem = getPageItemById(pageItemId);

		// we must have a first enabled item to fire other actions.
		if(allowStepCheck && curItem != null  && curItem.isSkillTryStep()){
			PageItemAwt command = ((BehaviorItemAwt)curItem).getCommandItem();
			if(command != null && command.getID().equals(commandId)){
				// this is setup for show me...which is to be visible.
				if(!curItem.isVisible())
					return; 
			}
			else {
				// this is setup for NFI...which is to be active
				if(!((BehaviorItemAwt)curItem).isActive())
					return; 
			}
		}
		
		super.fireStatusChangeAction(pageItemId, commandId, commandArgument, allowStepCheck);
	}	

	protected void collectSkillTrySteps() {	
		super.collectSkillTrySteps();

		// Allocates one flag per collected step, all starting unanswered.
		stepAnswered = new boolean[skillTrySteps.size()];
		for (int x = 0; x < stepAnswered.length; x++) {
			stepAnswered[x] = false;
		}		
	}	
	
	protected void addFeedbackItem(PageItemAwt item) {
		super.addFeedbackItem(item);

		// Categories are compared without regard to case. Incorrect-step items go into
		// incorrectStepFeedback, and plain incorrect text items without a macro also join the
		// partly correct group.
		if (item.getCategory()!=null) { 
			// incorrect step feedback
			if (item.getCategory().equalsIgnoreCase("generic_feedback_incorrect_step")){
				incorrectStepFeedback.addElement(item);	
			} else if (item.getCategory().equalsIgnoreCase("generic_feedback_incorrect")){
				// This is to add feedback_incorrect items into partly correct items collection
				// so that in skillcheck page update it merely displays correct/partly correct items
				// depending on how many options are correct (number grid is displayed in the latter case)
				if (item.isTextItem() && !hasMacroText((TextItemAwt)item) ){
					partlyCorrectItems.addElement(item);
				}
			}
		}		
	}

	protected void registerPromptItem(PageItemAwt item) {			
		super.registerPromptItem(item);

		// step text
		if (item.getID().equals("prompt_step") && item instanceof TextItemAwt) {
			// Kept so that onShowMeEnd can toggle it.
			promptStep = (TextItemAwt)item;				
		}
	}	
	
	public boolean isDragContainer() {
		return true;
	}
	
	public void init(CourseInterface intf) {
		// The keys and the feedback vector are set before the base initialization; the skip and
		// steps buttons, texts and keyboard hint come after it.
		pageTitleKey = "skillcheck_step_container";
		pageKey = "skillcheck_container";
		
		incorrectStepFeedback = new Vector();

		super.init(intf);		

		skipButton = ((PageAwt)this).getButton("skilltrySkip", new EndPageTask(this));
		stepsButton = ((PageAwt)this).getButton("skilltrySteps", new DisableAndContinueTask(this));		
		
		loadTexts();
		keyboardHintKey = "M_SkillcheckPageScreenHint";
	}	
}
