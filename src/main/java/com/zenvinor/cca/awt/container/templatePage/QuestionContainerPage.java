package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.AssessmentToolbar;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.course.BehaviorImpl;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.PageItemDescriptor;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;
import java.util.Observable;
import java.util.Vector;

/**
 * Container page whose question items open child assessment pages; score, point and review values
 * are aggregated from those child pages.
 */
public class QuestionContainerPage extends TemplateContainerPage  {

	/**
	 * Items that open the child question pages
	 */
	PageItemAwt[] questionItems;
    private PageItemAwt retQuestionButton;
    protected boolean itemsVisible = false;
	/** A child page is on show for review (Next goes back to it) / the learner came back to the questions. */
	protected boolean reviewingChild = false;
	protected boolean returnedToQuestions = false;
	/** A page drawn from a question pool (none here: a set's pages are its own children). */
	protected boolean pooledPage = false;
	/** The page's audio item, replayed when the learner comes back to the questions. */
	protected com.zenvinor.cca.awt.item.AudioItemAwt mediaItem;
	protected Object rootContent;

	/** Whether the set shows a child page for review (the Return button's task clears it). */
	public void setReviewMode(boolean review) {
		reviewingChild = review;
	}

	/** Whether the learner is back on the set's questions from a child page. */
	public void setReturnMode(boolean returned) {
		returnedToQuestions = returned;
	}


	// flag to return to child Question Page if one was selected
    public boolean canReturnToQuestions() {
		return false;
	}

	/**
	 * Clears the audio-duration flags of the child pages only on a non-pooled page. A pooled page
	 * records a bookmark only once isAudioComplete is true.
	 */
	public void resetLastVisitedPage() {
		 if (childPages != null) {
		 	 if (!pooledPage) {
				for(int i=0;i<childPages.size();i++) {
				   PageAwt aPage = (PageAwt)childPages.elementAt(i);
				   if (aPage != null)
				   	aPage.setAudioDurationInProgress(false);
				}
			 }

		 }
		if (!pooledPage || isAudioComplete()) {
			CourseInterface aPageData = this.getPageData();

			// A bookmark is written only outside preview and read-only mode, when the page allows
			// bookmarks, and the launch type is not 1 and the delivery mode is not 82.
			if (!AppConfig2.isPreviewMode() && !AppConfig2.isReadOnlyMode() && aPageData != null &&
            	allowsBookmark() && getNavigationMgr().getPageMap().getLaunchType() != 1 && getNavigationMgr().getPageMap().getDeliveryMode() != 82) {
				// The second argument is true only for a software-sim page that is not the last
				// page.
				getNavigationMgr().setLastVisitedPage(aPageData.getPageId(), isSoftwareSim() && getPageIndex() < (getNavigationMgr().getPageCount() - 1)  );
			}
			// The flush runs whenever this block runs, even if no bookmark was set above.
			AppState.getInstance().getBookmarkMgr().commit();
		}
    }

    /**
     * Always true when audio duration is disabled. Otherwise it is false while any child page
     * still has audio duration in progress, unless the content-map delivery type and audio state
     * check returns early.
     */
    public boolean isAudioComplete() {
	 boolean isDone = true;
	 if (AppConfig2.getInstance().isAudioDurationEnabled()) {
	 	if (getNavigationMgr().getPageMap().getContentMap() != null && getNavigationMgr().getPageMap().getContentMap().getDeliveryType() == 4 && 
			getNavigationMgr().getPageMap().getContentMap().getAudioState() != 1)
			return true;
		if (childPages != null  ) {		  
		   for (int i=0;i<childPages.size();i++) {
			 PageAwt aPage = (PageAwt)childPages.elementAt(i);
			 if (aPage != null && aPage.isAudioDurationInProgress()) {
				isDone = false;
				break;
			 }
		}
	}
		    
   }
   return isDone;

}

	/**
	 * The super call is made only when audio stops. Question items are enabled exactly when
	 * running is true.
	 */
	public void setStateAudioDurationItems(boolean running) {
		// ComponentPage config - only disable buttons when audio playing
		if (!running)
			super.setStateAudioDurationItems(running);

		setItemsEnabled(running);
		updateNavigationButtons();
		// need to account for buttons when audio complete

		if (isAudioComplete()) {
			resetLastVisitedPage();
			getNavigationMgr().setNextEnabled(true);
		}
		else if (running && !anyItemVisible()) { // child previously disabled
			getNavigationMgr().setNextEnabled(true);
		}
		else
			getNavigationMgr().setNextEnabled(false);
		if (retQuestionButton != null)
			retQuestionButton.setEnabled(true);

	}
  /**
   * Returns whether any of the questionItems is visible
   *
   *@return   The anyItemVisible value
   */
  public boolean anyItemVisible() {
	if (questionItems != null && questionItems.length > 0) {
		for (int i = 0; i < questionItems.length; i++) {
			if (((Component)questionItems[i]).isVisible())
			   return true;
		}
   }
	  return false;
}

  /**
   * Finds all the page link items in a page and returns an array of their indices
   *
   *@param ci     the page items
   *@param count  the number of link items expected
   *@return    index values
   */
  private int[] findChildPageLinkIndices(PageItemDescriptor[] ci, int count) {
    int[] returnElems = new int[count];
    int x = 0;

      for (int i = 0; i < ci.length; i++) {
        if (ci[i].getType().equals("childpage_link_item")) {
          returnElems[x] = i;
          x++;
        }
      }

    return returnElems;
  }

	protected void setItemsEnabled(boolean enable) {
         for (int i = 0; i < questionItems.length; i++) {
          ((Component)questionItems[i]).setEnabled(enable);
        }

    }
	/**
	 * Assumes childPages holds at least getChildPageCount() entries.
	 */
	public PageAwt[] getChildPages() {
		PageAwt thePage;
		int cnt = getChildPageCount();
        PageAwt[] cp = new PageAwt[cnt];
        for (int i = 0; i < cnt; i++) {
			thePage = (PageAwt)childPages.elementAt(i);
          cp[i] = thePage;
        }
        return cp;
	}

    /**
	 * Reset the items to their original visibility state
	 */
    public void resetItemsVisibility() {
	 super.resetItemsVisibility();
	 if (!returnedToQuestions && !reviewingChild  && !isAudioDurationInProgress()) {

        setItemsEnabled(true);

    }

	}


  // set behavior on cloned of question to load with pageid of first of the loadID set
  private void setLoadWithBehavior(PageItemDescriptor aQues, int qNo, PageItemDescriptor[] aButtonItems) {
			Behavior[] behaviors = new Behavior[1];
			behaviors[0] = new com.zenvinor.cca.io.courseinterface.ItemBehavior("loadWith", "loadWith", aButtonItems[qNo].getId());
			((com.zenvinor.cca.io.course.ItemDescriptor)aQues).setBehaviors(behaviors);
  }

	 // childpage item id has pageID attribute to reference
  	// assessment page id to allow match with button item
	protected String getChildLinkId(AssessmentPage explicitPage) {
			PageItemDescriptor[] myItems = getPageData().getItems();
			String linkid = null;
			rootContent = getPageData().getContent();
			for (int i = 0; i < myItems.length; i++) {
					if (myItems[i].getType().equals("childpage_link_item")) {
						String pID = myItems[i].getAttributes().getOptionalString("pageID");
						if (pID != null && pID.equalsIgnoreCase(((ContainerAwt)explicitPage).getID()))
							return myItems[i].getId();
				}
		  }
		  return linkid;
	}
	/**
	 * Requires every question item to have at least one behavior, because element 0 is read
	 * without a length check. Returns null when no item targets the link.
	 */
	protected PageItemAwt findItemForChild(AssessmentPage explicitPage) {
		PageItemAwt thisItem = null;
		String linkid = getChildLinkId(explicitPage);

        if (questionItems != null) {
                for (int i = 0; i < questionItems.length; i++) {
                    Behavior[] theBehaviors = questionItems[i].getBehaviors();
                    if (theBehaviors[0] != null && theBehaviors[0].getTarget().equals(linkid))
                            return questionItems[i];
                }
		}
        return thisItem;
    }


  // to allow distinction between containers with same name and type

  private ContainerData findButtonContainer(ContainerData aContainer) {
	ContainerData ret = null;
      if (aContainer.getContainerType() != null && aContainer.getContainerType().equals("button_container")) {
		  return aContainer;
	  }
	  else {
		ContainerData[] theConts = aContainer.getSubContainers();
		if (theConts != null) {
			for (int i=0;i<theConts.length;i++) {
				 ret = findButtonContainer(theConts[i]);
				 if (ret != null)
					break;
			}
		}
		}
		return ret;
  }

  /**
   * Appends " " plus the item's ID number to each label; a null ID number leaves a trailing space.
   */
  private void labelItems() {
		int cnt = 1;
		if (questionItems != null) {
			for (int i = 0; i < questionItems.length; i++) {
			  com.zenvinor.cca.awt.item.zb anItem = (com.zenvinor.cca.awt.item.zb)questionItems[i];
			  String num = ((PageItemAwt)anItem).getIDNum()== null ? "" : ((PageItemAwt)anItem).getIDNum();
			  anItem.setLabel( anItem.getText() + " " + num, true);
			  cnt++;
			  anItem.repaint();
			}
		}
  }

  /**
   * Returns the elements whose category is "questionCaseStudy" or "questionSet".
   */
  private Vector getQuestionElements(ContainerData aContainer) {
	PageItemDescriptor [] theElems = aContainer.getElements();
	Vector elemsWithLoadWith = new Vector();
	for (int i = 0; i < theElems.length; i++) {
	  if (theElems[i].getCategory() != null && (theElems[i].getCategory().equals("questionCaseStudy") || theElems[i].getCategory().equals("questionSet"))) {
		 elemsWithLoadWith.addElement(theElems[i]);
	  }
	}
	return elemsWithLoadWith;

}
  /**
   * Find the first button container in the page
   *
   *@param pg      the page data
   *@return        the first button container, or null
   */
  private ContainerData findFirstButtonContainer(CourseInitParams pg) {
	 ContainerData ret = null;

      ContainerData[] c = pg.getContainers();

      for (int i = 0; i < c.length; i++) {
        ret = findButtonContainer(c[i]);
		if (ret != null)
			break;
      }
	  return ret;
  }

  /**
   * When the first button container holds exactly one question element, it is cloned so there is
   * one per child page. Example: 3 child pages give 2 clones bound to link indices inds[1] and
   * inds[2]. The original is bound to inds[0], and the container grows from n to n+2 elements.
   * Each id gets "_" plus getAfterUnderscore of its link item id.
   */
  private void splitQuestionItems(CourseInitParams pg) {
	if (pg.getChildren() == null)
		return;

	PageItemDescriptor[] aCourseItems = pg.getItems();
	int qNo = pg.getChildren().length;
	int[] inds = findChildPageLinkIndices(aCourseItems, qNo);
	ContainerData aContainer = findFirstButtonContainer(pg);
	Vector elems = getQuestionElements(aContainer);
	// Zero or several question elements means no split is made.
	if (elems.size() > 1 || elems.size() == 0)
			return;

		PageItemDescriptor aQues = (PageItemDescriptor)elems.elementAt(0);
		Vector qCopies = new Vector();
		for (int j = 1; j < qNo; j++) {
			PageItemDescriptor aQ = (PageItemDescriptor)((com.zenvinor.cca.io.course.ItemDescriptor)aQues).clone();
			// set loadwith for clones
			setLoadWithBehavior(aQ, inds[j], aCourseItems);
			aQ.setId(aQues.getId() + "_" + getAfterUnderscore(aCourseItems[inds[j]].getId()));
			qCopies.addElement(aQ);
		}
		// set loadwith
		setLoadWithBehavior(aQues, inds[0], aCourseItems);
		if (qNo > 1)
			aQues.setId(aQues.getId() + "_" + getAfterUnderscore(aCourseItems[inds[0]].getId()));
		else
			aQues.setId(aQues.getId() + "_" + "");
		PageItemDescriptor[] cItems = aContainer.getElements();
		PageItemDescriptor[] newItems = new PageItemDescriptor[cItems.length + qCopies.size()];
        System.arraycopy(cItems, 0, newItems, 0, cItems.length);
		for (int k = 0;k < qCopies.size();k++)
				newItems[cItems.length + k] = (PageItemDescriptor)qCopies.elementAt(k);
		// update container with new items array
		aContainer.setElements(newItems);


	}


	public void freePageResources() {
		super.freePageResources();
		if (questionItems != null) {
			 for (int i = 0; i < questionItems.length; i++) {
			      questionItems[i] = null;
			 }
		}
		questionItems =  null;
		lastPage = null;
	    retQuestionButton = null;

	}

	/**
	 * Averages getScoreDefault over all child pages. With no child pages this gives NaN, because
	 * score is a double.
	 */
	protected double getPercentCorrect() {
	 int cNo = super.childPages.size();
	 double score = 0;
	 for (int i = 0; i < cNo; i++) {
		score += ((AssessmentPage)super.childPages.elementAt(i)).getScoreDefault();
	 }
	 return score/cNo;
	}

	public void completeAttempt() {
        // viewMode is derived from the review state only in page modes 0 and 3, and the base
        // attempt runs only for view mode 1.
        if (pageMode  == 0 || pageMode  == 3) {
			if (isReviewMode())
				viewMode = 2;
			else
				viewMode = 1;
		}

		if (viewMode == 1)
			super.completeAttempt();

		boolean completed = false;
		attemptsMade += 1;
		// isMaxAttemptsReached always returns true in this class, so completed is always true
		// here.
		if (passed || isMaxAttemptsReached())
			completed = true;

		updateNavigationButtons();
		// now call items to set states
		updateItems(completed);
		setNavButtons();

	}

	public void updateItems(boolean explicitPass) {
	}

	 /**
	 * max attempts not supported on questionContainerPage
	 *
	 */
	 public boolean isMaxAttemptsReached() {
		return true;
	}

	/**
	 * itemsVisible is updated only when there is at least one question item.
	 */
	protected void setItemsVisible(boolean viz) {
		if (questionItems != null&& questionItems.length > 0) {
		for (int i = 0;i< questionItems.length;i++)
				questionItems[i].setVisible(viz);
		itemsVisible = viz;
		}
	}

	public boolean showRetToQuestionBtn() {
		 return((Component)retQuestionButton).isVisible();
		
	}

	public void setRetQuestionVisible(boolean viz) {
		if (retQuestionButton != null)
		       retQuestionButton.setVisible(viz);
	}


	/**
	 * While a child page is being reviewed, Next goes back to that child and returns false to stop
	 * the default navigation.
	 */
	public boolean next() {
		if (reviewingChild && getNavigationMgr() != null) {
			getNavigationMgr().gotoPage(lastPage);
			return false;
		}
		else
		   return true; // allow normal nav
	}

	/*  Sets the default toolbar state
	 */
	protected void updateNavigationButtons() {
		// ignore toolbar state in reentry
		if (!reviewingChild && (pageMode  == 3 || pageMode  == 0)) {
				AssessmentToolbar theAwtNavToolBar =
					getNavigationMgr().getToolbarManager().getAssessmentToolbar();
				if (theAwtNavToolBar != null) {
					((Component)theAwtNavToolBar).setVisible(true);
					theAwtNavToolBar.setEnabled(true);
			        theAwtNavToolBar.setExitEnabled(true);
					// Check is disabled once the page is fully scored. Back and Forward stay
					// disabled while audio duration is in progress.
					if (isFullyScored())
						theAwtNavToolBar.setSubmitEnabled(false);
					else
						theAwtNavToolBar.setSubmitEnabled(true);
                    if (isAudioDurationInProgress()) {
                           theAwtNavToolBar.setBackEnabled(false);
						   theAwtNavToolBar.setForwardEnabled(false);
                    }
					else {
					       theAwtNavToolBar.setBackEnabled(true);
						   theAwtNavToolBar.setForwardEnabled(true);
					}
				}
		 }


	}

	 public void setNavButtons() {
		// The audio-duration rule at the end can still disable Next after the navigation state is
		// chosen.
		if (!reviewingChild && pageMode  == 2 && !getNavigationMgr().isPageLoaded() && !getNavigationMgr().isMediaLoaded()) {
			getNavigationMgr().setToggleButtons(true, true);

		}
		else
			getNavigationMgr().setToggleButtons(false, false);
		if (pageMode  == 2) {
			if (reviewingChild)
				getNavigationMgr().setNavigationState(2);
			else
				getNavigationMgr().setNavigationState(1);
		}
		else {
			if (!reviewingChild)  {
				if (isFullyScored()) {
					// Outside mode 2 the state comes from the scoring: fully scored gives 1 with
					// try-again or 3 without. Otherwise it is 4 with try-again or 2 without.
					if (isTryAgainAvailable())
						getNavigationMgr().setNavigationState(1);
					else
						getNavigationMgr().setNavigationState(3);
				}
				else {
					if (isTryAgainAvailable()) {
						getNavigationMgr().setNavigationState(4);
					}
					else
						getNavigationMgr().setNavigationState(2);
				}
			}
			else {
				getNavigationMgr().setNavigationState(2);
			}
		}
		if (AppConfig2.getInstance().isAudioDurationEnabled() && (isAudioDurationInProgress() || !isAudioComplete()))
			getNavigationMgr().setNextEnabled(false);
	}

  /**
   * Return whther item buttons should be visible when returning to the question
   * screen
   *
   *@return    True if buttons should be visible
   */
   public boolean showQuestionButtons() {
	return true;
   }

   /**
   * Return whter default audio should play on returning to the question
   * screen
   *
   *@return    True default audio should play
   */
   public boolean playDefaultAudioOnReturn() {
	return false;
   }

	 public boolean isAudioReplayMode() {
		return reviewingChild || returnedToQuestions||getNavigationMgr().isAudioComeback();
	 }

	public void setAudioMode(boolean isAudioMode) {
		audioMode = isAudioMode;
	}

	public boolean isAudioMode() {
		return audioMode;
	}

  /**
   * Handle an item action in audio mode.
   *
   *@param actionCommand  action command
   *@param pageItem       the item that triggered the action
   *@param handled        whether the action was already handled
   */
  protected void handleItemAction(String actionCommand, PageItemAwt pageItem,
      boolean handled) {
	    audioMode = true;
		super.handleItemAction(actionCommand, pageItem, handled) ;
  }

	protected void applyReturnNavigation() {
		this.setNavButtonOverride();
		if (isTryAgainAvailable()) {
			if (isFullyScored())
				getNavigationMgr().setNavigationState(1);
			else
				getNavigationMgr().setNavigationState(4);
		}
	}

  /**
   * Pass the audio object of the media item to the audio manager
   */
	protected void playAudioObject() {
		try {
				NavigationAudioController.getInstance().setClip(mediaItem.getAudioObject());
		}
		catch(Exception e) {
			System.out.println("get audioObject audio clip fail");
		}
	}

	/**
	 * Step order matters. needsRefresh is set when all points are earned, before the base return
	 * runs.
	 */
	public void returnToPage() {
		boolean isRet = getNavigationMgr().isReturning();
		boolean isComeBack = getNavigationMgr().isAudioComeback();
		if (isRet) {
			if(getAttemptPoints() == getPointValue()) {
			   super.needsRefresh = true;
			}
			if (hasAudio() && AppConfig2.getInstance().isAudioObserverEnabled())
				 ((Observable)NavigationAudioController.getInstance()).addObserver(this);
			audioMode = true;

		}
		else
			audioMode = false;
        hideAllClickonShow(null);
		resetListItems();

		if (!isComeBack) {
			setRetQuestionVisible(false);
			setItemsVisible(showQuestionButtons());
		}

		playAudioObject();
	 	super.returnToPage();
		// reviewingChild is cleared only after super.returnToPage, so the base call still sees the
		// review state.
		if (isRet) {
				   reviewingChild = false;
				   if(showQuestionButtons())
					  returnedToQuestions = true;
					else
					   returnedToQuestions = false;
		}
		setNavButtons();
		setToolbarButtons();
		if (isRet) {
			applyReturnNavigation();   
			onSetupHook();
		}
		if (isAudioMode() && mediaItem != null)
			mediaItem.replayAudio();
		

		if (isComeBack  && !canReturnToQuestions() && !showQuestionButtons())
		   setReturnMode(false);
		if (AppConfig2.getInstance().isAudioDurationEnabled()) {

				// On a come-back, Next is also enabled once no audio duration is in progress, even
				// if a child's audio is incomplete.
				if (isAudioComplete())
					getNavigationMgr().setNextEnabled(true);
				else if (isComeBack && !isAudioDurationInProgress())
					getNavigationMgr().setNextEnabled(true);
				else
					getNavigationMgr().setNextEnabled(false);

		 }
	}

	/** Enables or disables the question items according to the view mode of the child pages
	 */
	public void onSetupHook() {
		// Unless every point is earned, a child in view mode 1 has its question item disabled.
		if (pageMode  != 2 && childPages != null && questionItems != null) {
			boolean allpass = getAttemptPoints() == getPointValue();
			for (int i = 0;i < childPages.size();i++) {
			  if (childPages.elementAt(i) instanceof AssessmentPage) {
					AssessmentPage pg = (AssessmentPage)childPages.elementAt(i);
					Component theButton = findItemForChild(pg);
					if (theButton != null) {
						if (!allpass && pg.getViewMode() == 1)
							theButton.setEnabled(false);
						else  {
							theButton.setEnabled(true);
						}
					}
				}

	        }
		}
	}
	public void returnWithoutSetup() {
			super.returnWithoutSetup();
			onSetupHook();
			if(getAttemptPoints() == getPointValue()) {

			   super.needsRefresh = true;
		}
	}

    /**
	 * Display the page in Review mode
	 *
	 *@param aPage  the child page being reviewed
	 */
	public void reviewPage(PageAwt aPage) {
			audioMode = false;
			returnedToQuestions = false;
            hideAllClickonShow(null);
	        resetListItems();
    		setRetQuestionVisible(true);
			setItemsVisible(false);
			reviewingChild = true;
			lastPage = aPage;
		    super.reviewPage(aPage);
	}

	public void finishPage() {
		audioMode = true;
		super.finishPage();
	}

	public boolean supportsScoring() {
		return false;
	}

	public boolean isReadOnlyPage() {
	  return true;
	}
	public int getPassPoints() {
		int passPoints = 0;

		if (childPages != null) {
			for (int i = 0;i < childPages.size();i++) {
			  if (childPages.elementAt(i) instanceof AssessmentPage)
					passPoints += ((AssessmentPage)childPages.elementAt(i)).getPassPoints();
			}
		}
		return passPoints;
	}
	public int getScorePoints() {
		int passPoints = 0;

		if (childPages != null) {
			for (int i = 0;i < childPages.size();i++) {
			  if (childPages.elementAt(i) instanceof AssessmentPage)
					passPoints += ((AssessmentPage)childPages.elementAt(i)).getScorePoints();
			}
		}
		return passPoints;
	}
    public int getAttemptPoints() {
		int passPoints = 0;

		if (childPages != null) {
			for (int i = 0;i < childPages.size();i++) {
			  if (childPages.elementAt(i) instanceof AssessmentPage)
					passPoints += ((AssessmentPage)childPages.elementAt(i)).getAttemptPoints();
			}
		}
		return passPoints;
	}

	/**
	 * Runs only while the page is not fully scored. Each assessment child finishes its attempt and
	 * moves from view mode 1 to 2.
	 */
	public void finishAttempt() {
	   // pass attempts could have child page partial - e.g two right/two wrong
		if (childPages != null && !isFullyScored()) {
			for (int i = 0;i < childPages.size();i++) {
			  if (childPages.elementAt(i) instanceof AssessmentPage) {
					AssessmentPage fPageChild = (AssessmentPage)childPages.elementAt(i);
					fPageChild.finishAttempt();
					if (fPageChild.getViewMode() == 1)
						fPageChild.setViewMode(2);
				}
			}

		}
	}


	public int getRetryPoints() {
		int retPoints = 0;

		if (childPages != null) {
			for (int i = 0;i < childPages.size();i++) {
			  if (childPages.elementAt(i) instanceof AssessmentPage)
					retPoints += ((AssessmentPage)childPages.elementAt(i)).getRetryPoints();
			}
		}
		return retPoints;
	}

	/**
	 * Resets and recomputes the pointValue field on every call.
	 */
	public int getPointValue() {
		pointValue = 0;
		this.getDefaultItems();
		if (childPages != null) {
			for (int i = 0;i < childPages.size();i++) {
			  if (childPages.elementAt(i) instanceof AssessmentPage)
					pointValue += ((AssessmentPage)childPages.elementAt(i)).getPointValue();
			}
		}
		return pointValue;
	}

     public boolean isReviewMode() {
        if (childPages != null) {
            for (int i = 0;i < childPages.size();i++) {
                if (childPages.elementAt(i) instanceof AssessmentPage &&
					((AssessmentPage)childPages.elementAt(i)).isReviewMode())
                    return true;

            }
        }
		  return false;
    }

	/**
	 * Every child page must be an AssessmentPage; the cast is unchecked here.
	 */
	public void answerLater() {
		if (childPages != null) {
			for (int i = 0;i < childPages.size();i++) {
			  AssessmentPage fPageChild = (AssessmentPage)childPages.elementAt(i);
			  if (!fPageChild.isFullyScored() )
			       fPageChild.answerLater();
				}
			}
	}
	/**
	 * Returns whether the page is only in review
	 *
	 *@return    True if no question item is enabled or all child pages are in review
	 */
	public boolean isInReview() {

		// In mode 2, any enabled question item means false. Otherwise any assessment child not in
		// review means false. No items or no children gives true.
		boolean reviewOnly = true;
		if (pageMode  == 2) {
			if (questionItems != null) {
				for(int i=0;i<questionItems.length;i++) {
					if (((Component)questionItems[i]).isEnabled())
						return false;
				}
			}

		}
		else if (childPages != null) {
				for (int i = 0;i < childPages.size();i++) {
				  if (childPages.elementAt(i) instanceof AssessmentPage) {
					if (!((AssessmentPage)childPages.elementAt(i)).isInReview())
						return false;
				   }
				}
		}
		return reviewOnly;
	}
	 private void addItemListeners() {
			if (questionItems != null) {
				for (int j = 0; j < questionItems.length; j++) {
					  questionItems[j].addActionListenerWithLock(new DisableOnTestListener(this,questionItems[j]));
				}
			}
	 }
	/**
	 * Prefers "questionCaseStudy" items. If there are none it marks the page suppressed and uses
	 * "questionSet" items.
	 */
	private void loadQuestionItems() {
		 questionItems = this.getPageItemsByCategory("questionCaseStudy");  //to handle QC and QS

		if (questionItems == null  || questionItems.length == 0) {
            suppressed = true;
			questionItems = this.getPageItemsByCategory("questionSet");
		}
	 }
  /**
   * Initializes the question page by storing references to the items on the page
   * and resetting them if necessary.
   */
	public void init(CourseInterface pg) {
		// Runs before super.init so base initialization receives the container with the cloned
		// question elements.
		splitQuestionItems((CourseInitParams)pg);
		super.init(pg);
		loadQuestionItems();
        labelItems();
		retQuestionButton = getButton("retQuestion",new ResetPageTask(this));
		addItemListeners();

	 }

}
