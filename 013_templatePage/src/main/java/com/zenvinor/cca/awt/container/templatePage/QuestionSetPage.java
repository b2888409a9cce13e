package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.AwtContext;
import com.zenvinor.cca.awt.AwtEventHub;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ItemLabel;
import com.zenvinor.cca.awt.item.PaintableButtonItem;
import com.zenvinor.cca.awt.PromptButtonAwt;
import com.zenvinor.cca.io.course.CourseItemBehavior;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseContainer;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.shared.util.ConfigUtil;

import java.awt.Component;
import java.util.Vector;

/**
	QuestionSetPage class defines the template page used by case studies and question sets.
*/
public class QuestionSetPage extends QuestionBasePage
{
		
	/**
	 * Updated only by setItemsVisible, and only when pageItems is non-empty.
	 */
	protected boolean itemsVisible = false;
	PageItemAwt[] pageItems;
	private PaintableButtonItem retQuestionButton;
	
	public boolean isReturnAllowed()
	{
		return false;
	}
	
	public void resetLastVisitedPage() {
		
		if(subPages != null && !locked) {
			// clear out audioDurationProgress flag for all child pages...
			for(int i = 0; i < subPages.size(); i++) {
				PageAwt childPage = (PageAwt)subPages.elementAt(i);
				if(childPage != null) childPage.setAudioDurationInProgress(false);
			}
		}
		
		// update the bookmark and close any active dialogs unless the page is locked with audio still in progress...
		if(!locked || ( locked && isAudioDone())) {
			CourseInterface pageData = getPageData();	
			if (!ConfigUtil.isBookmarkSuppressed() && !ConfigUtil.isBookmarkUpdateDeferred()) {
				if(pageData != null && allowsBookmark() && getNavigationMgr().getNavigationState().getNavigationType() != 1 && 
						getNavigationMgr().getNavigationState().getCommand() != 82) { 
						// update the lastviewed pageid
						getNavigationMgr().setLastViewedPage(pageData.getPageId(), (isSoftwareSim() && getPageIndex() < getNavigationMgr().getPageCount() - 1) );
					}
			}
			AwtContext.getInstance().getDialogManager().closeAll();
		}		
	}
	
	// when audio durations are reported, audio is done unless a child page still has audio in progress...
	public boolean isAudioDone() {
		boolean allDone = true;
		
		if(ConfigUtil.getInstance().reportsAudioDuration()) {
			// A bookmark with content state 4 and a bookmark state other than 1 counts as done,
			// whatever the child pages report.
			if(getNavigationMgr().getNavigationState().getBookmarkInfo() != null
					&& getNavigationMgr().getNavigationState().getBookmarkInfo().getContentState()==4
					&& getNavigationMgr().getNavigationState().getBookmarkInfo().getBookmarkState()!=1) {
				return true;
			}
			// If audio durations are not reported, this always returns true.
			if(subPages!=null) {
				for(int i = 0; i < subPages.size(); i++) {
					PageAwt page = (PageAwt)subPages.elementAt(i);
					if(page != null && page.isAudioDurationInProgress()) {
						allDone = false;
						break;
					}
				}
			}
		}
		
		return allDone;
	}
	
	public void setStateAudioDurationItems(boolean validate) {
		// The superclass is only called when invalidating.
		if(!validate) {
			super.setStateAudioDurationItems(validate);
		}
		
		// set all items enabled/disabled...
		setItemsEnabled(validate);
		
		// update audio/subtitles state/caption
		updateToolbarState();
		
		// The bookmark is updated before navigation is re-enabled. When validating with no visible
		// question item, next is still enabled so the page can be left.
		if(isAudioDone()) { 
			resetLastVisitedPage(); // this sets the bookmark correctly (last child page)            
			getNavigationMgr().setNavigationEnabled(true);  
		} else if(validate && !hasVisibleItem()) { 
			getNavigationMgr().setNavigationEnabled(true); // make sure next button is enabled...
		} else {
			getNavigationMgr().setNavigationEnabled(false);
		}
		
		// enable the return to question button
		if(retQuestionButton != null) retQuestionButton.setEnabled(true);	
	}
	
	public boolean hasVisibleItem() {
		boolean hasVisibleItem = false;
		
		if(pageItems != null && pageItems.length > 0) {
			for(int count = 0; count < pageItems.length; count++) {
				Component c = (Component)pageItems[count];
				if(c.isVisible()) {
					hasVisibleItem = true;
					break;
				}
			}
		}
		
		return hasVisibleItem;
	}

	/**
	 * Find and return an array of childpage item indexes to be used for calculations later.
	 */
	private int[] findChildPageLinkIndexes(CourseItem[] items, int numberOfIndexes) {
		
		int[] indexes = new int[numberOfIndexes];
		int idx = 0;
		
		// Cycle through the items and record the indexes of the childpage_link_items. 
		for (int i = 0; i < items.length; i++) {
			if (items[i].getType().equals("childpage_link_item")) {
				indexes[idx++] = i;
			}
		}	
		return indexes;
	}
	
	// enable/disable the question items/buttons...
	protected void setItemsEnabled(boolean enable) {
		PageItemAwt item = null;
		// Requires pageItems to be loaded, which happens in init.
		for(int idx = 0; idx < pageItems.length; idx++) {
			item = pageItems[idx];
			item.setEnabled(enable);
		}		
	}
	
	/**
	 * Returns the child pages any question page might have
	 */
	public PageAwt[] getSubPages()
	{
		PageAwt[] result;
		int arrayLen = getSubPageCount();

		result = new PageAwt[arrayLen];
		for (int i = 0; i<arrayLen; i++)
		{
			result[i] = (PageAwt) subPages.elementAt(i);
		}

		return result;
	}

	public void resetItemsVisibility() {
		super.resetItemsVisibility();
		
		if(!returnMode && !reviewMode) {
			// enable all items if not on audio duration page...
			if(!isAudioDurationInProgress()) {
				setItemsEnabled(true);
			}		
		}
	}
	
	private void addLoadWithBehavior(CourseItem newItem, int itemCount, CourseItem[] m_items) {
		ItemBehavior itemB[] = new ItemBehavior[1];
		itemB[0] = new CourseItemBehavior();
		itemB[0].setTarget(m_items[itemCount].getId());
		itemB[0].setAction("loadWith");
		newItem.setBehaviors(itemB);
	}

	/**
	 * Cruise the pageItems, find the childLink whose pageID matches the given page
	 * and return the id of that item.
	 * @return String
	 */
	protected String getChildPageName(QuestionPage aPage) {
		// Returns the id of the childpage_link_item whose pageID matches aPage, ignoring case, or
		// null when none matches.
		String pageId = null;
		String currPageID = null;
		CourseItem[] m_items = getPageData().getItems();
		localPageId = getPageData().getLocalPageId();

		// Cruise the pageItems and find the childLink
		for (int itemIdx = 0; itemIdx < m_items.length; itemIdx++) {

			if (m_items[itemIdx].getType().equals("childpage_link_item")) {

				// We're an childPagelink_item and have a local pageID.
				currPageID = m_items[itemIdx].getProperties().getProperty("pageID");
				if (currPageID != null && currPageID.equalsIgnoreCase(aPage.getID()) ) {
					// We have a match, get the tag so we can associate this pageitem.	
					pageId = m_items[itemIdx].getId();
					break;
				}
			}
		}
		return pageId; 
	}


	protected PageItemAwt findItemForPage(QuestionPage aPage) {
		PageItemAwt pageItem = null;
		
		String pageId = getChildPageName(aPage);
		if(pageItems != null) {
			for(int itemCnt=0;itemCnt < pageItems.length; itemCnt++) {
				ItemBehavior[] behaviors = pageItems[itemCnt].getBehaviors();
				// The first behavior's target is the link item id set by addLoadWithBehavior,
				// which is the same id getChildPageName returns.
				if (behaviors[0] != null && behaviors[0].getTarget() == pageId) {
					pageItem = (PageItemAwt)pageItems[itemCnt];
					break;	
				}
			}	
		}	
		return pageItem;		
	}
		
	private CourseContainer findButtonContainer(CourseContainer container) {
		CourseContainer foundContainer = null;
		// Depth-first search: returns the container itself when its type is button_container,
		// otherwise the first match among its children, or null.
		if(container.getType() != null) {
			if(container.getType().equals("button_container")) {
				return container;
			}
		}

		CourseContainer[] containers = container.getContainers();
		if(containers != null) {
			for(int index = 0; index < containers.length; index++) {
				foundContainer = findButtonContainer(containers[index]);
				if(foundContainer != null) break;
			}
		} else {
			return foundContainer;	
		}
		return foundContainer;
	}

	private void updateItemLabels() {
		int count = 1;
		if(pageItems!=null) {
			for(int itemCount = 0; itemCount < pageItems.length; itemCount++) {
				PageItemAwt currItem = pageItems[itemCount];
				PaintableButtonItem button = (PaintableButtonItem) currItem;
				String idNum = button.getIDNum() == null ? "" : button.getIDNum();
				// The idNum is appended to the current label, e.g. "Question" with idNum "2"
				// becomes "Question 2". A null idNum adds a trailing space only.
				button.setLabel(button.getLabel()+" "+idNum, true);
				count++;
				ItemLabel label = (ItemLabel) button;
				label.refresh();
			}
		}
	}
	
	private Vector getQuestionItems(CourseContainer container) {
		CourseItem[] oldItems = container.getItems();
		Vector qItems = new Vector();

		for (int i = 0; i < oldItems.length; i++) {
			if (oldItems[i].getCategory()!=null && 
				 (oldItems[i].getCategory().equals("questionCaseStudy") || 
				  oldItems[i].getCategory().equals("questionSet")) ) {
				qItems.addElement(oldItems[i]);
			}  			
		}

		return qItems;
	}

	private CourseContainer findFirstButtonContainer(CourseInterface courseData) {
		CourseContainer foundContainer = null; 
		CourseContainer containers[] = courseData.getContainers();
		for(int index=0; index < containers.length; index++) {
			foundContainer = findButtonContainer(containers[index]);
			if(foundContainer != null) break;
		}		
		return foundContainer;	
	}

	/*
	 * Duplicate each question for the number of pagelink_items on the page. Copy the behaviors
	 * from the original question_item. Replace the loadWithID with the id of each childpage
	 * and replace the id and tag of each question to match the childpageID at the time.
     */
	private void splitChildPageItems(CourseInterface courseData) {
		
		// No pageLinks so we have no childpages, bail.
		if (courseData.getChildPages()==null) {
			return;
		}

		CourseItem[] oldItems   = courseData.getItems();	
		int pageLinks           = courseData.getChildPages().length;
		// Expects exactly as many childpage_link_items as child pages. More links exceed the
		// array; fewer leave trailing zero indexes pointing at item 0.
		int[] childPageLinkIdxs = findChildPageLinkIndexes(oldItems, pageLinks);
		// The course data must contain a button_container, because getQuestionItems reads its
		// items.
		CourseContainer container = findFirstButtonContainer(courseData);

		// Find all questionCaseStudy or questionSet items in the "first" button_container.
		Vector aVector = getQuestionItems(container);
		// Only a single question item is split. With zero or several, the data is left as it is.
		if (aVector.size() > 1 || aVector.size() == 0) {
			return;
		}
		CourseItem copyQuestion = (CourseItem)aVector.elementAt(0);
		Vector vNewQuestions    = new Vector(); // Vector to hold the temporary questionCaseStudy
		// Walk through the pagelink items, the first one does not get cloned and instead
		// reuses the original question item.
		for (int i = 1; i < pageLinks; i++) {
			CourseItem newItem = (CourseItem) copyQuestion.clone();

			// Set the LoadWith to the id of this childpage link.
			addLoadWithBehavior(newItem, childPageLinkIdxs[i], oldItems);
			newItem.setId(copyQuestion.getId() +"_"+ toChildPageId(oldItems[childPageLinkIdxs[i]].getId()));
			vNewQuestions.addElement(newItem);
		}

		// Take care of the original item too and split its id
		addLoadWithBehavior(copyQuestion, childPageLinkIdxs[0], oldItems);
		if (pageLinks > 1) {
			copyQuestion.setId(copyQuestion.getId() +"_"+ toChildPageId(oldItems[childPageLinkIdxs[0]].getId()));
		} else {
			// With one link the id only gains "_", e.g. "q1" becomes "q1_".
			copyQuestion.setId(copyQuestion.getId() +"_"+ "");
		}

		// Now get our new array and add the new items we created.
		CourseItem[] oldItems2 = container.getItems();
		CourseItem[] buttonItems = new CourseItem[oldItems2.length + vNewQuestions.size()];
		System.arraycopy(oldItems2, 0, buttonItems, 0, oldItems2.length);
		for (int i =0; i < vNewQuestions.size(); i++) {
			buttonItems[i+oldItems2.length] = (CourseItem)vNewQuestions.elementAt(i);
		}
		// Update the containers buttons.
		container.setItems(buttonItems);
	}

	// release any resources held by this page...
	public void freePageResources() {
		super.freePageResources();
		
		// release pageItems...
		if(pageItems != null) {
			for(int itemIdx = 0; itemIdx < pageItems.length; itemIdx++) {
				// Entries are cleared before the array reference is dropped.
				pageItems[itemIdx] = null;
			}
		}
		pageItems = null;
		
		// release ref to returnPage...
		returnPage = null;
		
		retQuestionButton = null;
	}

	protected double getAverageProgress() {
		int count = subPages.size();
		double fractionTotal = 0.0;
		for (int i = 0; i < count; i++)
		{
			fractionTotal += ((QuestionPage) subPages.elementAt(i)).getProgress();
		}
		// With no sub pages this divides 0.0 by 0, which yields NaN.
		return (fractionTotal / count);
	}
	
	public void updateState() {
		
		// In page states 0 and 3, navState is 2 once any child question is answered and 1
		// otherwise. The superclass update runs only for navState 1.
		if(pageState == 0 || pageState == 3) {
			// set the nav state from whether any question has been answered...
			if(hasAnyAnswered()) {
				navState = 2;
			} else {
				navState = 1;
			}			
		} 
		
		if(navState==1) {
			super.updateState();
		} 
				
		boolean navAvailable = false;
		// Counts every call, not only first entries.
		visitCount++;
		
		if(complete || isAdvanceAllowed()) {
			navAvailable = true;
		}
		
		// update the toolbar/toolbar state...
		updateToolbarState();
		
		// some subclasses may need to do more...
		onStateChanged(navAvailable);	
		
		setNavButtons();		
	}
	
	public void onStateChanged(boolean processed) {
		// override as needed...
	}
	
	
	public boolean isAdvanceAllowed() {
		return true;
	}


	// show items (buttons, etc) on page (manually from subclasses)..
	protected void setItemsVisible(boolean show) {
		if(pageItems != null && pageItems.length > 0) {
			for(int count = 0; count < pageItems.length; count++) {
				pageItems[count].setVisible(show);
			}
			itemsVisible = show;
		}		
	}
	
	/**
		Returns the status of the Return to Question button
		@return status of the return to question button
	*/
	public boolean showRetToQuestionBtn()
	{
		return retQuestionButton.isVisible();
	}
	
	
	/**
		Set the visibility of the return to question button
	*/
	public void setRetQuestionVisible(boolean isVisible)
	{
		if(retQuestionButton != null)
			retQuestionButton.setVisible(isVisible);
	}
	
	public boolean next() {
		// if reviewMode, return to previous page on nav...
		if(reviewMode && getNavigationMgr() != null) {
			getNavigationMgr().goToPage(returnPage);
			return false;
		}
		
		return true;
	}
	
	// update toolbar state...
	protected void updateToolbarState() {
		if(!reviewMode) {
			if(pageState == 3 || pageState == 0  ) {
				PromptButtonAwt promptButton = (PromptButtonAwt) getNavigationMgr().getToolbar().getPromptButton();
				if(promptButton != null) {
					promptButton.setVisible(true);
					promptButton.setActive(true);
					promptButton.setToolbarEnabled(true);
					if(isFirstVisit()) {
						promptButton.setSubtitlesShown(false); // disable subtitles for first visit...
					} else {
						promptButton.setSubtitlesShown(true);
					}
					
					if(isAudioDurationInProgress()) {
						promptButton.setAudioEnabled(false); // disable audio button
						promptButton.setSubtitlesEnabled(false); // disable subtitles
					} else {
						promptButton.setAudioEnabled(true); // enable audio button
						// can always toggle subtitles on/off...
						promptButton.setSubtitlesEnabled(true);
					}
				}
			} 
		}
	}	
	

	public void setNavButtons() {
	
		// back button only in page state 2 outside review mode, never on the first page or in return-term mode
		if(!reviewMode && pageState == 2 && !getNavigationMgr().isFirstPage() && !getNavigationMgr().isReturnTermMode()) {
			getNavigationMgr().setBackEnabled(true, true);
		} else {
			getNavigationMgr().setBackEnabled(false, false);	
		}
	
		if(pageState == 2) {
			if(reviewMode) {
				getNavigationMgr().setReturnButtonState(2); 
 			} else {
 				getNavigationMgr().setReturnButtonState(1);
 			}
		} else {
			if(!reviewMode) {
				if(isFirstVisit()) {
					if(isReturnAvailable()) {
						getNavigationMgr().setReturnButtonState(1);    
					} else {
						getNavigationMgr().setReturnButtonState(3);
					}						    
				} else {
					if(isReturnAvailable()) {
						getNavigationMgr().setReturnButtonState(4);
					} else {
						getNavigationMgr().setReturnButtonState(2);
					}						
				}
			} else {
				getNavigationMgr().setReturnButtonState(2);
			}
		}
		
		// This runs last so that audio still in progress overrides any navigation enabled above.
		if(ConfigUtil.getInstance().reportsAudioDuration()) {
			if(isAudioDurationInProgress() || !isAudioDone()) {
				getNavigationMgr().setNavigationEnabled(false);
			}
		}
	}
	
	public boolean showQuestionButtons() {
		return true;
	}
	
	public boolean playDefaultAudioOnReturn() {
		return false;
	}

	// this method will return true if we are in review, return or audio return mode...
	public boolean isAudioReplayMode() {
		boolean isAudioReplayMode = false;
		
		if(reviewMode || returnMode || getNavigationMgr().isAudioReturn()) {
			isAudioReplayMode = true;
		}
		
		return isAudioReplayMode;
	}
	
	public void setAudioMode(boolean value) {
		((PageAwt) this).audioMode = value;
	}

	public boolean isAudioMode() {
		return ((PageAwt) this).audioMode;
	}
	
	// set local audioMode flag before the item is handled...
	protected void playItemAudio(String navCode, PageItemAwt button, boolean restartPlay) {
		((PageAwt) this).audioMode = true;
		super.playItemAudio(navCode, button, restartPlay);
	}
	
	// Move nav buttons to visible/enabled state upon return 
	protected void restoreNavButtons() {
		setNavButtonOverride();
		if(isReturnAvailable()) {
			if(isFirstVisit()) {
				getNavigationMgr().setReturnButtonState(1);    
			} else {
				getNavigationMgr().setReturnButtonState(4);
			}						
		}		
	}
	
	// register this page's audio clip with the event hub
	protected void observeAudio() {
		try { 
			// A failure is only printed; the method carries on without a clip.
			AwtEventHub.getInstance().setAudioClip(((PageAwt) this).audioPlayer.getAudioClip());
		} catch(Exception e_rr) {
			System.out.println("get audioObject audio clip fail");
		}
		
	}
	
	// restore flags, items, nav buttons and audio state when returning to this page...
	public void returnToPage() {
		// This holds isReturnVisit(), not isFirstVisit().
		boolean firstVisit = getNavigationMgr().isReturnVisit();
		boolean auReturn = getNavigationMgr().isAudioReturn();
		if(firstVisit) {
			
			if(getTotalAnswered() == countTotalQuestions()) {
				allAnswered = true;
			}
			
			if(((PageAwt) this).bookmarkEnabled && ConfigUtil.getInstance().isAudioOnDemand() ) {
				// listen to audioObject events while in replay mode for audio-on-demand
				AwtEventHub.getInstance().addObserver(this);
			}
			((PageAwt) this).audioMode = true;
		} else {
			((PageAwt) this).audioMode = false;
		}
		hideAllClickonShow(null);
		resetListItems();
		if(!auReturn) {
			setRetQuestionVisible(false);
			setItemsVisible(showQuestionButtons());
		}
		
		// Start listening to audioObject
		observeAudio();
		
		// reviewMode and returnMode are set after the superclass return handling.
		super.returnToPage();
		
		if (firstVisit){
			reviewMode = false;
			if(showQuestionButtons()) {
				returnMode = true;
			} else {
				returnMode = false;
			}
		}
		setNavButtons();
		setToolbarButtons();
		
		if(firstVisit) {
			restoreNavButtons();
			updateItemEnabledState();
		} 
		if (isAudioMode() && ((PageAwt) this).audioPlayer!=null) {
			((PageAwt) this).audioPlayer.resetForReplay(); // reset toolbar for the replay of this page...
		}
		// On an audio return to a page that neither allows return nor shows question buttons,
		// return mode is cleared.
		if (auReturn && !isReturnAllowed() && !showQuestionButtons())
		{
			setReturnMode(false);
		}
		
		// if last page/switching to page with audio duration then toggle menu nav and tbar...
		if(ConfigUtil.getInstance().reportsAudioDuration()) {
			if(isAudioDone()) {
				getNavigationMgr().setNavigationEnabled(true);
			} else {
				if(auReturn && !isAudioDurationInProgress()) {
					getNavigationMgr().setNavigationEnabled(true);
				} else {
					getNavigationMgr().setNavigationEnabled(false);
				}
			}
		}
	}
	
	/*
		Enable the item of each child page, except for pages in state 1
		while not all questions have been answered.
	*/
	public void updateItemEnabledState() {
		// Not applied in page state 2. A child page in state 1 keeps its button disabled until
		// every question is answered.
		if(pageState != 2 && subPages != null && pageItems !=null) {
			QuestionPage qPage;
			PageItemAwt button;
			
			// determine if all questions have been answered...
			boolean allAnswered = getTotalAnswered() == countTotalQuestions();
			
			for(int index = 0; index < subPages.size(); index++) {
				if(subPages.elementAt(index) instanceof QuestionPage) {
					qPage = (QuestionPage)subPages.elementAt(index);
					button = findItemForPage(qPage);
					if(button != null) {
						if(allAnswered || qPage.getState() != 1) {
							button.setEnabled(true);
						} else {
							button.setEnabled(false);
						}
					}
				}
			}
		}
	}
	
	public void updateAnsweredState() {
		super.updateAnsweredState();
		updateItemEnabledState();
		if(getTotalAnswered() == countTotalQuestions()) {
			allAnswered = true;
		}
	}
	
	public void reviewPage(PageAwt returnPage) {
		((PageAwt) this).audioMode = false;
		returnMode = false;
		hideAllClickonShow(null);
		resetListItems();
		setRetQuestionVisible(true);
		setItemsVisible(false);
		reviewMode = true;
		this.returnPage = returnPage;
		super.reviewPage(returnPage);
	}
	
	public void finishPage() {
		((PageAwt) this).audioMode = true;
		super.finishPage();
	}
	
	/**
		@return true if user can navigate back else false		
	*/
	public boolean allowsBackNavigation()
	{
		return false;
	}
	
	/**
	 * @return true if advance through page should be allowed in the event 
	 * 		of moderation
	 */
	public boolean isSkippable()
	{
		return true;
	}
	
	public int getTotalAttempts() {
		int total = 0;
		if(subPages != null) {
			for(int index = 0; index < subPages.size(); index++) {
				if(subPages.elementAt(index) instanceof QuestionPage) {
					QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
					total += qPage.getTotalAttempts();
				}
			}
		}
		return total;
	}
	
	public int getTotalCorrect() {
		int total = 0;
		if(subPages != null) {
			for(int index = 0; index < subPages.size(); index++) {
				if(subPages.elementAt(index) instanceof QuestionPage) {
					QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
					total += qPage.getTotalCorrect();
				}
			}
		}
		return total;
	}
	
	public int getTotalAnswered() {
		int total = 0;
		if(subPages != null) {
			for(int index = 0; index < subPages.size(); index++) {
				if(subPages.elementAt(index) instanceof QuestionPage) {
					QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
					total += qPage.getTotalAnswered();
				}
			}
		}
		return total;
	}
	
	// this method resets the question states of all child pages; pages in state 1 are set back to state 2...	
	public void resetQuestionStates() {
		// Skipped on the first visit. Child pages left in state 1 are moved to state 2.
		if(subPages != null && !isFirstVisit()) {
			for(int index = 0; index < subPages.size(); index++) {
				if(subPages.elementAt(index) instanceof QuestionPage) {
					QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
					qPage.resetQuestionStates();
					if(qPage.getState() == 1) {
						qPage.setState(2);
					}
				}
			}
		}
	}
	
	public int getTotalSkipped() {
		int total = 0;
		if(subPages != null) {
			for(int index = 0; index < subPages.size(); index++) {
				if(subPages.elementAt(index) instanceof QuestionPage) { 
					QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
					total += qPage.getTotalSkipped();
				}
			}
		}
		return total;
	}
	
	public int countTotalQuestions() {
		// The countTotal field and the base items are reset on every call.
		countTotal = 0;
		
		resetBaseItems();
		
		if (subPages != null)
		{
			for(int index = 0; index < subPages.size(); index++) 
			{
				if(subPages.elementAt(index) instanceof QuestionPage) 
				{ 
					QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
					countTotal  += qPage.countTotalQuestions();
				}
			}
		}
		return countTotal;
	}
	
	public boolean hasAnyAnswered() {
		boolean answered = false;
		if(subPages != null) {
			for(int index = 0; index < subPages.size(); index++) {
				if(subPages.elementAt(index) instanceof QuestionPage) {
					QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
					if(qPage.hasAnyAnswered()) {
						answered = true;
						break;
					}
				} 
			}
		}	
		return answered;					
	}
	
	public void answerLater() {
		if(subPages !=null) {
			for(int index=0;index<subPages.size();index++) {
				// Unlike the totals, each sub page is cast without an instanceof test, so every
				// sub page must be a QuestionPage.
				QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
				if(!qPage.isAnswerDeferred()) {
					qPage.answerLater();
				}
			}
		}
	}
	
	public boolean isAllComplete() {
		boolean result = true;
		// In state 2, completion means no question item is still enabled. Otherwise it means every
		// child QuestionPage is complete.
		if(pageState == 2) {
			if (pageItems != null) {
				for(int i=0;i<pageItems.length;i++) {
					if( pageItems[i].isEnabled() ) {
						result = false;
						break;
					}
				}
			}	
		} else {
			if(subPages!=null) {
				for(int index=0;index<subPages.size();index++) {
					if(subPages.elementAt(index) instanceof QuestionPage) {
						QuestionPage qPage = (QuestionPage)subPages.elementAt(index);
						if ( !qPage.isAllComplete() ) {
							result = false;
							break;
						}
					}
				}			
			} 
		}
		
		return result;		
	}
	
	// add actionlisteners to all pageItems...
	private void addItemListeners() {
		if(pageItems != null) {				
			for(int itemCnt=0; itemCnt < pageItems.length; itemCnt++) {
				pageItems[itemCnt].addActionListenerWithLock(new QuestionItemListener(this, pageItems[itemCnt]));
			}
		}
	}
	
	private void loadQuestionItems()
	{
		// get all pageItems matching question category type (questionCaseStudy, else questionSet)
		pageItems = (PageItemAwt[])getPageItemsByCategory("questionCaseStudy");
		if(pageItems == null || pageItems.length == 0) {
			useSetFallback = true;
			pageItems = (PageItemAwt[])getPageItemsByCategory("questionSet");
		}
	}
	
	public void init(CourseInterface courseData)
	{
		// Splitting must come before super.init so that the cloned question items are built as
		// page items. loadQuestionItems then reads them.
		splitChildPageItems(courseData);

		super.init(courseData);
		loadQuestionItems();		
		
		updateItemLabels();
		retQuestionButton = (PaintableButtonItem)getButton("retQuestion", new RetQuestionListener(this));
		addItemListeners();
	}

}
