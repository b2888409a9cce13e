/*
 * Drives a captioned dialog page that reveals its build items one at a time, either when the user
 * steps with next and previous or through an auto-play step run on a task thread. Build items sit
 * in a Hashtable keyed by the decimal string of their 1-based position. The page's item counter is
 * the shared cursor that buildDialogItem, forceEndDialog, previous and showCurrentItem move
 * forward or back. The three-argument initSimDia must run first, since it binds the page, the
 * build items, the navigation manager and the skip, autoplay and end-text controls. While
 * auto-play runs, observer events are routed to pause, resume or stop logic instead of the
 * superclass.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AwtUtil;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.AssessmentToolbar;
import com.zenvinor.cca.awt.AudioManager;
import com.zenvinor.cca.awt.ManualCaptionPage;
import com.zenvinor.cca.awt.image.FadeGraphicItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.AudioItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.ItemBase;
import com.zenvinor.cca.awt.ManualDialogPage;
import com.zenvinor.cca.awt.media.EffectManager;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AudioSettings;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.util.AppConfig2;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class SimDiaPage extends CaptionContainer  implements SimDiaContainer2, Runnable  {

	/**
	 * Taken from the page in initSimDia; previous and disableAutoPlay call it without a null
	 * check, so initSimDia must have run before them.
	 */
	protected CoursePlayer navigationMgr;
	
	/**
	 * When true, startPage fills in the whole dialog at once and previous reports the start
	 * without moving the counter.
	 */
	public boolean staticPage = false;
	
	public String captionText;
	
	/**
	 * Set by event type 1 in update and cleared by types 0 and 10; type 10 resumes only while this
	 * is set.
	 */
	public boolean autoPlayPaused;	
	
	/**
	 * Keys are String.valueOf of the 1-based order, such as "1" and "2"; initSimDia may append the
	 * end-dialog item under size()+1.
	 */
	public Hashtable buildItems;
	
	public PageAwt page;
	
	/**
	 * Only the flags are reset here; the skip, autoplay and end-text controls are looked up later
	 * in initSimDia.
	 */
	public SimDiaPage() { 
		super(); 
		skipButton = null;
		autoPlayButton = null;
		endDialogItem = null;
		autoPlayInProgress = false;
		allowAutoPlayLocal = true;
		allowSkip = true;
		autoPlayPaused = false;
		staticPage = false;
		navigationMgr = null;
	}
	
	/**
	 * The two-argument form does nothing; all setup is in the three-argument overload further
	 * down.
	 */
	public void initSimDia(PageAwt page, Hashtable pageItems) {};
	
	//auto play capboxes visible
	public boolean allowAutoPlayLocal;
	public boolean allowSkip;
	
	/**
	 * Static helper that lets other code in the package reach the private updateAutoPlayButton.
	 */
	static void refreshAutoPlay(SimDiaPage pageAwt) {
		(pageAwt).updateAutoPlayButton();
	};
	
	/**
	 * Override the method of the observer so that we can provide
	 * custom behaviors
	 */
	public void update(Observable o, Object arg) {
		// With no auto-play running, events go to the superclass handler unchanged.
		if(autoPlayInProgress==false) {
			super.update(o,arg);
		} else {
			if(arg instanceof DialogUpdateEvent) {
				DialogUpdateEvent event = (DialogUpdateEvent)arg;
				switch(event.getType()) {
					// Type 0 clears any pause and stops auto-play.
					case 0:
						if(autoPlayPaused) {
							autoPlayPaused = false;
						}
						if(autoPlayInProgress) {
							stopAutoPlay();
						}
						break;
					case 1:
						//pause the auto play
						autoPlayPaused = true;
						break;
					case 2:
						if(!autoPlayInProgress) {
							updateAutoPlayButton();
						}
						break;
					case 3:
						if(autoPlayInProgress) {
							stopAutoPlay();
						}
						((Component)autoPlayButton).setEnabled(false);
						break;
					// Type 10 resumes only a paused run; a new AwtTask calls run(), which performs
					// one autoPlayLoop step, and no task starts while animation is globally
					// disabled.
					case 10:
						//resume a paused auto play
						if(autoPlayInProgress && autoPlayPaused) {
							autoPlayPaused = false;
							if(!AnimationFlags.disabled) {
								AwtTask thread = (AwtTask)AwtUtil.createTask((Runnable)this);
								thread.launch();
							}
						}
						break;
				}
			}
		}
	}
	
	/**
	 * Hides the skip controls when skipping is not allowed.
	 */
	public void resetVisibility() {
		super.resetVisibility();
		if(!allowSkip) {
			if(skipButton != null) {
				skipButton.setVisible(false);
			}
			if(endDialogItem != null) {
				endDialogItem.setVisible(false);
			}
		}
	}
	
	/**
	 * Turns local auto-play off when audio is disabled, when auto-play is disabled globally, or
	 * when an item from 1 to size()-1 lacks a playWith audio target with both a clip and audio
	 * data. With four build items, positions 1, 2 and 3 are checked and the last entry is not. On
	 * failure the autoplay button is hidden and the end item shows the localized alternate
	 * caption.
	 */
	private void checkAutoPlayItems() {
		if((AppConfig2.getInstance().isAudioEnabled()==false || AppConfig2.getInstance().isAutoPlayDisabled()==true)) {
			allowAutoPlayLocal = false;
		} else {
			for (int i=1; i<=buildItems.size()-1; i++) {
				AudioItemAwt puclib = findPlayWithItem(i);
				if (puclib != null) {
					try {
						if(puclib.createAudioClip() == null || puclib.getAudioData() == null) {
							allowAutoPlayLocal = false;
							break;
						}
					} catch (Exception e) {
						allowAutoPlayLocal = false;
						break;
					}
				} else {
					if(puclib == null) {
						allowAutoPlayLocal = false;
					}
				}
			}
		}		
		//if they don't validate, make sure to show the captions
		if(allowAutoPlayLocal == false) {
			autoPlayButton.setVisible(false);
			if(endDialogItem != null) {
				endDialogItem.setText(getCaptionText());
			}
		}
	}
	
	public boolean isAutoPlayInProgress() {
		return autoPlayInProgress;
	}
	
	/**
	 * The flag is cleared before the button refresh so that updateAutoPlayButton sees auto-play as
	 * stopped.
	 */
	public void stopAutoPlay() {
		autoPlayInProgress = false;
		updateAutoPlayButton();
		//kill any audio item that might be playing
		if(page != null && page.getAudioObj() != null) {
			page.getAudioObj().stopAudio();
		}
	}	
	
	/**
	 * Hides the item at the current counter without animation; previous calls this after
	 * decrementing the counter.
	 */
	protected void showCurrentItem() {
		PageItemAwt pia = (PageItemAwt)buildItems.get(String.valueOf(page.getItemCounter()));
		if (pia != null) {
			setItemVisibility(pia,false);
			page.resized();
		}
		page.setNavButtonOverride();
	}
	
	private void playItemAt(int counter){
		AudioItemAwt puclib = findPlayWithItem(counter);
		if (puclib != null) {
			puclib.playAudio();
		}
	}	

	/**
	 * A counter of 0 means the first item in the "stem" category instead of a build item. Returns
	 * the target of the first playWith behavior that is an AudioItemAwt in page.targetItems, or
	 * null.
	 */
	private AudioItemAwt findPlayWithItem(int counter){
		PageItemAwt item = null;
		if (counter!=0){
			item = (PageItemAwt)buildItems.get(String.valueOf(counter));
		} else {
			//look for the stem
			PageItemAwt[] aitems = page.getPageItemsByCategory("stem");
			if(aitems != null && aitems.length > 0) {
				item = (PageItemAwt)aitems[0];
			}
		}
		if (item!=null) {
			Behavior[] ba = ((PageItemAwt)item).getData().getBehaviors();
			if (ba!=null){
				for(int idx=0;idx<ba.length;idx++){
					if (ba[idx].getType().equals("playWith")){
						
						AudioItemAwt puclib = null;
						PageItemAwt target = (PageItemAwt)page.targetItems.get(ba[idx].getTarget());
						if (target!=null && target instanceof AudioItemAwt ) {
							puclib = (AudioItemAwt)target;
							return puclib;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the target of the first fadeWith behavior that reports isFadeImage, or null when the
	 * item is null or has no such behavior.
	 */
	private FadeGraphicItem findFadeWithItem(PageItemAwt item){
		if (item!=null){
			Behavior[] ba = ((PageItemAwt)item).getData().getBehaviors();
			if (ba!=null){
				for(int idx=0;idx<ba.length;idx++){
					if (ba[idx].getType().equals("fadeWith")){
						FadeGraphicItem fadeit = null;
						PageItemAwt target = (PageItemAwt)getTargetItems().get(ba[idx].getTarget());
						if (target!=null && target.isFadeImage()) {
							fadeit = (FadeGraphicItem)target;
							return fadeit;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Same search as findFadeWithItem, but the item is looked up in buildItems by its counter key.
	 */
	private FadeGraphicItem findFadeItemAt(int counter){
		PageItemAwt item = (PageItemAwt)buildItems.get(String.valueOf(counter));
		if (item!=null){
			Behavior[] ba = ((PageItemAwt)item).getData().getBehaviors();
			if (ba!=null){
				for(int idx=0;idx<ba.length;idx++){
					if (ba[idx].getType().equals("fadeWith")){
						FadeGraphicItem fadeit = null;
						PageItemAwt target = (PageItemAwt)getTargetItems().get(ba[idx].getTarget());
						if (target!=null && target.isFadeImage()) {
							fadeit = (FadeGraphicItem)target;
							return fadeit;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns null while no page is bound.
	 */
	private Hashtable getTargetItems(){
		if (page!=null){
			return page.targetItems;
		}
		return (Hashtable)null;
	}
	
	/**
	 * Returns false while the previous item's fade image is still fading, so the wait loop in
	 * autoPlayLoop sleeps until it finishes.
	 */
	private boolean fadePreviousItem() {
		boolean finished = true;
		int itemCounter = page.getItemCounter();
		// The item shown last sits at counter-1, because buildDialogItem advances the counter as
		// it reveals an item.
		FadeGraphicItem fadeit = findFadeItemAt(itemCounter-1);
		if (fadeit!=null){
			finished = fadeit.isFadeFinished();
		}
		return finished;
	}
	
	private String getCaptionText() {
		// The localized text is computed on the first call and cached from then on.
		if(captionText == null) {
			captionText = PlayerContext.localize(((ContainerAwt)page).getAttributes().getValue("text.prompt_simdia_caption_alt"));
		}
		return captionText;
	}
	
	public void setAllowAutoPlayLocal(boolean allow) {
		allowAutoPlayLocal = allow;
		if(!allow && autoPlayButton != null) {
			autoPlayButton.setVisible(false);
		}
	}	
	
	public boolean allowsAutoPlayLocal() {
		return(allowAutoPlayLocal);
	}
	
	/**
	 * Reveals every remaining item through forceEndDialog, then hides skip and blanks the end
	 * text, since nothing is left to build.
	 */
	private void clearDialog() {
		forceEndDialog();
		if(skipButton!=null) {
			skipButton.setVisible(false);
		}
		if(endDialogItem != null) {
			endDialogItem.setText("");
		}		
	}	
	
	/**
	 * When forced, stops all effects and the animations of every page item and nav bar button.
	 * Then, if local auto-play is allowed while auto-play is disabled globally, the page is
	 * removed from AudioManager's observers.
	 */
	public void finishPage(boolean force){
		
		if(force){
			EffectManager.getInstance().stopAll();
			
			Vector pageItems = ((ContainerAwt)page).getPageItems();
			if(pageItems!=null){
				for(int ii=0;ii<pageItems.size();ii++){
					ItemBase base=(ItemBase)pageItems.elementAt(ii);
					base.stopAnimation();
				}
			}
			Vector navButtons=page.getNavigationMgr().getNavBar().getButtons();
			if (navButtons!=null){	
				
				for (int z=0; z<navButtons.size();z++){
					ItemBase button=(ItemBase)navButtons.elementAt(z);
					if (button!=null){
						button.stopAnimation();
					}
				}
			}
		}
		
		int counter = page.getItemCounter();
		int index = 0;
		if(counter==0){
			index=1;
			
		}
		if (this.allowAutoPlayLocal && AppConfig2.getInstance().isAutoPlayDisabled() ) {
			Observable aud = (Observable)AudioManager.getInstance();
			aud.deleteObserver(page);
		}
	}	
	
	public void finishPage(){
		finishPage(true);
	}
	
	public void startPage() {
		if(staticPage) {
			clearDialog();
		}		
		// inSetup is true only for the duration of this resize and is reset right after.
		page.inSetup = true;
		page.resized();
		page.inSetup = false;
	}
	
	/**
	 * Steps the dialog back one item and returns true when the start is reached. For example, with
	 * the counter at 3 it drops to 2, hides item 2 and refires the behaviors of item 1. A counter
	 * that falls below 1 returns true.
	 */
	public boolean previous() {
		boolean status = false;
		if(staticPage) {
			status = true;
		} else {
			page.decrementItemCounter();
			showCurrentItem();
			if(page.getItemCounter() >= 1) {				
				if(skipButton!=null && AppConfig2.getInstance().isSkipDisabled()==false) {
					((Component)skipButton).setEnabled(true);
				}
				if(endDialogItem != null) {
					endDialogItem.setVisible(true);
					page.resized();
				}
				PageItemAwt pia = (PageItemAwt)buildItems.get(String.valueOf(page.getItemCounter()-1));
				if(pia != null) {
					pia.fireBehaviors(); 
				} else if(page.hasStem()) {
						if(page.getItemCounter() == 1) {
						PageItemAwt[] aitems = page.getPageItemsByCategory("stem");
						if(aitems != null && aitems.length > 0) {
						PageItemAwt pia0 = (PageItemAwt)aitems[0];
						pia0.fireBehaviors();
						}
					}   else playItemAt(page.getItemCounter()-1);
				}   else status = true;			
				if(page.getItemCounter() == 1) {
					// In review mode, reaching counter 1 also counts as the start.
					if(this.isReviewMode()) status = true;
				}
			}   else status = true;			
		}
		//update the navigation state
		if(navigationMgr.hasNavigation() && 
			(AppConfig2.getInstance().isLinearNavigation()==true || AppConfig2.getInstance().isGuidedNavigation()==true)) {
			// This is reached only with a navigation bar under linear or guided navigation: state
			// 4 when at the start, 1 otherwise.
			if(status) {
				navigationMgr.setNavigationState(4);
			}
			else {
				navigationMgr.setNavigationState(1);
			}
		}
		
		//refresh the navigation buttons at the start or end of the dialog
		if(status || page.getItemCounter() == 1){
			
			page.setNavButtonOverride();
		}
		return status;
	}
	
	public boolean isStaticPage() { 
		return(staticPage); 
	}
	
	public void setItemVisibility(PageItemAwt item,boolean animate) {
		if(page != null) {
			page.setItemsVisibility(item, animate);
		}
	}	
	
	public PageItemAwt skipButton = null;
	public PageItemAwt autoPlayButton = null;
	public TextItemAwt endDialogItem = null;
	public boolean autoPlayInProgress = false;
	/**
	 * One auto-play step. It returns at once when the counter has passed the item count or skip is
	 * set. Otherwise it waits for the previous item's fade, builds the current item and refreshes
	 * the autoplay button.
	 */
	public void autoPlayLoop() {
		AnimationFlags.sync();
		if(autoPlayInProgress) {				
			if (page.getItemCounter() > buildItems.size() || skip) {
				return;
			}
			int tries = 0;
			// Polls at most 20 times at 200 ms, about 4 seconds in all; an interrupted sleep is
			// ignored, and after the last try the item is built even if its fade has not finished.
			while(!this.fadePreviousItem() && tries < 20) {
				try{
				Thread.sleep(200);
				tries++;
				} catch (Exception e) { /*nothing to do*/ }
			}
			this.buildDialogItem(page.getItemCounter());
			updateAutoPlayButton();
		}
	}	
	/**
	 * Once set, next, autoPlayLoop and isDialogAtEnd treat the dialog as finished; resetBuild and
	 * initSimDia clear it.
	 */
	public boolean skip = false;
	public void setSkip(boolean val) {
			skip = val;
	}
	public boolean getSkip() {
		return skip;
	}
	
	public void setAllowSkip(boolean val) {
		allowSkip = val;
	}

	/**
	 * Builds the item at the current counter and returns true when nothing was built, meaning the
	 * dialog is at its end.
	 */
	public boolean next() {
	
		boolean lastIndex = false;	
		int counter = page.getItemCounter()+0;
		int size = buildItems.size(); 
		
		boolean isAssessment = PlayerState.getInstance().isPretest() || PlayerState.getInstance().isPosttest();
		// Outside pretest and posttest the last entry is left out of the auto-play check: with 5
		// build items, a counter of 4 or more disables auto-play, while in an assessment only 5 or
		// more does.
		if (isAssessment==false){
			size--;
		}	
		if (counter>=size) {
			disableAutoPlay();
		}
		// A counter beyond the item count, or a set skip, reports the end without building
		// anything.
		if (counter>buildItems.size() || skip) {
			lastIndex=true;
			
		}	else {
			lastIndex = buildDialogItem(counter);
		}
		//repaint the entire dialog box
		((ContainerAwt)page).clippedPaint();
		return lastIndex;
	}
	
	public boolean isDialogAtEnd() { 
		boolean end = false;
		if (page.getItemCounter()>buildItems.size() || skip) {
			end=true;
		} 
		return end;
	}
	
	/**
	 * Rewinds the counter and hides every build item from 1 to size, so the next call to next
	 * starts over.
	 */
	public void resetBuild() {
		page.resetItemCounter();
		for(int i=1; i<=buildItems.size();i++) {
			PageItemAwt pit = (PageItemAwt)buildItems.get(String.valueOf(i));
			if(pit != null) {
				pit.setVisible(false);
			}
		}
		skip = false;
	}
	
	/**
	 * Reveals the item at counter with animation, advances the page counter and returns false; it
	 * returns true when no item is stored under that key.
	 */
	public boolean buildDialogItem(int counter) {
		boolean nextCounter = true;
		PageItemAwt pia = (PageItemAwt)buildItems.get(String.valueOf(counter));
		if (pia!=null){
			page.incrementItemCounter();
			setItemVisibility(pia,true);
			nextCounter=false;
			page.resized();
			// Outside edit mode, assessments and manual pages, building the second-to-last item
			// chains straight into the last one. With 5 items, building 4 also builds 5, and the
			// result of that recursive call is returned.
			if (counter == buildItems.size()-1 
				&& !(AppConfig2.getInstance().getBoolean("SynergyEditMode", false))
				&& !(PlayerState.getInstance().isPretest())
				&& !(PlayerState.getInstance().isPosttest())
				&& !(page instanceof ManualDialogPage)
				&& !(page instanceof ManualCaptionPage)){
				nextCounter = buildDialogItem(counter+1);
			} 
		}
		// The nav buttons are refreshed even when nothing was built.
		page.setNavButtonOverride();		
		return nextCounter;
	}
	
	/**
	 * Shows every item from the current counter through size that is not yet visible and leaves
	 * the counter at size+1, so isDialogAtEnd then returns true.
	 */
	public void forceEndDialog() {
		int counter = page.getItemCounter();
		int size = buildItems.size() ;			
		if (counter<=size) { 
			while(page.getItemCounter()<=size){
				PageItemAwt pia = (PageItemAwt)buildItems.get(String.valueOf(page.getItemCounter()));
				if (pia!=null && !((Component)pia).isVisible()){
					setItemVisibility(pia,true);
				}
				page.incrementItemCounter();
			}
			page.resized();
			getDialogContainer().validate();
		}
		page.setNavButtonOverride();
	}	
	
	public int getPreferredHeight() {
		int h = super.getPreferredHeight();
		
		/**
		 * In test mode with a visible assessment toolbar and question
		 * buttons, no preferred height is reported.
		 */
		
		if(!(PlayerContext.getPlayer().isEmbedded()) && 
			((CaptionContainer)this).getParentPage() != null && 
			!((CaptionContainer)this).getParentPage().isPageHtml()) {

			// The main frame's toolbar is read as an AssessmentToolbar; if its reported height is
			// not above zero, the inherited height is kept.
			AssessmentToolbar at = (AssessmentToolbar)((PlayerState)PlayerContext.getPlayer()).getMainFrame().getToolbar();
			if(at.isTestMode() && 
				(super.parentPage.showQuestionButtons() || 
				 super.parentPage.showRetToQuestionBtn()) && 
					((ContainerAwt)at).isVisible() ) {
				if(((Component)at).getSize().height > 0) {
					h = 0;
				}
			}
		}	
		return h;		
	}
	
	/**
	 * Each AwtTask launched on resume runs exactly one autoPlayLoop step.
	 */
	public void run() {
		autoPlayLoop();
	}	
	
	public DialogContainer dialogContainer = null;
	/**
	 * Resolved lazily as the AWT parent of build item 1; it stays null while item 1 is absent, so
	 * the lookup is retried on the next call.
	 */
	public DialogContainer getDialogContainer() {
		if(dialogContainer==null) {
			TextItemAwt tia = (TextItemAwt)buildItems.get(String.valueOf(1));
			if(tia!=null) {
				dialogContainer = (DialogContainer)tia.getParent();
			}
		}
		return dialogContainer;
	}	
	
	/**
	 * Returns 0 unless the toolbar is in test mode and visible.
	 */
	public int getToolbarHeightForAssessments() {
		int toolbarHeight = 0;
		AssessmentToolbar at = (AssessmentToolbar)((PlayerState)PlayerContext.getPlayer()).getMainFrame().getToolbar();
		if(at.isTestMode() && ((ContainerAwt)at).isVisible()) {
			toolbarHeight = ((Component)at).getSize().height;
		}
		return toolbarHeight;
	}	
	
	/**
	 * Hides the button when auto-play is disabled globally. Outside review mode, a counter at or
	 * past the item count disables auto-play altogether. Otherwise the button is enabled only when
	 * audio is available and no auto-play is running.
	 */
	private void updateAutoPlayButton() {
		if (this.autoPlayButton!=null){
			if (AppConfig2.getInstance().isAutoPlayDisabled()){
				this.autoPlayButton.setVisible(false);
			} 
			if (this.allowAutoPlayLocal && !AppConfig2.getInstance().isAutoPlayDisabled()) {
					if ((!isReviewMode())  && 
						page.getItemCounter() >= buildItems.size()){
						disableAutoPlay();
				} else {
					AudioManager.getInstance();
					if(AudioSettings.isAudioAvailable()==false) {
						((Component)autoPlayButton).setEnabled(false);
					} else if(!this.autoPlayInProgress) {						
						((Component)autoPlayButton).setEnabled(true);						
					} else {
						((Component)autoPlayButton).setEnabled(false);						
					}
				}
			} else {
				((Component)autoPlayButton).setEnabled(false);
			}
		}
	}	
	
	/**
	 * Auto-play is stopped only when an autoplay button exists. Outside standalone mode, linear or
	 * guided navigation with a navigation bar sets navigation state 4.
	 */
	private void disableAutoPlay() {
		if (autoPlayButton!=null) {
			((Component)autoPlayButton).setEnabled(false);
			autoPlayInProgress = false;
		}
		if(skipButton != null) {
			((Component)skipButton).setEnabled(false);
		}
		if(endDialogItem != null) {
			endDialogItem.setVisible(false);
		}
		if (AppConfig2.isStandalone()==false){
			if(navigationMgr.hasNavigation()  && 
				(AppConfig2.getInstance().isLinearNavigation()==true || 
				 AppConfig2.getInstance().isGuidedNavigation()==true)) {
				navigationMgr.setNavigationState(4);
			}
		}
	}	
	
	public boolean isReviewMode() {
		boolean retval = false;
		if(page != null) {
			retval = page.getReviewMode();
		}
		return(retval);
	}	
	
	public void setIsStaticPage(boolean isStatic) {
		staticPage = isStatic;
	} 

	/**
	 * This method sets up the custom poperties of the particular
	 * implementation of the pageContainer.
	 */
	public void initSimDia(PageAwt page, Hashtable pageItems, String endText) {
			
		
		// Order matters: the page is bound before buildItems and navigationMgr are read from it,
		// and buildItems must be complete before the dialog container lays them out.
		this.page=page;
		
		
		buildItems=page.getBuildItems();
		
		
		
		navigationMgr=page.getNavigationMgr();
		
	
		//get the skip button and disable the focus
		skipButton = (PageItemAwt)page.getButton("skip", new AutoPlayStopTask(this));

		// Skipping is allowed only when the skip button exists and skip is not disabled in the
		// config; in that case focus is turned off for the button and its container.
		if(skipButton != null && AppConfig2.getInstance().isSkipDisabled()==false) {
			skipButton.getParentContainer().setFocusDisabled(true);
			skipButton.setAllowContentFocus(false);
		} else {
			allowSkip = false;
		}
		skip = false;
		// The autoplay button runs a NavigationCommand named "autoplay"; the end text item is the
		// page item whose id was passed as endText.
		autoPlayButton = (PageItemAwt)page.getButton("autoplay", new NavigationCommand(this,"autoplay"));
		endDialogItem = (TextItemAwt)page.getPageItemById(endText);
		
		if(PlayerState.getInstance().isPretest()==false && 
				PlayerState.getInstance().isPosttest()==false) {
				// Outside assessments and edit mode, an item with id endDialog gets a " |r "
				// prefix, is marked as the dialog end and is appended after the last build item,
				// for example as key "6" when five items exist.
				PageItemAwt itemEnd = (PageItemAwt)page.getPageItemById("endDialog");
				if(itemEnd != null && !AppConfig2.getInstance().getBoolean("SynergyEditMode", false)){
					PageItemAwt pi = (PageItemAwt)itemEnd;
					String content = " |r " + ((TextItemAwt)pi).getText();
					((TextItemAwt)pi).setText(content);
					((TextItemAwt)pi).setDialogEnd(true);
					buildItems.put(String.valueOf(buildItems.size()+1),pi);
				}
			}
			// buildItems becomes the container's pageItems argument and pageItems its labelItems,
			// following setItems(pageItems, labelItems).
			this.getDialogContainer().setItems(buildItems,pageItems);
	
			
	}


	

}
