package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SimDiaContainer;
import com.zenvinor.cca.awt.AutoPlayHolder;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.DialogItemAwt;
import com.zenvinor.cca.io.courseinterface.PageInfo;
import com.zenvinor.shared.awt.AutoPlayManager;
import com.zenvinor.shared.awt.PlaybackEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlayerSettings;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/**
 * Page whose first component is a SimDiaContainer. It keeps the dialog's progress in step with the
 * skip and autoplay buttons, the question buttons and the navigation button states.
 */
public class SimDiaPage extends QuestionLevelPage {
    private static final String PROMPT_KEY = "text.prompt_std.cs_simdia";
    /** The PageItem that we will get to control the skip/status of the dialog container **/
    PageItemAwt skipButton;
    PageItemAwt autoplayButton;
    /** The dialog container within this page **/
    SimDiaContainer dialogContainer;
    
    /** Used to track if we are ready to hide or show the skip button **/
    boolean skipPending = true;
    /** Use this to track when we return to the class so we can make sure we don't auto advance out **/
    boolean returning = false;
    /** Use this to track if we answered later **/
    boolean answeredLater = false;
    /** Use this to track if we are forcing the page to end. **/
    boolean forcingEnd = false;
    
	/** used to track items found on the page belonging to the dialog **/
	protected Hashtable dialogItems = new Hashtable();
	
	public SimDiaPage()
	{
		super();
	}

    /**
     * This delegates to the dialog container, so init must have found a SimDiaContainer and
     * freePageResources must not have run since.
     */
    public boolean isDialogAtEnd()
    {
        return (dialogContainer.isDialogAtEnd());
    }

    /**
     * Method which returns the main dialog container component.
     *
     * @returns SimDiaContainer the main dialog container component.
     */
    public SimDiaContainer getDialogContainer()
    {
        return dialogContainer;
    }
    
    /**
     * The references are dropped after the superclass releases its resources. The methods that use
     * dialogContainer or dialogItems without a null check need init to run again first.
     */
    public void freePageResources()
    {
        super.freePageResources();
        dialogContainer = null;
        if (dialogItems != null)
        {
            dialogItems.clear();
        }
        dialogItems = null;
        skipButton = null;
        autoplayButton = null;
        forcingEnd = false;
    }

    /**
	 * Method which returns the items associated with the sim/dia container
	 *
	 * @returns Hashtable which contains the hash as an index number, and
	 * the values being the item objects.
	 */
	public Hashtable getDialogItems()
	{
		return dialogItems;
	}

	/**
	 * Only "showWith" requests are filtered. A request to show either summary button is dropped
	 * unless currentBuildItem is 1. Hiding them, and every other action, passes through.
	 */
	public void fireStatusChangeAction(String _actionId, String _objectId, String _action, boolean _visible) {
	    // Ignore requests to show the summary buttons once the page is past its first build item.
	    Object target = targetItems.get(_objectId);
	    if (target != null && _action != null && _action.equals("showWith"))
	    {
	        if ((target.equals(summaryButton) || target.equals(secondSummaryButton)) && _visible && currentBuildItem != 1)
	        {
	            return;
	        }
	        super.fireStatusChangeAction(_actionId, _objectId, _action, _visible);
	    }
	    else
	    {	    
	        super.fireStatusChangeAction(_actionId, _objectId, _action, _visible);
	    }
	}

    protected boolean allowsManualAdvance()
    {
        return true;
    }

	/**
     * Utility function to update SimDia pages.
	 */
	public void update(Observable observable, Object obj)
	{
	    // In normal mode the page handles the event itself. On a PlaybackEvent after the dialog
	    // has ended, it also refreshes auto navigation if that is not blocked. Otherwise events go
	    // only to the dialog container.
	    if (normalMode)
	    {
	        // Pass off to super in normal mode
	        super.update(observable, obj);
            if (obj instanceof PlaybackEvent && PlayerSettings.getInstance().isAutoNavigation() && dialogContainer != null
                                    && dialogContainer.isDialogAtEnd() && !isAutoNavBlocked()
                                    && canAutoAdvance())
            {
                // Set the nav buttons because the dialog has ended;
                getNavigationMgr().updateAutoNav(false);
            }	         
	    }
		else if (dialogContainer != null)
		{
			// Pass up to the dialog container instead
			dialogContainer.update(observable, obj);
		}
	}

	public void resetPage()
	{
		// Mark the page as reloading while it is rebuilt.
		audioMode = true;
		reloading = true;
        // hasQBs captures childrenLoaded before rebuildPage runs, and the layout choice below uses
        // that earlier value.
        boolean hasQBs = showQuestionButtons();
		rebuildPage();
		// Reset the Reloading flag.
		reloading = false;
        // Layout and button state are restored only when a leaf page or the question buttons were
        // showing, or children were loaded. In that case the skip button always ends up hidden.
        if (showingLeafPage || questionButtonsShown || hasQBs)
        {
            if (!hasQBs)
                resetLayout(true);
            else
                updateDialogLayout(true);
    
            if (showingLeafPage)
            {
                getNavigationMgr().setButtonState(3);
            }
            else if (playMode == 2)
            {
                getNavigationMgr().setButtonState(1);
            }
            else if (hasMoreContent())
            {
                getNavigationMgr().setButtonState(1);
            }
            else
            {
                getNavigationMgr().setButtonState(3);
            }
            // This re-registers with the autoplay manager. next removes the same observer when it
            // brings up the question buttons.
            if (normalMode && PlayerSettings.getInstance().isCheckMarkEnabled())
            {
                // Add self as observer.
                ((Observable)AutoPlayHolder.getManager()).addObserver(this);
            }
    
            if (skipButton != null)
            {
                skipButton.setVisible(false);
            }
        }
	}

    public void prepareSetup()
    {
        // While resetPage is rebuilding, both the superclass setup and the setupDone reset are
        // skipped.
        if (reloading == false)
        {
            super.prepareSetup();
            // restore the fields to their new page values.
            setupDone = false;
        }
    }

	public void resetItemsVisibility()
	{
		super.resetItemsVisibility();
        // The build restarts at item 1. The question buttons appear only outside playMode 2, and
        // only when the page is complete.
        currentBuildItem = 1; // start at first item.
        if (playMode != 2 && isComplete())
        { // only if the CA is complete
            revealQuestionButtons();
        }
        else
        {
            hideQuestionButtons();
        }
	}

    protected void resetSkipState()
    {
        // Outside playMode 2, skip is turned off in both the container and the button. This needs
        // dialogContainer to be set.
        if (playMode != 2)
        {
            skipPending = false;
            dialogContainer.setAllowSkip(false);
            if (skipButton != null)
            {
                skipButton.setVisible(false);
            }
        }
        super.resetSkipState();
    }

    public void startDialog()
    {
        if (dialogContainer != null)
        {
            dialogContainer.startPage();
        }
    }

    public void setupPage(boolean _reload)
    {
        // Both flags are cleared before the superclass setup, so the resetPage it triggers sees a
        // fresh page.
        showingLeafPage=false;
        questionButtonsShown=false;

		// Superclass calls resetPage().
		super.setupPage(_reload);
        // Start the dialog if needed
        if (shouldStartDialog())
        {
            answeredLater = false;
            startDialog();
            // Make sure the child pages get setup
            childrenLoaded = false;
        }
    }

    protected boolean shouldStartDialog()
    {
        int curNavMode = getNavigationMgr().getNavigator()
           .getMode();
        // A forced restart setting or navigator mode 0 always restarts the dialog. Otherwise it
        // restarts only when the superclass agrees and the children are not yet loaded.
        return (PlayerSettings.isDialogRestartForced() || curNavMode == 0 || (super.shouldStartDialog() && !childrenLoaded));
    }

    public boolean showAllBuildItemsWithPrevPage()
    {
        return (playMode != 2);
    } 
    protected boolean isAutoplayReady()
    {
        return (childPages != null && super.shouldStartDialog()
            && getNavigationMgr().getPlayback().isAutoPlaying());
    }

    public boolean previous()
    {
        if (!showingLeafPage && !questionButtonsShown)
        {
            updateDialogLayout(false);
        }
        boolean dialogAtEnd = dialogContainer.isDialogAtEnd();
        // The question buttons are already up at the dialog's end. Outside playMode 2 this also
        // requires more content. The method returns true without stepping the dialog, so the
        // buttons stay shown.
        if (((playMode != 2 && hasMoreContent()) || playMode == 2) && questionButtonsShown &&
            (dialogAtEnd))
        {
            // We just came back from the childPage, we shouldn't hide question buttons
            return (true);
        }
        boolean rval = dialogContainer.previous();
        // The dialog cannot step back, but the page is past its first build item. The skip and
        // autoplay buttons may be shown again, and button state 1 is set.
        if (rval == false && currentBuildItem != 1)
        {
             if (!showingLeafPage)
             {
                if (questionButtonsShown == false && skipPending == true && skipButton != null)
                {
                    // turn the skip button back on.
                    skipButton.setVisible(true);
                }

                if (!allowsAutoPlayGlobal() && autoplayButton != null && !PlayerSettings.getInstance().isEnabled("SECTION_508_MODE") && 
                    dialogContainer != null && dialogContainer.allowsAutoPlayLocal())
                {
                    autoplayButton.setVisible(true);
                }
            }
            getNavigationMgr().setButtonState(1);
        }
		else if (showingLeafPage)
		{
			getNavigationMgr().setButtonState(3);
		}
		else
		{
			setNavButtonOverride();
		}
		// A leaf page always reports false, whatever the dialog returned.
		if (showingLeafPage)
		{
			rval = false;
		}
		return rval;
    }

    public void returnToPage()
    {
        super.returnToPage();
        // set the auto advance value.
        returning = getNavigationMgr().isAutoAdvance();

        // Hide the autoplay button.
        if (!allowsAutoPlayGlobal() && autoplayButton != null && !getNavigationMgr().isAutoPlayOn())
        {
            autoplayButton.setVisible(false);
        }
    }

    public void returnFromChildPage()
    {
        super.returnFromChildPage();
        // Ending the dialog also marks the children loaded, before the question buttons are
        // decided.
        forceEndDialog();
        if (playMode != 2 && isComplete())
        { // only if the CA is complete
            revealQuestionButtons();
        }
        else
        {
            hideQuestionButtons();
        }
    }

	public void reviewPage(PageAwt page)
	{
		super.reviewPage(page);

		setupBlendItems();

		// Hide the skip button (if exists).
		if (skipButton != null)
		{
			skipButton.setVisible(false);
		}
		// Hide the Autoplay button (if exists).
		if (autoplayButton != null)
		{
			autoplayButton.setVisible(false);
		}
	}

    	/**
    	 * This override has no body, so markComplete does nothing on this page.
    	 */
    	protected void markComplete()
    	{
    	}

    /**
     * Returns true only when the page may be left. Mid-dialog, that needs loaded children or skip.
     * At the end, outside playMode 2, it needs a complete page or an earlier answerLater. A leaf
     * page always returns false.
     */
    public boolean next()
    {        
        boolean rval = false;
        // This is read before advanceDialog, so the playMode 2 branch tests where the dialog stood
        // before this step.
        boolean dialogAtEnd = dialogContainer.isDialogAtEnd();

		if (advanceDialog())
		{
			// Hide the skip button (if exists).
			if (skipButton != null)
			{
				skipButton.setVisible(false);
			}
			// Hide the Autoplay button (if exists).
			if (autoplayButton != null)
			{
				autoplayButton.setVisible(false); 
			}

			if ((!showingLeafPage && !questionButtonsShown) || (returning) )
			{
				// we need to check to make sure any question based pages are
				// loaded before we can say yes, we can advance
				if (childrenLoaded || dialogContainer.getSkip())
				{
					rval = true;
				}
				else
				{
					rval = false;
				}

				// First arrival without loaded children shows the question buttons and keeps the
				// page.
				if (!childrenLoaded && !dialogContainer.getSkip())
				{
         		    questionButtonsShown = true;  
          		    updateDialogLayout(true);
					// The child pages are not loaded, so don't advance
					rval = false;
                    if (playMode != 2)
                    {
                        if (hasMoreContent())
                        {
                            getNavigationMgr().setButtonState(4);
                        }
                        else
                        {
                            getNavigationMgr().setButtonState(2);
                        }

                        setAutoplayInProgressFlags();
                                                
                        // This pairs with the observer added in resetPage.
                        if (normalMode && PlayerSettings.getInstance().isCheckMarkEnabled())
                        {
                            // Remove self as observer.
                            ((Observable)AutoPlayHolder.getManager()).deleteObserver(this);
                        }
                                                
                        // Store the QP page info and prompt if necessary.
                        if (childrenLoaded)
                        {
                            getNavigationMgr().getQuestionPages().storePage((ContainerAwt)questionPageContainer);
                        }
                    }
                    if(!isAutoNavBlocked())
                    {
                        getNavigationMgr().updateAutoNav(false);
                    }
				}
			}
			else
			{// at the end of the dialog, so check to see if the buttons need to
                // be changed, but don't if in review mode.
                if (playMode != 2)
                {
                    if (questionButtonsShown)
                    {
						// answeredLater is consumed once here. It lets an incomplete page advance
						// after answerLater.
						if (!isComplete() && !answeredLater)
							setNavButtons();
						else
						{
							answeredLater = false;
							rval = true;
						}
                    }
                    else
                        setNavButtons();

                    // Store the QP page info and prompt if necessary.
                    if (childrenLoaded)
                    {
                        getNavigationMgr().getQuestionPages().storePage((ContainerAwt)questionPageContainer);
                    }
                }
                else
                {
                    if (showingLeafPage)
                    {
                        getNavigationMgr().setButtonState(2);
                    }
                    else
                    {
                        getNavigationMgr().setButtonState(1);
                        if (dialogAtEnd || dialogContainer.getSkip())
                        {
                            rval = true;
                        }
                    }
                }
			}

		}
		else
		{
            if (isAudioDurationInProgress())
            {
                getNavigationMgr().setButtonState(4);
            }
            else
            {
                getNavigationMgr().setButtonState(1);
            }
		}
        if (showingLeafPage)
        {// currently showing a leaf page, always return false.
            rval = false;
        }
	// need to reset for the skip value.
	if (dialogContainer.getSkip())
	{
		dialogContainer.setSkip(false);
	}
    if (isAudioDurationInProgress())
    {
        getNavigationMgr().updateAutoNav(false);
    }
    
	return rval;
	}
    
	/**
	 * Method to advance the dialog.
	 */
	public boolean advanceDialog()
	{
		return dialogContainer.next();
	}

	public void nextAutoplay()
	{
	    // At the dialog's end with the question buttons or a leaf page showing, autoplay stops
	    // advancing and only refreshes the buttons.
	    if (dialogContainer.isDialogAtEnd())
	    {
	       if (!questionButtonsShown && !showingLeafPage)
	       {
	           super.nextAutoplay();
	       }
	       else
	       {
	           setNavButtons();
	       }
	    }
	    else
	       super.nextAutoplay();
	}
    
	public boolean isAudioReplayMode()
	{
       // Without a dialog container, the page counts as at its end.
       boolean audioEnd = (dialogContainer!=null)?dialogContainer.isDialogAtEnd():true;
       return audioEnd;
    }

	public boolean isAudioMode()
	{
        boolean audioEnd = (dialogContainer!=null)?dialogContainer.isDialogAtEnd():true;
		// Audio mode reads false once the question buttons are showing and the dialog has ended.
		return (questionButtonsShown && audioEnd)?false:audioMode;
	}

	public void setAutoplayInProgressFlags()
	{
		if (isAutoPlayActive())
		{
			autoPlayInProgress = true;
    		// Once getItemCounter reaches buildItems.size() and global autoplay is allowed, the
    		// manager is switched off. The superclass flags are not set in that case.
    		if (buildItems != null && getItemCounter() >= buildItems.size() && allowsAutoPlayGlobal())
			{
				AutoPlayManager mgr = (AutoPlayManager)AutoPlayHolder.getManager();
				mgr.setActive(false);
			}
			else
			{
				super.setAutoplayInProgressFlags();
			}
		}
    }

	protected void updateDialogLayout(boolean _init)
	{
		super.updateDialogLayout(_init);
		// Dirty the dialog container.
		if (dialogContainer != null)
		{
			dialogContainer.getDialogContainer().resized();
		}
	}

    public boolean showQuestionButtons()
    {
        return childrenLoaded;
    }

    /**
     * Dialog items are keyed "1", "2", ... in dialogItems. Hidden dialog-category items go into
     * buildItems starting at currentBuildItem. For example, with currentBuildItem 1 and items
     * [dialog, hidden "dialog" text, dialog], dialogItems gets keys 1 and 2 and buildItems gets
     * key 1. Repeated calls overwrite the same keys.
     */
    public void setupBuildItems()
    {
    	int itemIndex = currentBuildItem;
	int dialogIndex = 1;

    	// Loop through all of the page items and grab all of the buildable items
    	// for later use in our next/previous commands.
    	Vector pItems = getPageItems();

    	if (pItems!=null)
    	{
      		for (int i=0; i<pItems.size(); i++)
    		{
      			PageItemAwt pItem = (PageItemAwt)pItems.elementAt(i);

    			if (pItem instanceof DialogItemAwt)
    			{
    				// This will need it's own numbering scheme from 1-X.
                    dialogItems.put(String.valueOf(dialogIndex),pItem);
	    			dialogIndex++;
    			}
    			else if (pItem.getCategory()!=null &&
	            	pItem.getCategory().equals("dialog") &&
	            	!((Component)pItem).isVisible())
    			{
    				buildItems.put(String.valueOf(itemIndex),pItem);
    				itemIndex++;
	    		}
      		}
    	}
    }

    /**
     * Method to retrieve the "simdia" prompt.
     */
    public String getPromptText()
    {
        // Returns an empty string when the prompt attribute is missing or empty. Otherwise the
        // attribute value is used as a resource key.
        String prompt = "";

        String key = PROMPT_KEY;
        String value = getPageAttributes().getAttribute(key);

        if (value!=null && value.length()>0)
        {
            prompt = PlayerContext.getString(value);
        }

        return (prompt);
    }

	public void setNavButtons()
	{
        // Arrows are enabled only in playMode 2, on a non-leaf page that is neither the first nor
        // the last page.
        if(!showingLeafPage && playMode == 2 && 
        		( !getNavigationMgr().isAtFirstPage() ) && 
        		( !getNavigationMgr().isAtLastPage() ))
        {
        	getNavigationMgr().setArrowsEnabled(true, true);
		}
		else
			getNavigationMgr().setArrowsEnabled(false, false);

		boolean dialogAtEnd = dialogContainer.isDialogAtEnd();

        if ((!showingLeafPage && !questionButtonsShown))
		{// not showing a leaf page or the question buttons.
			if (dialogAtEnd && playMode != 2 && childrenLoaded )
			{	// dialog finished playing and before a second level page.
                if (hasMoreContent()) {
				    getNavigationMgr().setButtonState(4);
                }
                else {
                    getNavigationMgr().setButtonState(2);
                }
			}
			else if (playMode == 2)
			{
                if (isAudioDurationInProgress())
                {
                    getNavigationMgr().setButtonState(4);
                }
                else
                {
                    getNavigationMgr().setButtonState(1);
                }
			}
            else if (currentBuildItem == 1 && !hasMoreContent())
			{// at the beginning of the page.
				getNavigationMgr().setButtonState(3);
			}
			else
			{
				getNavigationMgr().setButtonState(1);
			}
                    }
        else if (playMode != 2)
        {// at the end of the dialog, so change the buttons.
            if (questionButtonsShown)
            {
                // showing the question buttons, so need to change the
                // state of the buttons.
                if (isComplete())
                {
                    if (hasMoreContent())
                    {
                        // There is more content, so enable the buttons.
                        getNavigationMgr().setButtonState(1);
                    }
                    else
                    {
                        // This is the end of this level.
                        getNavigationMgr().setButtonState(3);
                    }
                }
                else
                {
                    if (dialogAtEnd)
                    {
                        if (hasMoreContent())
                        {
                            getNavigationMgr().setButtonState(4);
                        }
                        else
                        {
                            getNavigationMgr().setButtonState(2);
                        }
                    }
                    else
                    {
                        if (currentBuildItem == 1 && !hasMoreContent())
                        {// at the beginning of the page.
                            getNavigationMgr().setButtonState(3);
                        }
                        else
                        {
                            getNavigationMgr().setButtonState(1);
                        }
                    }
                }
            }
            else
            {
                getNavigationMgr().setButtonState(2);
            }
        }
        else
        {   // In review mode.
            if (showingLeafPage)
            {
                getNavigationMgr().setButtonState(2);
            }
            else
            {
                getNavigationMgr().setButtonState(1);
            }
        }
        // Make sure to turn auto-nav back on if we became complete and that's the only thing holding us back.
        if (PlayerSettings.getInstance().isAutoNavigation() && !(isAutoNavBlocked()) && questionButtonsShown)
        {
            // Set the nav buttons because the dialog has ended;
            getNavigationMgr().updateAutoNav(false);
        }
    }

	protected void updateDialogNavButtons()
	{
		// This runs after setNavButtonOverride and looks only at the dialog's end, loaded children
		// and completion.
		setNavButtonOverride();
	        boolean dialogAtEnd = dialogContainer.isDialogAtEnd();

		if (dialogAtEnd && childrenLoaded)
		{	
    		if (isComplete()) 
    		{
    		    if (hasMoreContent())
    		    {
    			    getNavigationMgr().setButtonState(1);
    			}
    			else
    			{
                    getNavigationMgr().setButtonState(3); 
    			}
    		}
            else
            {
            if (hasMoreContent())
            {
				    getNavigationMgr().setButtonState(4);
            }
            else
            {
            	    getNavigationMgr().setButtonState(2);
			}
		}
	}
		else if (!dialogAtEnd && currentBuildItem == 1  && !hasMoreContent())
		{
			getNavigationMgr().setButtonState(3);
		}
		else
		{
			getNavigationMgr().setButtonState(1);
		}
        if (PlayerSettings.getInstance().isAutoNavigation() && isAudioDurationInProgress())
        {
            getNavigationMgr().updateAutoNav(false);
        }
	}
    /**
	 * Main method to set the visibility of a page item. Used by the
	 * next page of 3 page level and also by the setupBlendItems method.
         * Overriden for SimDia Page because we need to avoid forcing a fade image that should be visible when force end is called.
	 */
	public void setItemsVisibility(PageItemAwt _item, boolean _visible)
	{
		// Null items are ignored, and hiding always passes through. A fade image asked to show is
		// skipped while forcingEnd is set.
		if ( (_item != null) )
		{
			if (!_visible) {
				super.setItemsVisibility(_item, _visible);
			}
			// Fade items are left alone while the dialog is being force-ended.
			else if ((_item.isFadeImage() && !forcingEnd) || !_item.isFadeImage()) {
				super.setItemsVisibility(_item, _visible);
			}
				
		}
	}

	/**
	 * Method used to set all of the fade items (which we are planning to have fly 
	 * text over them, so that they are invisible).
	 */
	protected void resetFadeItems()
	{
		PageItemAwt items[] = getFadeItems();

		// A null array means there are no fade items.
		if (items != null)
		{
			for (int i = 0; i < items.length; i++)
			{
				items[i].resetVisibility();
			}
		}
	}
	
	/**
	 * Method which returns the fade items associated with this page.
	 * Defaulted to look by the fade category.
	 */
	protected PageItemAwt[] getFadeItems()
	{
		PageItemAwt items[] = null;

		items = getPageItemsByCategory("fade");

		return items;
	}


    public void forceEndDialog()
    {
		// forcingEnd is true only for the container's forceEndDialog call. Fade images shown
		// during that call stay hidden.
		forcingEnd = true;
        if (dialogContainer != null)
        {
            dialogContainer.forceEndDialog();
        }
        // Set the children loaded flag to true, since we will
        // not be starting the child pages.
        childrenLoaded = true;
		forcingEnd = false;
    }

    public void answerLater()
    {
        super.answerLater();
        // The page is hidden before the dialog ends. answeredLater is set last, so the next call
        // to next can leave an incomplete page.
        setVisible(false);
        forceEndDialog();
        answeredLater = true;
    }

    public void finishPage()
    {
        int tmpNavState = getNavigationMgr().getNavigator().getState();
        // End a dialog that is still running when leaving from a leaf page,
        // or from the question buttons unless the navigator is in state 85.
		if ((showingLeafPage || (questionButtonsShown && tmpNavState != 85))
            && (dialogContainer != null)
            && !dialogContainer.isDialogAtEnd())
        {
            forceEndDialog();
        }
        super.finishPage();
	if ( dialogContainer != null)	  
	{
            // The container is finished after the page, with its autoplay stopped first.
            dialogContainer.stopAutoPlay();
	    dialogContainer.finishPage();
	}

	// resetting the flag here.
	answeredLater = false;

	// Make sure all the fade items are back in their invisible state.
        resetFadeItems();
    }

    /**
     * Walks nested ContainerAwt children depth-first, flushing each background image. Other child
     * types are skipped.
     */
    private void flushImagesRecursive(ContainerAwt cont)
	{
	    if (cont != null)
	    {
    		if (cont.getBgImageObj() != null)
    		{
    			cont.getBgImageObj().flush();
    		}

    		if (cont.getChildComponents() != null)
    		{
    			Enumeration enum_x = cont.getChildComponents().elements();

    			while (enum_x.hasMoreElements())
    			{
    				Object obj = enum_x.nextElement();

    				if (obj instanceof ContainerAwt)
    				{
    					flushImagesRecursive((ContainerAwt)obj);
    				}
    			}
    		}
        }
	}

	// Also flushes the background images of all nested containers.
	public void flushImages()
	{
		super.flushImages();
        if (this.childContainers != null)
		{
			Enumeration enum_x = childContainers.elements();

			while (enum_x.hasMoreElements())
			{
				Object obj = enum_x.nextElement();

				if (obj instanceof ContainerAwt)
				{
					flushImagesRecursive((ContainerAwt)obj);
				}
			}
		}
	}

    public void loadImages()
    {
        super.loadImages();
        setupBlendItems();
    }

	protected void initDialogContainer()
	{
		// Only component 0 is examined. If it is not a SimDiaContainer, dialogContainer stays
		// unset.
		Component c = getComponent(0);
	    {
	        if (c instanceof SimDiaContainer)
	        {
	            dialogContainer = (SimDiaContainer)c;
	            dialogContainer.initSimDia(this, dialogItems);
	        }
	    }

	}

	public void init(PageInfo _pageData)
	{
		if (dialogItems == null)
		{
			dialogItems = new Hashtable();
		}
		super.init(_pageData);
		initDialogContainer();
        // The only skip buttons will be the ones on our dialog page.
        // So we should be able to get this just by index 0 from category
        skipButton = getPageItemsByCategory("skip")[0];
		// Autoplay button. 
		PageItemAwt[] autoplayItems = getPageItemsByCategory("autoplay");
		if (autoplayItems != null && autoplayItems.length > 0)
			autoplayButton = autoplayItems[0];
        if (PlayerSettings.getInstance().isAutoNavigation())
        {
            // With auto navigation on, skipPending starts false, so previous never brings the skip
            // button back.
            skipPending = false;
        }
    }
}
