package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AssessmentToolbar;
import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.AudioManager;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.SimDiaPage;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.image.FadeGraphicBase;
import com.zenvinor.cca.awt.item.AudioButtonItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.awt.item.DisplayItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

/*  Sim dialog template page that can hand its dialog over to a separate video page.
 */
public class TemplateVideoPage extends SimDialogPage implements PropertyChangeListener
{
	boolean skipRequested;
	// The video page associated with the current question
	protected SimDiaPage videoPage = null;
	// Localized caption label
	protected String captionKey = "prompt_simdia_caption";
	boolean finishSuppressed = false;
	boolean videoModeSwitching = false;
	final String exclPrefix = "excl_";
	
	// Hides the other exclusive items that share the given exclusivity id
	public void turnOffExclusiveItems(String visibleItemId, String exclusiveId)
	{
		if(targetItems != null && exclusiveId != null)
		{
			Enumeration e = exclusiveItems.elements();
			while(e.hasMoreElements())
			{
				PageItemAwt item = (PageItemAwt)e.nextElement();
				
				// The item being shown is never hidden, even if it shares the exclusivity id.
				if(!item.getID().equals(visibleItemId))
				{
					if(item.getExclusivityId() != null && item.getExclusivityId().equals(exclusiveId))
					{
						// Hide visible exclusive items
						if(((Component)item).isVisible()) 
						{
							item.setVisible(false);
						}
						// Hide animated image items whose graphic is still showing
						else if(item.isAnimated() && ((FadeGraphicBase)item).getGraphic().isVisible())
						{
							item.setVisible(false);
						}
					}
				}
			}		
			// Validated once after the whole pass, not after each item.
			validate();
			
		} 
	}
	
	/**
	 * Resets the page for review before handing over to the base class.
	 * @param templatePage
	 */
	public void reviewPage(PageAwt templatePage)
	{		
		loadImages();
		resetItemsVisibility();
		endSimDialog();
		// Cleared before the base review, which runs with this flag already false.
		super.answeredLater = false;
		
		super.reviewPage(templatePage);

		// Display nav buttons when the dialog container is hidden
		if ( ( dialogContainer != null ) && ( !((DisplayItem)dialogContainer).isVisible() ) )
		{
			updateNavigationButtons();
			AppState.getInstance().setNavigationEnabled(true);
		}
			
	}

	protected void playAudioObject()
	{		
		// Set before the base call, which plays currentAudioObject.
		currentAudioObject = audioObject;
		super.playAudioObject();
		AudioManager.getInstance().setAudioActive(true);	
	}
	
	// Items with effects are not shown while fade items are suppressed
	public void setItemsVisibility(PageItemAwt item, boolean isVisible)
	{
		if(item != null)
		{
			// Hiding always goes through. Showing is blocked only when the item has effects and
			// fade items are suppressed.
			if( !isVisible || !item.hasEffects() || !super.suppressFadeItems)
			{
				super.setItemsVisibility(item, isVisible);		
			}
		}
	}
	
	// Optionally hides the skip button, then ends the dialog
	public void hideIfRequested(boolean isSimDialog)
	{
		if(isSimDialog && skipButton != null)
		{
			skipButton.setVisible(false);
		}
		
		super.endSimDialog();
	}
	
	public void endDialog()
	{
        super.simDialog.forceEndDialog();               
	}
	
	// In full screen mode the toolbar is hidden instead of updating the nav buttons
	protected void updateNavigationButtons()
	{
		// During a video mode switch on a page that uses video, the base update runs even in full
		// screen mode.
		if((videoModeSwitching && usesVideoMode()) || !fullScreenMode)
		{
    		super.updateNavigationButtons();
		}
		else if( fullScreenMode )
		{
			AssessmentToolbar tbar = (AssessmentToolbar)getNavigationMgr().getNavigationArea().getToolbar();
			if(tbar.isVisible())
			{
				tbar.setVisible(false);
			}
		}
	}
	
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Catch the video mode events and switch pages if we're on this page
		if(evt.getPropertyName().equals("VIDEO_MODE"))
		{
			boolean isVideoMode = false;
			CoursePlayer player = getNavigationMgr();
			
			if(player.getCurrentPage() == this || player.getCurrentPage() == videoPage)
			{
        		// While this flag is set, finishPage does nothing and updateNavigationButtons
        		// always calls the base version.
        		videoModeSwitching = true;
        		// Captures the mode before switching, because the show call may change
        		// fullScreenMode; line 171 writes this captured value back afterwards.
        		isVideoMode = fullScreenMode;
				super.simDialog.resetBuild();
				
				if(isVideoMode)
				{					
	        		player.showVideoPage(this);
				}
				else
				{
					audioMode = true;
	        		player.showDialogPage(this);
				}
				
				videoModeSwitching = false;
				fullScreenMode = isVideoMode;
			}
		}
	}
	
	// Fires behaviors for the last active item
	private void fireLastItemBehaviors()
	{
		// Keys in itemsByIndex are string indexes, so a counter of 5 looks up "3". Nothing fires
		// if the counter is below 2 or no item has that key.
		PageItemAwt item = (PageItemAwt)itemsByIndex.get(String.valueOf(getItemCounter() - 2));
		
		if(item != null)
		{
			item.fireBehaviors();
		}
	}
	
	// Re-enters this page, keeping the full screen mode across the navigation call
	public void enterPage2()
	{
		hideIfRequested(true);

		CoursePlayer player = getNavigationMgr();
		// Saved because fullScreenMode is restored to its value from before returnFromVideoPage,
		// whatever that call sets.
		boolean tempMode = fullScreenMode;
		
		player.returnFromVideoPage(this);
		fullScreenMode = tempMode;
		
        if(fullScreenMode)
        {
         	enterDialogMode();
        }
        
        super.setNavButtons();
        playAudioObject();

		fireLastItemBehaviors();
		
		if(isAudioComplete() && pageMode == 2 && !fullScreenMode)
		{
			getNavigationMgr().setTriggersEnabled( true );
		}
	}
	
	// Detaches the video page; finishing the page is suppressed meanwhile
	public void detachVideoPage()
	{
		// The flag is set only for the detachPage call, so a finishPage triggered during the
		// detach returns early.
		finishSuppressed = true;
		getNavigationMgr().detachPage( videoPage );
		finishSuppressed = false;
	}
	
	public void answerLater()
	{
		super.answerLater();
		super.flushImages();
	}
	
	public void endSimDialog()
	{
		// Suppressed in certain player states
		int state = getNavigationMgr().getPlayerState().getState();
		
		// The base call is skipped in these three player states and runs in all others.
		if(state != 80 && state != 86 && state != 89)		   
		{
			super.endSimDialog();
		}
	}
	
	public void finishPage()
	{
		// Suppressed while switching video mode or detaching the video page
		if(videoModeSwitching || finishSuppressed)
		{
			return;
		}
		else
		{
			super.finishPage();
		}
	}
	
	// Creates the video page once, if video is enabled and the page has video
	public void createVideoPage()
	{
		// The null check keeps this to a single video page per template page.
		if(AppConfig2.isVideoEnabled() && videoPage == null && !AppConfig2.isReviewMode() && hasVideo() && !AppConfig2.isContingencyMode())
		{
	        videoPage = (SimDiaPage)AwtUtil.createVideoPage(this);
			videoPage.setTemplatePage(this);
			videoPage.setCaptionKey(captionKey);
			((PageAwt)videoPage).getPageData().setSharedData(getPageData().getSharedData());
		}
	}
	
	public boolean usesVideoMode()
	{
		boolean videoConfigValue = AppConfig2.getInstance().isVideoEnabled();
		
		return (videoConfigValue && hasVideo()) ? true : false;
	}
	
	public boolean advanceDialog()
	{
		// Do not advance while the video page is showing unless skip was requested
		if(usesVideoMode() && getNavigationMgr().getCurrentPage().isVideoPage())
		{			
			// While the video page is current, the dialog advances only after skip has been
			// requested.
			if(!super.simDialog.getSkip())
			{
				return false;
			}
		}
		
		return super.advanceDialog();
	}
	
	public boolean showQuestionButtons()
	{
		// Full screen mode hides the question buttons unless insertion mode is on.
		if( fullScreenMode && !insertionMode )
		{
			return false;
		}
		else if(super.simDialog.isDialogAtEnd() && !fullScreenMode)
		{
			return true;
		}
		else
		{
			return super.showQuestionButtons();
		}
	}
	
	public void enterDialogMode()
	{
		setRetQuestionVisible(true);
		
		setItemsVisible(false);
		fullScreenMode = true;
		
		updateNavigationButtons();
		
		// Reset the current dialog control item
		AudioButtonItemAwt currentAudioButton = (AudioButtonItemAwt)((FocusRegistry)AppState.getInstance()).getFocusManager().getDialogControlItem();
		currentAudioButton.resetPlayState();		
	}
	
	public boolean next()
	{
		boolean dialogComplete = super.next();
		
		// Create and detach the video page when the dialog is not complete
		if(!AppConfig2.isReviewMode() && !AppConfig2.isContingencyMode() && !dialogComplete)
		{
		   // An answer-later page counts as complete, and no video page is created for it.
		   if(!super.answeredLater)
		   {
				if(usesVideoMode())
				{
					// Runs on every incomplete step, and createVideoPage does nothing once a video
					// page exists.
					createVideoPage();
					detachVideoPage();				
				}					
		   }		   
		   else
		   {
		   	dialogComplete = true;
		   }
		}
       
		return dialogComplete;
	}

	// Overridden to return dialog control item if active
	public Component getFirstInteractiveItem(ContainerAwt container)
	{
		// In full screen mode, focus goes to the dialog control item instead of the container's
		// first item.
		if( !fullScreenMode)
		{
				return super.getFirstInteractiveItem(container);
		}
		else
		{
			AudioButtonItemAwt dialogControlItem = (AudioButtonItemAwt)((FocusRegistry)AppState.getInstance()).getFocusManager().getDialogControlItem();
			return (Component)dialogControlItem;
		}
	}
	
	public void fireStatusChangeAction(String sourceId, String targetId,
			String event, boolean listening)
	{
		/*
		 * In contingency mode the behavior is the same as on regular pages.
		 */
		if(AppConfig2.isContingencyMode())
		{
			super.fireStatusChangeAction(sourceId, targetId, event, listening);
			return;			
		}
		
   		// Once set, skipRequested stays true until startSimDialog or returnToPage clears it.
   		if(AudioManager.getInstance().isSkipRequested()) 
		{
      		skipRequested = true;
		}
		
		PageItemAwt targetItem = (PageItemAwt)targetItems.get(targetId);
		PageItemAwt sourceItem = (PageItemAwt)itemsByIndex.get(String.valueOf(getItemCounter() - 2));

		if(targetItem != null && event != null && (event.equals("showWith") || event.equals("playWith")))
		{
			if(sourceItem != null)
			{	
				if(targetItem.hasEffects() && listening && !sourceItem.getID().equals(sourceId))
				{
					if(fullScreenMode || insertionMode)
					{
						if(simDialog.isDialogAtEnd())
						{
							return;  
						}
					}
				}
					
				if(targetItem.hasEffects() && listening && !sourceItem.getID().equals(sourceId))
				{				
					if(insertionMode && !skipRequested)
					{
						return;
					}	  
				}
			}
		
			
			// In video mode, audio targets are not fired after the first item.
			if( targetItem.isAudioItem() && usesVideoMode() && getItemCounter() > 1 )
			{
				return;
			}
			// Image targets are not fired after the first item either, unless the dialog is at its
			// end.
			if( targetItem.isImageItem() && usesVideoMode() && getItemCounter() > 1 && !simDialog.isDialogAtEnd() )
			{
				return;
			}
		
			super.fireStatusChangeAction(sourceId, targetId, event, listening);
		}
		else
		{
			super.fireStatusChangeAction(sourceId, targetId, event, listening);		
		}
	}
		
	protected void refreshPageState()
	{
		resetAudioItems();
	}

	public void startSimDialog()
	{
		skipRequested = false;
		
		createVideoPage();
		super.startSimDialog();
	}
	
    public void freePageResources()
    {
    	super.freePageResources();
    	PlayerContext.getInstance().removePropertyChangeListener(this);
    }
    
    protected void bindSimDialog()
    {
    	super.simDialog = (SimDiaContainer2)dialogContainer;
		super.simDialog.initSimDia( this , super.dialogItems, captionKey );
    }
	
	public void setupBlendItems()
	{
		// Intentionally empty
	}
	
	public void resetItemsVisibility()
	{
		super.resetItemsVisibility();

		// Hide the skip button if it is unavailable or skip was already requested
		if(super.skipVisible == false || super.simDialog.getSkip())
		{
			skipButton.setVisible(false);
		}

		setAutoplayInProgressFlags();
		super.simDialog.setSkip(false);
		((Component)skipButton).setEnabled(true);
	}

	public void returnToPage()
	{	
		super.returnToPage();
		skipRequested = false;
		 
		boolean deferredReview = getNavigationMgr().isDeferredReview();
		
		if(deferredReview)
		{
       		// Reenable dialog control item in deferred review mode
        	AudioButtonItemAwt audioItem = (AudioButtonItemAwt)((FocusRegistry)AppState.getInstance()).getFocusManager().getDialogControlItem(); 

			if(audioItem != null)
			{
				audioItem.setEnabled(true);
				audioItem.resetPlayState(); 
			}
		}
		else if(isAudioDurationInProgress())
		{ 
			setAudioDurationInProgress(false);
			super.setStateAudioDurationItems(true);
		}						
	}
	
	public boolean isAudioMode()
	{
		// Deferred review always reports audio mode as off, whatever audioMode holds.
		if(getNavigationMgr().isDeferredReview())
		{
			return false;
		}
		else
		{
			return audioMode;
		}
	}
	
	protected void initPageState()
    {
		if(super.observeAudio && AppConfig2.getInstance().isReplayMode())
		{
			AudioManager.getInstance().addObserver(this);
		}
		
		resetAudioItems();
		
		// In deferred review, insertionMode keeps its current value.
		if( !getNavigationMgr().isDeferredReview() )
		{
			insertionMode = false;
		}
		
		audioMode = true;
    }
	
	public boolean hasStem()
	{ 
		return true;  
	}
	
	public boolean allowsVideoDisable()
	{
		return false;
	}
	
	public void init(CourseInterface courseObj) 
    {
    	super.init(courseObj);
        
		if(hasVideo())
		{
			createVideoPage();
		}
		
		PlayerContext.getInstance().addPropertyChangeListener((PropertyChangeListener)this);
	}
	
	public TemplateVideoPage()
	{
		super();
	}
}
