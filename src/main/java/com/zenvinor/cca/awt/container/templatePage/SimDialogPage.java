/*
 * Runs a question page whose first component is a simulation dialog container, stepping the
 * learner through the dialog before revealing the question items. init binds the container,
 * handing it this page and the dialogItems table, and looks up the skip and autoplay buttons;
 * setupPage restarts the dialog when isDialogStartNeeded says so. next and previous first call the
 * container's own next or previous and branch on its boolean result, then update itemsVisible,
 * childrenLoaded and the buttons. The flags reviewingChild, itemsVisible, childrenLoaded,
 * answeredLater, attemptCount and pageMode together choose the numeric navigation state set
 * through the navigation manager.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SimDiaContainer;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.item.ColonPromptItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.AudioSettings;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.cca.player.NavigationRequest;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/**
 * A question page driven by a simulation dialog container.
 */
public class SimDialogPage extends QuestionContainerPage {

    /**
     * Page attribute whose value is itself a text key; getPromptText resolves that key through
     * PlayerContext.
     */
    private static final String CS_SIMDIA_PROMPT_KEY = "text.prompt_std.cs_simdia";
    /**
     * Prompt items keyed by their 1-based position among ColonPromptItemAwt children, filled by
     * setupBuildItems and shared with the dialog container through initSimDia; freePageResources
     * clears it and leaves it null.
     */
    protected Hashtable dialogItems = new Hashtable();

    /**
     * Lets previous show the skip button again; resetTryAgainFlag clears it outside pageMode 2,
     * and init clears it when audio duration is enabled.
     */
    boolean skipVisible = true;
    /**
     * Copied in returnToPage from the navigation manager's returning flag; while true, next takes
     * the questions-not-shown branch even if questions or review are active.
     */
    boolean resumedFromNav = false;
    /**
     * Set by answerLater so next can report completion without full scoring; next, setupPage and
     * finishPage clear it.
     */
    boolean answeredLater = false;
    /**
     * True only inside endSimDialog, so setItemsVisibility refuses to show fade images while the
     * dialog is forced to its end.
     */
    boolean suppressFadeItems = false;
    /** The dialog has ended and the questions are reached (the base's childrenLoaded says that its child pages are loaded: findChildPage waits for it). */
    protected boolean childrenLoaded = false;
    PageItemAwt skipButton;
    PageItemAwt autoPlayButton;
    /**
     * Bound only when component 0 is a SimDiaContainer2; next, previous, setNavButtons and
     * applyReturnNavigation dereference it without a null check, so they need init to have bound
     * it.
     */
    SimDiaContainer2 simDialog;
    
    public boolean isDialogAtEnd() {
        return simDialog.isDialogAtEnd();
    }

    /**
     * Exposes the simDialog.
     * @return the dialog container of this page
     */
    public SimDiaContainer2 getSimDialog() {
		return simDialog;
	}

    /**
     * Base resources are released first, then references dropped; afterwards dialogItems is null,
     * and setupBuildItems writes into it without checking.
     */
    public void freePageResources() {
        super.freePageResources();
        simDialog = null;
        if(dialogItems!=null) {
            dialogItems.clear();
        }
        dialogItems = null;
        skipButton = null;
        autoPlayButton = null;
        suppressFadeItems = false;
    }

    public Hashtable getDialogItems() {
        return dialogItems;
    }

    /**
     * Fires when a custom trigger action event fires.
     *
     * @param item String: the item name
     * @param target String: the target name.
     * @param option String: the option
     * @param override boolean: whether to override the default action.
     */
    public void fireStatusChangeAction(String item, String target, String option, boolean override) {
        // Only a showWith option on one of the two tagged prompt items, with override set after at
        // least one attempt, is swallowed; e.g. target firstPromptItem, override true,
        // attemptCount 1 returns here, while attemptCount 0 goes to the base.
        Object t = targetItems.get(target);
        if(t!=null && option!=null && option.equals("showWith")) {
            if(((t.equals(firstPromptItem)) || (t.equals(secondPromptItem))) && override && attemptCount!=0) {
                // tagged items don't change visibility after the first attempt.
                return;
            } else {
                super.fireStatusChangeAction(item, target, option, override);
            }
        } else {
            super.fireStatusChangeAction(item, target, option, override);
        }
    }

    /**
     * Determine whether auto-advance setting should apply for this page.
     *
     * @return boolean
     */
    protected boolean isAutoAdvanceBlocked() {
        // Auto-advance is blocked for every page of this type.
        return true;
    }

    public void update(Observable observable, Object obj) {
        // An active page lets the base handle the event; an inactive one forwards it straight to
        // the dialog container.
        if (pageActive) {
            super.update(observable, obj);
            if(obj instanceof DialogUpdateEvent) {
                if (!AppConfig2.getInstance().isAudioDurationEnabled()){
                    return;
                }
                // With audio duration enabled, a dialog update disables Next once the dialog has
                // ended while page audio is still playing and some item is visible.
                if((simDialog !=null && simDialog.isDialogAtEnd()) && !isAudioComplete() && anyItemVisible()) {
                    getNavigationMgr().setNextEnabled(false);
                }
            }
        } else if (simDialog!=null) {
            simDialog.update(observable, obj);
        }
    }

    public void resetPage() {
        // resetting is true around the base reset, so resetAll ignores any call made during it.
        audioMode = true;
        resetting = true;
        // Read before the base reset: it is the base class's childrenLoaded, taken as the dialog
        // having ended.
        boolean at_end = showQuestionButtons();
        super.resetPage();
        resetting = false;

        if (reviewingChild || itemsVisible || at_end) {
            // Without loaded children only the return-question control is shown; otherwise the
            // items themselves.
            if (!at_end) {
                setRetQuestionVisible(true);
            } else {
                setItemsVisible(true);
            }
            // reset navigation
            if (reviewingChild) {
                // Reviewing gives state 3; pageMode 2 or an available try-again gives 1; anything
                // else gives 3.
                getNavigationMgr().setNavState(3);
            } else if (pageMode == 2) {
                getNavigationMgr().setNavState(1);
            } else if (isTryAgainAvailable()) {
               getNavigationMgr().setNavState(1);
            } else {
                getNavigationMgr().setNavState(3);
            }
            // Re-registers with the audio controller, which next deregisters once questions are
            // shown.
            if (pageActive && AppConfig2.getInstance().isAudioObserverEnabled()) {
                ((Observable) NavigationAudioController.getInstance()).addObserver(this);
            }
            if (skipButton!=null) {
                skipButton.setVisible(false);
            }
        }
    }

    public void resetAll() {
        if(!resetting) {
            super.resetAll();
            needsRefresh = false;
        }
    }

    public void resetItemsVisibility() {
        super.resetItemsVisibility();
        // Back to zero attempts, so fireStatusChangeAction again lets tagged prompt items change
        // visibility.
        attemptCount = 0;
        // Prompts are hidden when the page is fully scored outside pageMode 2; otherwise the
        // standard prompt is shown.
        if (pageMode != 2 && isFullyScored()) {
            hidePromptItems();
        } else {
            showStdPrompt();
        }
    }

    protected void resetTryAgainFlag() {
        // Outside pageMode 2, skipping is switched off on both the page and the container before
        // the base clears its flag.
        if (pageMode != 2) {
            skipVisible = false;
            ((SimDiaContainer)simDialog).setAllowSkip(false);
            if (skipButton!=null) {
                skipButton.setVisible(false);
            }
        }
        super.resetTryAgainFlag();
    }

    public void startSimDialog() {
        if(simDialog!=null) {
            simDialog.startPage();
        }
    }

    public void setupPage(boolean reset) {
        // Cleared before base setup so the base sees no review and no visible questions.
        reviewingChild = false;
        itemsVisible = false;
        super.setupPage(reset);
        // On a restart childrenLoaded is cleared after the dialog starts, so the questions stay
        // hidden until endSimDialog sets it again.
        if(isDialogStartNeeded()) {
            answeredLater = false;
            startSimDialog();
            childrenLoaded = false;
        }
    }

    protected boolean isDialogStartNeeded() {
        // scoreMode is 1 only for a TEST request; the dialog starts in text-only mode, for any
        // non-test request, or when the base asks for a start and the dialog has not ended.
        int scoreMode = getNavigationMgr().getRequest().getType() == NavigationRequest.TEST ? 1 : 0;

        return ( (AppConfig2.isTextOnlyMode()) || (scoreMode == 0)
                 || (super.isDialogStartNeeded() && !childrenLoaded));
    }

    public boolean showAllBuildItemsWithPrevPage() {
        return (pageMode!=2);
    }

    protected boolean hasChildPagesReady() {
        // Checks the base's start condition, not this class's broader one, plus loaded child pages
        // and page.
        return(childPages!=null && super.isDialogStartNeeded() &&
               getNavigationMgr().isPageLoaded());
    }

    public boolean previous() {

        if (!reviewingChild && !itemsVisible) {
            // Runs only when itemsVisible is already false, re-hiding the items and resizing the
            // dialog container.
            setItemsVisible(false);
        }

        boolean ret = false;
        boolean at_end = simDialog.isDialogAtEnd();

        // Reduces to pageMode 2 or try-again available; then, with questions shown after the
        // dialog ended, previous stops here with true.
        if (((pageMode != 2)  && isTryAgainAvailable()
          ) || (pageMode==2) ) {
            if (itemsVisible && at_end) {
                // reached beginning of dialog
                return true;
            }
        }

        ret = simDialog.previous();

        // When the container cannot go back after an attempt, skip returns only if still allowed,
        // autoplay only if global autoplay is off, 508 mode is off and local autoplay is allowed,
        // and state 1 is set.
        if (!ret && attemptCount != 0) {
            if (!reviewingChild) {
                if (!itemsVisible && skipVisible && skipButton!=null){
                    skipButton.setVisible(true);
                }
                if (!allowsAutoPlayGlobal() && autoPlayButton!=null &&
                    !AppConfig2.getInstance().getBoolean("SECTION_508_MODE") &&
                   simDialog!=null && ((SimDiaContainer)simDialog).allowsAutoPlayLocal()) {

                    autoPlayButton.setVisible(true);
                }
            }
            getNavigationMgr().setNavState(1);
        } else {
            if (reviewingChild) {
                getNavigationMgr().setNavState(3);
            } else {
                setNavButtonOverride();
            }
        }
        // While reviewing a child page the caller always gets false.
        if(reviewingChild) ret = false;
        return ret;
    }

    public void returnToPage() {
        super.returnToPage();
        resumedFromNav = getNavigationMgr().isReturning();
        // The autoplay button is hidden unless global autoplay is allowed or the container's
        // autoplay is running.
        if (!allowsAutoPlayGlobal() && autoPlayButton!=null &&
           !((SimDiaContainer)simDialog).isAutoPlayInProgress()){
            autoPlayButton.setVisible(false);
        }
    }

     public void returnWithoutSetup() {
        super.returnWithoutSetup();
         // Forcing the dialog to its end also sets childrenLoaded, then prompts are chosen as in
         // resetItemsVisibility.
         endSimDialog();
         if (pageMode != 2 && isFullyScored()) {
            hidePromptItems();
        } else {
            showStdPrompt();
        }
     }

    public void reviewPage(PageAwt oldPage) {
        super.reviewPage(oldPage);
        // Skip and autoplay buttons are hidden for review.
        setupBlendItems();
        if (skipButton!=null) {
            skipButton.setVisible(false);
        }
        if (autoPlayButton!=null) {
            autoPlayButton.setVisible(false);
        }
    }

    protected void onPageStart() {
    }

    public boolean next() {
        // Returned to the caller; true only when the page reports it is finished.
        boolean complete = false;
        // Read before the container advances, so the pageMode 2 check below sees the pre-advance
        // position.
        boolean at_end = simDialog.isDialogAtEnd();

        if (advanceDialog()) {
            if (skipButton!=null) {
                skipButton.setVisible(false);
            }
            if (autoPlayButton!=null) {
                autoPlayButton.setVisible(false);
            }
            // The quiz or review branch applies only if the page was not resumed from navigation.
            if ((reviewingChild || itemsVisible) && !resumedFromNav) {
                // done quizzing or reviewing
                if(pageMode != 2) {
                    if (itemsVisible) {
                        // Outside pageMode 2 with questions shown, completion needs full scoring
                        // or a pending answerLater, which is consumed here.
                        if (!isFullyScored() &&
                                !answeredLater) {
                            setNavButtons(); // not done yet..
                        } else {
                            // done with MC questions
                            answeredLater = false;
                            complete = true;
                        }
                    } else {
                        setNavButtons();
                    }
                    if (childrenLoaded) {
                        setFocusable(true);
                    }
                } else {
                    if (reviewingChild) {
                        getNavigationMgr().setNavState(2);
                    } else {
                        getNavigationMgr().setNavState(1);
                        // In pageMode 2, completion requires the dialog to have been at its end
                        // before this advance or to have been skipped.
                        if(at_end || simDialog.getSkip())
                            complete = true;
                    }
                }
            } else {
                // questions not shown yet (display QUESTIONS)
                if (!childrenLoaded && !simDialog.getSkip()) {
                    // First advance past the dialog: questions appear, the nav state follows
                    // try-again availability, autoplay flags update and the page stops observing
                    // audio.
                    itemsVisible = true;
                    setItemsVisible(true);
                    if (pageMode != 2) {
                        if (isTryAgainAvailable()) {
                           getNavigationMgr().setNavState(4);
                        } else {
                            getNavigationMgr().setNavState(2);
                        }
                        setAutoplayInProgressFlags();
                        // once questions are asked, delete observer as
                        // container is done.
                        if (pageActive && AppConfig2.getInstance().isAudioObserverEnabled()) {
                            ((Observable) NavigationAudioController.getInstance()).deleteObserver(this);
                        }
                        if (childrenLoaded) {
                            setFocusable(true);
                        }
                    }
                    // Next stays disabled until the page audio completes.
                    if (!isAudioComplete()) {
                       getNavigationMgr().setNextEnabled(false);
                    }
                } else if (childrenLoaded || simDialog.getSkip()) {
                    // plows through to scored pages....
                    complete = true;
                }
            }
        } else { // no dialog
            // The container's next returned false: state 4 while audio duration runs, else 1.
            if(isAudioDurationInProgress()) {
                getNavigationMgr().setNavState(4);
            } else {
               getNavigationMgr().setNavState(1);
            }
        }
        // Reviewing never completes the page.
        if(reviewingChild) complete = false;
        // The skip flag lasts for one advance only.
        if(simDialog.getSkip()) {
            simDialog.setSkip(false);
        }
        if(isAudioDurationInProgress()) {
            getNavigationMgr().setNextEnabled(false);
        }
        return complete;
    }

    public boolean advanceDialog() {
        return simDialog.next();
    }


    public void nextAutoplay() {
        // Autoplay goes to the base until the dialog ends, then only while neither questions nor
        // review are shown; otherwise nav buttons are refreshed.
        if(!simDialog.isDialogAtEnd()) {
            super.nextAutoplay();
        } else if (!itemsVisible && !reviewingChild) {
            super.nextAutoplay();
        } else {
            setNavButtons();
        }
    }

    public boolean isAudioReplayMode() {
        // Replay mode once the dialog has ended, and also when no dialog is bound.
        if(simDialog!=null) {
            return simDialog.isDialogAtEnd();
        }
        return true;
    }

    public boolean isAudioMode() {
        boolean end = true;
        if(simDialog!=null) {
            end = simDialog.isDialogAtEnd();
        }
        // Audio mode is off once questions are visible and the dialog has ended or none is bound;
        // otherwise the stored flag applies.
        if(itemsVisible && end) {
            return false;
        } else
            return audioMode;
    }

    public void setAutoplayInProgressFlags() {
        // Acts only while the container's autoplay runs; e.g. itemMap size 3 and counter 3 with
        // global autoplay allowed stops the container's autoplay instead of setting base flags.
        if(simDialog!=null && ((SimDiaContainer)simDialog).isAutoPlayInProgress()) {
            autoplayInProgress = true;

            if (itemMap != null && getItemCounter() >= itemMap.size() &&
                allowsAutoPlayGlobal()) {
                ((SimDiaContainer)simDialog).stopAutoPlay();
            } else {
                super.setAutoplayInProgressFlags();
            }
        }
    }

    protected void setItemsVisible(boolean visible) {
        super.setItemsVisible(visible);
        // The dialog container is relaid out to fit the changed item visibility.
        if (simDialog!=null) {
            ((SimDiaContainer)simDialog).getDialogContainer().resized();
        }
    }

    public boolean showQuestionButtons(){
       // Reads the base class's childrenLoaded, not the field declared here.
       return super.childrenLoaded;
    }

    public void setupBuildItems() {
        // Keys start at attemptCount + 1; with attemptCount 0, three hidden dialog items get keys
        // 1, 2, 3, while prompt items are numbered separately from 1.
        int order = attemptCount + 1;
        int num = 1;
        Vector children = this.getPageItems();
        PageItemAwt item;
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                item = (PageItemAwt)children.elementAt(i);
                // A prompt item is never also placed in itemMap.
                if(item instanceof ColonPromptItemAwt) {
                    // store this for later use...
                    dialogItems.put(String.valueOf(num), item);
                    num++;
                } else if (item.getCategory()!=null &&
                            item.getCategory().equals("dialog")
                            &&
                            !((Component)item).isVisible()) {
                    itemMap.put(String.valueOf(order), item);
                    order++;
                }
            }
        }
    }

    public String getPromptText() {
        // Empty when the attribute is missing or empty.
        String prompt = "";
        String key = getPageAttributes().getString(CS_SIMDIA_PROMPT_KEY);
        if (key!=null && key.length()>0) {
            prompt = PlayerContext.getText(key);
        }
        return prompt;
    }

    public void setNavButtons() {
        // Toggle buttons turn on only in pageMode 2, outside review, and neither at the first nor
        // the last page.
        if(!reviewingChild && pageMode == 2 &&
           !getNavigationMgr().isAtFirstPage() &&
           !getNavigationMgr().isAtLastPage()
        ) {
            getNavigationMgr().setToggleButtons(true, true);
        } else {
            getNavigationMgr().setToggleButtons(false, false);
        }
        boolean at_end = (simDialog).isDialogAtEnd();
        if (!reviewingChild && !itemsVisible) {
            // Before questions or review, a practice dialog that has ended with children loaded
            // gives 4 with try-again, else 2.
            if (at_end && pageMode != 2 && childrenLoaded) {
                // at the end of practice mode sim dia..
                if (isTryAgainAvailable()) {
                   getNavigationMgr().setNavState(4);
                } else {
                     getNavigationMgr().setNavState(2);
                }
            } else if (pageMode == 2) {
                if(isAudioDurationInProgress()) {
                    getNavigationMgr().setNavState(4);
                } else {
                    getNavigationMgr().setNavState(1);
                }
            } else if (attemptCount == 0 && !isTryAgainAvailable()) {
                getNavigationMgr().setNavState(3);
            } else {
                getNavigationMgr().setNavState(1);
            }
        } else if (pageMode != 2) {
            if (itemsVisible) {
                // Fully scored gives 1 with try-again, else 3; unscored at the dialog end gives 4
                // or 2 the same way.
                if(isFullyScored()) {
                    // if finished, enable forward nav.
                    if(isTryAgainAvailable()) {
                          getNavigationMgr().setNavState(1);
                    } else
                        getNavigationMgr().setNavState(3);
                } else if(at_end) {
                    if(isTryAgainAvailable()) {
                       getNavigationMgr().setNavState(4);
                    } else
                    getNavigationMgr().setNavState(2);
                } else if (attemptCount == 0 && !isTryAgainAvailable()) {
                    getNavigationMgr().setNavState(3);
                } else {
                    getNavigationMgr().setNavState(1);
                }
            } else {
                getNavigationMgr().setNavState(2);
            }
        } else if (reviewingChild) {
            getNavigationMgr().setNavState(2);
        } else {
            getNavigationMgr().setNavState(1);
        }

        // Applied after the state so it overrides it: Next is disabled while audio is incomplete
        // and questions are visible.
        if(AppConfig2.getInstance().isAudioDurationEnabled()) {
            if(!isAudioComplete() && itemsVisible) {
                getNavigationMgr().setNextEnabled(false);
            }
        }

    }

    protected void applyReturnNavigation() {
        // The override runs first, then a state is set from dialog end, children loaded, scoring
        // and try-again.
        setNavButtonOverride();
        boolean at_end = (simDialog).isDialogAtEnd();
        if (at_end && childrenLoaded)  {
            if(isFullyScored()) {
                if(isTryAgainAvailable()) {
                    getNavigationMgr().setNavState(1);
                } else
                getNavigationMgr().setNavState(3);
            } else {
                if(isTryAgainAvailable()) {
                   getNavigationMgr().setNavState(4);
                } else {
                     getNavigationMgr().setNavState(2);
                }
            }

        } else if(!at_end && attemptCount == 0 && !isTryAgainAvailable()) {
           getNavigationMgr().setNavState(3);
        } else {
                getNavigationMgr().setNavState(1);
        }

        if(AppConfig2.getInstance().isAudioDurationEnabled() && isAudioDurationInProgress()) {
            getNavigationMgr().setNextEnabled(false);
        }
    }

    public void setItemsVisibility(PageItemAwt item, boolean visible) {
        if(item!=null) {
            // Hiding always passes through; showing a fade image is skipped while
            // suppressFadeItems is true; null items are ignored.
            if(visible) {
                if(item.isFadeImage() && !suppressFadeItems ||
                    !item.isFadeImage()) {
                    super.setItemsVisibility(item, visible);
                }
            } else {
                super.setItemsVisibility(item, visible);
            }
        }
    }

    protected void resetFadeItems() {
        PageItemAwt fading[] = getFadeItems();
        if(fading!=null) {
            for (int i = 0; i < fading.length; i++) {
                // Each fade-category item gets its own visibility reset; a null array is skipped.
                fading[i].resetVisibility();
            }
        }
    }

    protected PageItemAwt[] getFadeItems() {
        PageItemAwt items[] = this.getPageItemsByCategory("fade");
        return items;
    }

    /**
     * Ends the simulation dialog, keeping fade items hidden while
     * it is forced to its end.
     */
    public void endSimDialog() {
        // Raised before forcing the end so fade images stay hidden; childrenLoaded is set even
        // with no dialog bound.
        suppressFadeItems = true;
        if (simDialog != null) {
            simDialog.forceEndDialog();
        }
        childrenLoaded = true;
        suppressFadeItems = false;
    }

    public void answerLater() {
        super.answerLater();
        setVisible(false);
        endSimDialog();
        // Set after the dialog ends so the next call to next can complete.
        answeredLater = true;
    }

    public void finishPage() {
        int next = getNavigationMgr().getPageState().getState();
        // The dialog is forced to its end first when reviewing, or when questions are shown and
        // the page state is not 85, and only if it is bound and not yet at its end.
        if((reviewingChild || (itemsVisible && next!=85))
                && (simDialog!=null && !simDialog.isDialogAtEnd())) {
            endSimDialog();
        }
        super.finishPage();
        if(simDialog!=null) {
            // The container's autoplay is stopped before it is finished, after the base finish.
            simDialog.stopAutoPlay();
            simDialog.finishPage();
        }
        answeredLater = false;
        resetFadeItems();
    }

    private void flushContainerImages(ContainerAwt child) {
        // Flushes background images down a tree of nested ContainerAwt children; other children
        // are skipped.
        if(child!=null) {
            if(child.getBgImageObj()!=null) {
                child.getBgImageObj().flush();
            }
            if(child.getChildComponents()!=null) {
                Enumeration allKids = child.getChildComponents().elements();
                Object obj = null;
                while(allKids.hasMoreElements()) {
                    obj = allKids.nextElement();
                    if(obj instanceof ContainerAwt) {
                        flushContainerImages((ContainerAwt)obj);
                    }
                }
            }
        }
    }

    public void flushImages() {
        super.flushImages();
        // Also flush the images of nested containers.
        if (getChildComponents()!=null) {
            Enumeration m = getChildComponents().elements();
            Object obj;
            while (m.hasMoreElements()) {
                obj = m.nextElement();
                if (obj instanceof ContainerAwt) {
                    // Each direct container child starts its own recursive flush.
                    flushContainerImages((ContainerAwt)obj);
                }
            }

        }
    }

    public void loadImages() {
        super.loadImages();
        // Blend items are set up after the base loads images.
        setupBlendItems();
    }

    /**
     * binds the simdia instance to the page
     */
    protected void bindSimDialog() {
        // dialog should always be first component.
        Component obj = this.getComponent(0);
        // Any other first component leaves simDialog unchanged.
        if(obj instanceof SimDiaContainer2) {
            simDialog = (SimDiaContainer2)obj;
            simDialog.initSimDia(this, dialogItems);
        }
    }

    /**
     * Hydrates the sim dialog page with necessary state info.
     * @param courseInterface CourseInterface
     */
    public void init(CourseInterface courseInterface) {
        super.init(courseInterface);
        // Binding follows base init, which must already have built the components.
        bindSimDialog();
        // The first skip-category item is taken as the skip button; the autoplay button is
        // optional and stays null when none exist.
        skipButton = getPageItemsByCategory("skip")[0];
        PageItemAwt[] autoPlayItems = getPageItemsByCategory("autoplay");
        if(autoPlayItems!=null && autoPlayItems.length>0) {
            autoPlayButton = autoPlayItems[0];
        }
        // With audio duration enabled, previous never brings the skip button back.
        if(AppConfig2.getInstance().isAudioDurationEnabled()) {
            skipVisible = false;
        }
    }
}
