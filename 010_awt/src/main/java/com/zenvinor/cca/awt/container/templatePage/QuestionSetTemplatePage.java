package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AudioManager;
import com.zenvinor.cca.awt.CourseApp;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.ToolbarAwt;
import com.zenvinor.cca.awt.item.ItemBaseAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.QuestionItemAwt;
import com.zenvinor.cca.io.course.BehaviorImpl;
import com.zenvinor.cca.io.courseinterface.CourseBehavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseNode;
import com.zenvinor.shared.util.UtilityConfig;

import java.awt.Component;
import java.util.Vector;

/**
 * This is the base class for Question Set type templates.
 * It handles generation of distinctly labeled question items and the navigation between Question Case Study pages 
 * to which they link. This class employs some concrete logic building the question items and their labels dynamically
 * from the structure in the XML
 */
public class QuestionSetTemplatePage extends ChildPageContainerPage
{
	/** The question items on the page, each linking to a child page. */
	PageItemAwt[] pageItems;

	protected boolean itemsVisible = false;

	/** The button that the user presses to return to the question. */
	private QuestionItemAwt retQuestionButton;

	/**
	 * Always false here. In returnToPage() this lets a revisit with question buttons hidden turn
	 * return mode off.
	 */
	public boolean isReturnAllowed()
	{
		return false;
	}

	/**
	 * Resets the last page selected so that it can be filled
	 * through finishSelection().
	 */
	public void resetLastVisitedPage()
	{
		// Child audio-duration flags are cleared only when audio was not skipped. If it was
		// skipped, the check below can still find a child in progress.
		if ((childPages != null) && !audioSkipped)
		{
			for (int i=0; i<childPages.size(); i++)
			{
				PageAwt thePage = (PageAwt)childPages.elementAt(i);
				if (thePage != null)
					thePage.setAudioDurationInProgress(false);
			}
		}
		// When audio was skipped and a child is still playing, nothing is bookmarked or saved.
		if (audioSkipped && !isAudioFinished()) return;
		CourseInterface course = getPageData();

		// No bookmark is written when embedded, in preview, without page data, or when the page
		// disallows bookmarks. State mode 1 also skips it. In every case the bookmarks are still
		// saved at the end.
		if (UtilityConfig.isEmbedded() ||
			UtilityConfig.isPreview() ||
			(course == null) ||
			!allowsBookmark())
		{ /* do nothing */ }
		else if (getNavigationMgr().getCurrentState().getMode() == 1)
		{ /* do nothing */ }
		else
		{
			// Status 82 skips the bookmark. The flag passed is true only for a software simulation
			// page that is not the last page.
			if (getNavigationMgr().getCurrentState().getStatus() != 82) {
				getNavigationMgr().bookmark(course.getPageId(), (isSoftwareSim() && (getPageIndex() < (getNavigationMgr().getPageCount() - 1))));
			}
		}
		CourseApp.getInstance().getBookmarks().save();
	}


	/*
	 * Check whether all audio is finished on the page before navigate to next page.
	 */
	public boolean isAudioFinished()
	{
		// With audio duration disabled, audio always counts as finished.
		if( UtilityConfig.getInstance().isAudioDurationEnabled() )
		{
			if (getNavigationMgr().getCurrentState().getCurrentPage() != null) {				
				// A current page of kind 4 whose flag is not 1 counts as finished, whatever the
				// children are doing.
				boolean hasHiddenAssess = (getNavigationMgr().getCurrentState().getCurrentPage().getPageKind() == 4 &&
						getNavigationMgr().getCurrentState().getCurrentPage().getPageFlag() != 1);
				boolean isRegCourse = !hasHiddenAssess;
				if (!isRegCourse) return true;
			}

			if (childPages != null)
			{
				for (int i=0; i<childPages.size(); i++)
				{
					PageAwt thePage = (PageAwt)childPages.elementAt(i);
					if (thePage != null && thePage.isAudioDurationInProgress())
						return false;
				}
			}
		}
		return true;
	}

	public void setStateAudioDurationItems(boolean isEnabled)
	{
		// The superclass is told only when disabling. The question items themselves follow
		// isEnabled either way.
		if (!isEnabled)
			super.setStateAudioDurationItems(isEnabled);
		setItemsEnabled(isEnabled);			
		updateQuestionToolbar();
		
		// Navigation opens when all audio is finished, which also writes the bookmark. It also
		// opens when enabling with no question item visible. Otherwise it stays closed.
		if( isAudioFinished() )
		{
			resetLastVisitedPage();
			getNavigationMgr().setNavigationEnabled(true);
		}
		else if (isEnabled && !hasVisibleItems())
		{
			// no question items are visible -- allow navigation
			getNavigationMgr().setNavigationEnabled(true);
		}
		else			
			getNavigationMgr().setNavigationEnabled(false);

		// re-enable the return-to-question button.
		if(retQuestionButton != null)
			retQuestionButton.setEnabled(true);
	}

	/*
	 * @return true if there are ineraction items visible in the page.
	 * (For question page, get the item from its own level.)
	 */
	public boolean hasVisibleItems()
	{
		// Null or empty pageItems means false. The elements are expected to be non-null.
		if (pageItems != null && pageItems.length > 0)
		{
			for (int i=0; i < pageItems.length; i++)
			{
				if (pageItems[i].isVisible())
					return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Returns an array indices of link items within the given items
	 */
	private int[] collectChildLinkIndexes(CourseItem[] items, int length)
	{
		// Sized by the number of child pages. Slots are filled in the order the link items appear,
		// so more link items than length would overrun the array. Unfilled slots stay 0.
		int[] indices = new int[length];
		int i = 0;
		for (int index = 0; index < items.length; index++)
		{
			if (items[index].getType().equals("childpage_link_item"))
			{
				indices[i++] = index;
			}
		}
		return indices;
	}
	
	/**
	 * Gives the question a single loadWith behavior targeting the given link item.
	 */
	private void setLoadWithBehavior(CourseItem question, int linkIndex, CourseItem[] items)
	{
		// Replaces any existing behaviors with exactly one. The "loadWith" action is handled by
		// fireBehaviorAction, which opens the linked child page.
		CourseBehavior behaviors[] = new CourseBehavior[1];
		behaviors[0] = new BehaviorImpl();
		behaviors[0].setTarget(items[linkIndex].getId());
		behaviors[0].setAction("loadWith");
		question.setBehaviors(behaviors);
	}

	/**
	 * Protected method for disabling specific page items
	 */
	protected void setItemsEnabled(boolean isEnabled)
	{
		// Requires pageItems to be loaded by init(), since there is no null check.
		for (int i = 0; i < pageItems.length; i++)
		{
			pageItems[i].setEnabled(isEnabled);
		}
	}

	/**
	 * Returns the child pages as PageAwts.
	 * @return array of PageAwt.
	 */
	public PageAwt[] getPageAwts()
	{
		// Uses childCount as set by loadChildPages(), so the children must already be loaded.
		int size = getChildCount();
		PageAwt pageAwts[] = new PageAwt[size];
		for (int i = 0; i < pageAwts.length; i++)
		{
			pageAwts[i] = (PageAwt)this.childPages.elementAt(i);
		}
		return pageAwts;
	}

	/**
	 * Resets the visibility of the interaction items on the page and re-enables them when appropriate
	 */
	public void resetItemsVisibility()
	{
		super.resetItemsVisibility();
		// Items are re-enabled only outside replay and review and while no audio duration is
		// running.
		if (!replayActive && !reviewing && !isAudioDurationInProgress())
			setItemsEnabled(true);
	}

	/**
	 * Gets the name of the child page link item whose pageID corresponds to the given page's pageID.
	 */
	protected String getChildLinkName(QuestionPageBase thePage)
	{
		String linkName = null;
		CourseItem[] items = getPageData().getItems();
		// Side effect: refreshes pageDataTag from the page data.
		pageDataTag = getPageData().getName();
		for (int i = 0; i < items.length; i++)
		{
			
			if (items[i].getType().equals("childpage_link_item"))
			{
				String pageID = items[i].getProperties().getProperty("pageID");
				// The pageID match ignores case. The first matching link wins, and null is
				// returned when none matches.
				if (pageID != null && pageID.equalsIgnoreCase(thePage.getID()))
				{
					linkName = items[i].getId();
					break;
				}
			}
		}

		return linkName;
	}
	
	/**
	 * Gets the item that proxies the given page's link.
	 */
	protected PageItemAwt getItemForPage(QuestionPageBase thePage)
	{
		PageItemAwt item = null;
		String linkName = getChildLinkName(thePage);
		if (pageItems != null)
		{
			for (int i = 0; i < pageItems.length; i++)
			{
				CourseBehavior[] behaviors = pageItems[i].getBehaviors();
				// Only the first behavior of each item is checked. That is the one
				// setLoadWithBehavior sets.
				if ((behaviors[0] != null) && (behaviors[0].getTarget() != null) && behaviors[0].getTarget().equals(linkName))
				{
					item = pageItems[i];
					break;
				}
			}
		}
		return item;
	}

	/**
	 * Returns the first "button_container" node in the description of this page.
	 */
	private CourseNode findButtonContainer(CourseNode root)
	{
		CourseNode container = null;
		// Depth-first and pre-order: a node is tested before its children. Returns null when no
		// node has the type.
		if ((root.getType() != null) && root.getType().equals("button_container"))
		{
			container = root;
		}
		else
		{
			CourseNode[] children = root.getChildren();
			if(children != null)
			{
				for (int i = 0; i < children.length; i++)
				{
					container = findButtonContainer(children[i]);
					if (container != null) break;
				}
			}
		}
		return container;
	}
	
	/**
	 * Iterates over the page items and adds an label based upon a counter.
	 */
	private void updateItemLabels()
	{
		int count = 1;
		if(pageItems != null)
		{
			for (int i = 0; i < pageItems.length; i++)
			{
				QuestionItemAwt item = (QuestionItemAwt)pageItems[i];
				String idNum = item.getIDNum() == null ? "" : item.getIDNum();
				// Appends the IDNum to the current label, for example "Question" with IDNum "2"
				// gives "Question 2". Calling this twice would append twice, so init() calls it
				// once.
				item.setLabel(item.getLabel() + " " + idNum, true);
				count++;
				((ItemBaseAwt)item).refresh();
			}
		}
	}

	/**
	 * Gathers "questionCaseStudy" and "questionSet" items from the given "button_container".
	 */
	private Vector collectQuestionItems(CourseNode buttonContainer)
	{
		CourseItem[] items = buttonContainer.getItems();
		Vector questions = new Vector();
		for (int i = 0; i < items.length; i++)
		{
			// Items with a null category are skipped.
			if ((items[i].getCategory() != null) &&
				(items[i].getCategory().equals("questionCaseStudy") || 
				 items[i].getCategory().equals("questionSet")))
			{
				questions.addElement(items[i]);
			}
		}
		return questions;
	}
	
	/** 
	 * Finds the first button container
	 */
	private CourseNode findFirstButtonContainer(CourseInterface pageData)
	{
		CourseNode buttonContainer = null;
		// Top nodes are searched in order, and the first container found is used.
		CourseNode[] topNodes = pageData.getNodes();
		for (int i = 0; i < topNodes.length; i++)
		{
			buttonContainer = findButtonContainer(topNodes[i]);
			if (buttonContainer != null) break;
		}
		return buttonContainer;
	}

	/**
	 * Subdivides a single question set question item into one per linked casestudy.
	 */
	private void splitQuestionSetItems(CourseInterface pageData)
	{
		// Runs only when the first button container holds exactly one question item. That item is
		// expanded into one item per child page.
		if (pageData.getPages() == null) return;
		CourseItem[] items = pageData.getItems();
		int length = pageData.getPages().length;
		int[] linkIndices = collectChildLinkIndexes(items, length);

		// getting the nessesary data for splitting the question items.
		CourseNode buttonContainer = findFirstButtonContainer(pageData);
		Vector questions = collectQuestionItems(buttonContainer);
		
		// Zero or several question items mean the XML already lists them, so nothing is split.
		if (questions.size() > 1 || questions.size() == 0) return;
		
		CourseItem question = (CourseItem)questions.elementAt(0);

		// generating new questions, clone the existing one, only ids and behaviors are adjusted.
		Vector variations = new Vector();
		// Starts at 1 because child 0 reuses the original item. The original keeps its position in
		// the container.
		for (int i = 1; i < length; i++)
		{
			// Clones differ from the original only in id and behavior. For example, 3 child pages
			// give the original plus 2 clones, each pointing at its own link item.
			CourseItem variation = (CourseItem)question.clone();
			setLoadWithBehavior(variation, linkIndices[i], items);
			variation.setId(question.getId() + "_" + buildIdSuffix(items[linkIndices[i]].getId()));
			variations.addElement(variation);
		}
		// adjusting orignial question's ids and behaviors.
		// (also covers adding the only one question for question set)
		setLoadWithBehavior(question, linkIndices[0], items);
		if (length > 1)
		{
			question.setId(question.getId() + "_" + buildIdSuffix(items[linkIndices[0]].getId()));
		}
		else //if displayed question set has only 1 question.
		{
			// The id is changed even when there is only one child page.
			question.setId(question.getId() + "_" + "");
		}

		CourseItem[] containerItems = buttonContainer.getItems();
		// Clones go after all existing items, so the original order is kept and the generated
		// questions follow it.
		CourseItem[] expandedItems = new CourseItem[containerItems.length + variations.size()];
		System.arraycopy(containerItems, 0, expandedItems, 0, containerItems.length);
		for (int i = 0; i < variations.size(); i++)
		{
			CourseItem variation = (CourseItem)variations.elementAt(i);
			expandedItems[containerItems.length + i] = variation;
		}
		buttonContainer.setItems(expandedItems);
	}

	public void freePageResources()
	{
		super.freePageResources();
		// After this, pageItems is null. Methods that iterate it without a check, such as
		// setItemsEnabled(), must not run.
		if(pageItems != null)
		{
			for (int i = 0; i < pageItems.length; i++)
			{
				pageItems[i] = null;
			}
		}
		pageItems = null;

		reviewSource = null;
		retQuestionButton = null;
	}

	/**
	 * Protected method returns the average progress value for this
	 * container by taking the average of the cumulative progress
	 * of the child pages progress values.
	 * @return double value representing progress.
	 */
	protected double getAverageProgress()
	{
		// Every child must be a QuestionPageBase. With no children the division is 0.0/0, which
		// gives NaN.
		int size = childPages.size();
		double totalProgress = 0;
		for (int i = 0; i < size; i++)
		{
			totalProgress += ((QuestionPageBase)childPages.elementAt(i)).getProgressValue();
		}
		return (totalProgress / size);
	}

	public void refreshState()
	{
		// Stage is recomputed only in page state 0 or 3: 2 if any child has completed, otherwise
		// 1. Only stage 1 runs the superclass refresh.
		if ((pageState == 0) || (pageState == 3))
		{
			if (hasAnyCompleted()) 
				stage = 2;
			else 
				stage = 1;
		}

		if (stage == 1) super.refreshState();

		boolean enableNav = false;
		refreshCount++;
		// isFinishable() is always true here, so enableNav is true unless a subclass overrides it.
		// onAudioStateChanged() does nothing here.
		if (forceLoad || isFinishable())
			enableNav = true;
		else
			enableNav = false;

		updateQuestionToolbar();
		onAudioStateChanged(enableNav);
		setNavButtons();
	}

	public void onAudioStateChanged(boolean isFinished)
	{
		// Do nothing
	}

	public boolean isFinishable() 
	{ 
		return true; 
	}

	/**
	 * Shows/Hides the page items
	 * 
	 * @param show
	 *            if true then the page items will be set to visible, otherwise
	 *            they will be set otherwise
	 */
	protected void setItemsVisible(boolean show)
	{
		if (pageItems != null && pageItems.length > 0)
		{
			for (int i = 0; i < pageItems.length; i++)
			{
				pageItems[i].setVisible(show);
			}

			// itemsVisible is updated only when there are items to change.
			itemsVisible = show;
		}
	}

	/**
	 * Checks if the return question button is showing.
	 * @return If the return question button is visible or not.
	 */
	public boolean showRetToQuestionBtn()
	{
		// Requires the button found in init(). It throws once freePageResources() has cleared it.
		return retQuestionButton.isVisible();
	}

	/**
	 * Sets the visibliity of the return question button
	 * 
	 * @param visible
	 *            True if the button should be set visible
	 */
	public void setRetQuestionVisible(boolean visible)
	{
		if(retQuestionButton != null)
			retQuestionButton.setVisible(visible);
	}

	/**
	 * See if we should change fte next button in reviewing mode.
	 * Otherwise, proceed to the standard next handling.
	 */
	public boolean next()
	{
		// While reviewing, Next goes back to the page that opened the review. Returning false
		// stops the standard handling.
		if (reviewing && (getNavigationMgr() != null))
		{
			getNavigationMgr().navigateToPage(reviewSource);
			return false;
		}

		return true;
	}

	/* ====== For toolbar management ===== */
	/* Shows the toolbar when not reviewing; Prev follows the deferred state,
	 * Finish and Close are hidden while audio duration is in progress.
	 */
	protected void updateQuestionToolbar()
	{
		// The toolbar is changed only outside review and in page state 3 or 0. Otherwise it is
		// left as it was.
		if ((!reviewing) && ((pageState == 3) || (pageState == 0)))
		{
			ToolbarAwt toolbarUi = (ToolbarAwt)getNavigationMgr().getToolbarHolder().getToolbar();
			if (toolbarUi != null) 
			{
				toolbarUi.setVisible(true);
				toolbarUi.setToolbarEnabled(true);
				toolbarUi.setShowAll(true);
				if (isDeferred())
				{
					toolbarUi.setPrevVisible(false);
				}
				else
				{
					toolbarUi.setPrevVisible(true);
				}

				// Enable Finish/Close button?
				if( isAudioDurationInProgress() )
				{
					toolbarUi.setFinishVisible(false);
					toolbarUi.setCloseVisible(false);
				}
				else
				{
					toolbarUi.setFinishVisible(true);
					toolbarUi.setCloseVisible(true);
				}
			}
		}
	}
	
	/**
	 * Enables or disables the nav buttons as required and sets the nav button mode
	 * according to the page state.
	 */
	public void setNavButtons()
	{
		// Both nav buttons are enabled only in page state 2, outside review, and away from the
		// first and last page.
		if (reviewing || pageState != 2 || getNavigationMgr().isAtFirst() || getNavigationMgr().isAtLast())
		{
			getNavigationMgr().setButtonsEnabled(false, false);
		}
		else
		{
			getNavigationMgr().setButtonsEnabled(true, true);
		}

		if (pageState == 2)
		{
			if (reviewing)
			{
				getNavigationMgr().setNavButtonMode(2);
			}
			else
			{
				getNavigationMgr().setNavButtonMode(1);
			}
		}
		else
		{
			if (!reviewing)
			{
				if (isDeferred())
				{
					if (isComplete())
					{
						getNavigationMgr().setNavButtonMode(1);
					}
					else
					{
						getNavigationMgr().setNavButtonMode(3);
					}
				}
				else
				{
					if (isComplete())
					{
						getNavigationMgr().setNavButtonMode(4);
					}
					else
					{
						getNavigationMgr().setNavButtonMode(2);
					}
				}
			}
			else
			{
				getNavigationMgr().setNavButtonMode(2);
			}
		}

		// Check if audio duration is running, disable navgation 
		if( UtilityConfig.getInstance().isAudioDurationEnabled() && (isAudioDurationInProgress() || !isAudioFinished()) )
		{
			getNavigationMgr().setNavigationEnabled(false);
		}	
	}
	
	/**
	 * Checks if question buttons should be diplayed when the page is show or not
	 * By default this method returns true.  It should be overidden if the question buttons
	 * are not to be shown until the return question button has been pressed.
	 * 
	 * @return true if question buttons should be shown when the page is shown
	 */
	public boolean showQuestionButtons() 
	{ 
		return true; 
	}

	/**
	 * Override to change the default behaviour of return audio playback
	 */
	public boolean playDefaultAudioOnReturn() { return false; }
	
	/**
	 * Returns true when the page is being reviewed, replayed or revisited.
	 */
	public boolean isAudioReplayMode() 
	{ 
		return (reviewing || replayActive || getNavigationMgr().isRevisiting()); 
	}
	
	/**
	 * Set the type of mode that audio needs to be played in
	 * @param mode The type of audio mode
	 */
	public void setAudioModeFlag(boolean mode)
	{
		this.audioMode = mode;
	}

	/**
	 * Get the type of mode that audio is in
	 * @return The current audio mode
	 */
	public boolean isAudioMode()
	{
		return this.audioMode;
	}
	
	/**
	 * Override to set the audio mode flag to true for QuestionSet templates
	 */
	protected void startItemAudio(String linkedCasestudy, PageItemAwt item, boolean changePage)
	{
		// Set before the superclass call so that call already sees audio mode on.
		audioMode = true;
		super.startItemAudio( linkedCasestudy, item, changePage);
	}

	/**
	 * Applies the nav buttons when returning to this page.
	 */
	protected void applyReturnNavigation()
	{
		// Runs first. Then, for a completed set, the mode is overridden: 1 if deferred, 4
		// otherwise.
		setNavButtonOverride();

		// If this Question Set has been completed, set the nav button mode accordingly.
		if (isComplete() == true)
		{
			if (isDeferred() == true)
			{
				getNavigationMgr().setNavButtonMode(1);
			}
			else
			{
				getNavigationMgr().setNavButtonMode(4);
			}
		}
	}

	/**
	 * Override of playReturnClip to use QuestionSet version of audioObject
	 */
	protected void playReturnClip()
	{
		// Any failure, including a missing audioObject, is only printed to the console.
		try { AudioManager.getInstance().playClip( ((PageAwt)this).audioObject.getClip()); } 
		catch (Exception e) { System.out.println("get audioObject audio clip fail"); }
	}
	
	/**
	 * Override of returnToPage to use QuestionSet-specific handling
	 */
	public void returnToPage()
	{
		// Both flags are read once, so every step below uses the same values.
		boolean isReturning = getNavigationMgr().isReturning();
		boolean isRevisiting = getNavigationMgr().isRevisiting();

		if (isReturning)
		{
			// allVisited is only ever set to true here, never cleared.
			if (getVisitedCount() == getTotalPages()) allVisited = true;
			if (((PageAwt)this).observeAudio && UtilityConfig.getInstance().isPlayAudioOnReturn())
				AudioManager.getInstance().addObserver(this);
			audioMode = true;			
		}
		else
		{
			audioMode = false;
		}

		hideAllClickonShow(null);
		// Get rid of any old list items
		resetListItems();

		if (!isRevisiting)
		{
			// Default behavior; items unavailable.
			setRetQuestionVisible(false);
			setItemsVisible(showQuestionButtons());
		}

		// The return clip starts before the superclass handling runs.
		playReturnClip();
		super.returnToPage();

		if (isReturning)
		{
			// After the superclass handling, review ends, and replay follows whether question
			// buttons are shown.
			reviewing = false;
			if (showQuestionButtons())
				replayActive = true;
			else
				replayActive = false;
		}

		setNavButtons();
		setToolbarButtons();

		// Applied after setNavButtons() so the return-specific mode wins.
		if (isReturning)
		{
			applyReturnNavigation();
			syncItemsEnabled();
		}

		if ((isAudioMode()) && (((PageAwt)this).audioObject != null))
			((PageAwt)this).audioObject.stopPlayback();

		if (isRevisiting && !isReturnAllowed() && !showQuestionButtons())
		{
			setReturnMode(false);
		}

		// Check if duration audio is running, disable next navigation button
		if( UtilityConfig.getInstance().isAudioDurationEnabled() )
		{	
			if( isAudioFinished() )
			{
				getNavigationMgr().setNavigationEnabled(true);
			}
			else if (isRevisiting && !isAudioDurationInProgress())
			{
				getNavigationMgr().setNavigationEnabled(true);
			}
			else
				getNavigationMgr().setNavigationEnabled(false);
		}
	}
	
	/**
	 * Iterates over the child pages and makes sure only the necessary pages are enabled.
	 */
	public void syncItemsEnabled()
	{
		// Skipped in page state 2. Items whose page has no matching link are left untouched.
		if (pageState == 2) return;
		if (childPages == null || pageItems == null) return;

		boolean completed = (getVisitedCount() == getTotalPages());

		for (int i = 0; i < childPages.size(); i++)
		{
			if (childPages.elementAt(i) instanceof QuestionPageBase)
			{
				QuestionPageBase thePage = (QuestionPageBase)childPages.elementAt(i);
				// This question item proxies the given page
				Component theItem = getItemForPage(thePage);
				// When activity is completed, enable all items
				if (theItem != null)
				{
				// Once every page is visited all items are enabled. Before that, only pages whose
				// question state is 1 are disabled.
				if (completed || thePage.getQuestionState() != 1)
					theItem.setEnabled(true);
				else
					theItem.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Overridden to sync pages with respect to visit status.
	 */
	public void refreshVisitState()
	{
		super.refreshVisitState();
		// Runs after the superclass refresh so enabling uses the updated visit counts.
		syncItemsEnabled();
		if (getVisitedCount() == getTotalPages()) allVisited = true;
	}
	
	/**
	 * Called by the NavMgr to re-visit a completed page
	 * @param sourceForReview  The page proxy that has linked to this page
	 */
	public void reviewPage(PageAwt sourceForReview)
	{
		// These flags are set before super.reviewPage() so it runs in review state. reviewSource
		// is what next() returns to.
		audioMode = false;
		replayActive = false;
		hideAllClickonShow(null);

		//Get rid of any old list items
		resetListItems();
		setRetQuestionVisible(true);
		setItemsVisible(false);
		reviewing = true;
		this.reviewSource = sourceForReview; 
		super.reviewPage(sourceForReview);
	}

	/**
	 * Overriding finish page for QuestionSetTemplate
	 */
	public void finishPage()
	{
		// Set before the superclass call so finishing runs in audio mode.
		audioMode = true;
		super.finishPage();
	}
	
	/**
	 * @return false
	 */
	public boolean isAudioRequired() { return false; }
	
	/**
	 * @return true
	 */
	public boolean isNavigable() { return true; }

	/**
	 * Traverses the captive child pages and returns all earned points
	 */
	public int getTotalScore()
	{
		int score = 0;
		if (childPages != null)
		{
			for (int i = 0; i < childPages.size(); i++)
			{
				if (childPages.elementAt(i) instanceof QuestionPageBase)
					score += ((QuestionPageBase)childPages.elementAt(i)).getTotalScore();
			}
		}
		return score;
	}

	/**
	 * Traverses the captive child pages and returns all attempts thus far
	 */
	public int getAnsweredCount()
	{
		int count = 0;
		if (childPages != null)
		{
			for (int i = 0; i < childPages.size(); i++)
			{
				if (childPages.elementAt(i) instanceof QuestionPageBase)
					count += ((QuestionPageBase)childPages.elementAt(i)).getAnsweredCount();
			}
		}
		return count;
	}

	/**
	 * Traverses the captive child pages and returns all pages visited thus far
	 */
	public int getVisitedCount()
	{
		int count = 0;
		if (childPages != null)
		{
			for (int i = 0; i < childPages.size(); i++)
			{
				if (childPages.elementAt(i) instanceof QuestionPageBase)
					count += ((QuestionPageBase)childPages.elementAt(i)).getVisitedCount();
			}
		}
		return count;
	}



	/**
	 * Resets the answer state of the captive child pages unless this page is deferred
	 */
	public void resetAnswerState()
	{
		// Deferred pages keep their answers. After a reset, a question still in state 1 is moved
		// to state 2.
		if (childPages == null || isDeferred()) return;

		for (int i = 0; i < childPages.size(); i++)
		{
			if (childPages.elementAt(i) instanceof QuestionPageBase)
			{
				QuestionPageBase page = (QuestionPageBase)childPages.elementAt(i);
				page.resetAnswerState();

				// Move a question still in state 1 to state 2.
				if (page.getQuestionState() == 1)
				{
					page.setQuestionState(2);
				}
			}
		}
	}

	public int getAttemptCount()
	{
		int count = 0;
		if (childPages != null)
		{
			for (int i = 0; i < childPages.size(); i++)
			{
				if (childPages.elementAt(i) instanceof QuestionPageBase)
					count += ((QuestionPageBase)childPages.elementAt(i)).getAttemptCount();
			}
		}
		return count;
	}

	/**
	 * Traverses the captive child pages and counts them.
	 */
	public int getTotalPages()
	{
		// The field is rebuilt on every call. getChildPages() loads the children first if they
		// were never loaded.
		totalPages = 0;

		// loads the child pages if needed
		getChildPages();
		if (childPages != null)
		{
			for (int i = 0; i < childPages.size(); i++)
			{
				if (childPages.elementAt(i) instanceof QuestionPageBase)
					totalPages += ((QuestionPageBase)childPages.elementAt(i)).getTotalPages();
			}
		}
		return totalPages;
	}
	
	/**
	 * Returns true if any of the captive child pages has completed.
	 */
	public boolean hasAnyCompleted()
	{
		boolean hasAny = false;
		if (childPages != null)
		{
			for (int i = 0; i < childPages.size(); i++)
			{
				if (childPages.elementAt(i) instanceof QuestionPageBase)
				{
					if (((QuestionPageBase)childPages.elementAt(i)).hasAnyCompleted()) return true;
				}
			}
		}
		return hasAny;
	}
	
	/**
	 * Forces all children pages to postpone their questions.
	 */
	public void answerLater()
	{
		if (childPages != null)
		{
			for (int i = 0; i < childPages.size(); i++)
			{
				// Unlike the other loops, every child is cast without a type check, so all
				// children must be QuestionPageBase.
				QuestionPageBase page = (QuestionPageBase)childPages.elementAt(i);
				if (!page.isDeferred())
					page.answerLater();
			}
		}
	}
	
	public boolean allChildrenAnswered()
	{
		// In page state 2, everything counts as answered once no item is enabled. Otherwise each
		// question child decides. No items or no children means true.
		if (pageState == 2)
		{
			if (pageItems != null)
			{
				for (int i = 0; i < pageItems.length; i++)
				{
					if (pageItems[i].isEnabled()) return false;
				}
			}
		}
		else if (childPages != null)
		{
			for (int i = 0; i < childPages.size(); i++)
			{
				if (childPages.elementAt(i) instanceof QuestionPageBase)
				{
					if (!((QuestionPageBase)childPages.elementAt(i)).allChildrenAnswered()) return false;
				}
			}
		}
		return true;
	}

	/**
	 * Adds PageItemListener behavior to all the page items.
	 */
	private void addItemListeners()
	{
		if (pageItems != null)
		{
			for (int i = 0; i < pageItems.length; i++)
			{
				pageItems[i].addActionListenerWithLock(new ItemActionListener(this, pageItems[i]));
			}
		}
	}

	/**
	 * Makes sure questionCaseStudy pageItems are used by default
	 */
	private void loadQuestionItems()
	{
		// Case-study items are preferred. usesQuestionSet is set only by this fallback and is
		// never cleared here.
		pageItems = getPageItemsByCategory("questionCaseStudy");
		if (pageItems == null || pageItems.length == 0)
		{
			usesQuestionSet = true;
			pageItems = getPageItemsByCategory("questionSet");
		}
	}

	/**
	 * Initializes the page from its object model.
	 * <ul><li>Split any single question item into one per child link, and label
	 * them in order of occurance in a sequence (i.e. "Question 1", "Question 2")</li>
	 * <li>Collect the question items and prepare to respond to their actions.</li>
	 * </ul>
	 * @param _pageData the page's object model
	 */
	public void init(CourseInterface _pageData)
	{
		// Splitting must happen before super.init() so the generated items are built too. Labels,
		// the return button and listeners need the loaded items, so they come after.
		splitQuestionSetItems(_pageData);
		super.init(_pageData);
		loadQuestionItems();
		updateItemLabels();

		retQuestionButton = getButton("retQuestion", new RetQuestionListener(this));

		addItemListeners();
	}

}
