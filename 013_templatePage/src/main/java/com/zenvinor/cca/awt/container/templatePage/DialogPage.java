/*
 * Extends the question-set page so that its items are revealed step by step through a dialog
 * container taken from its components. init wires that container, the first "skip" item and an
 * optional "autoplay" item, and setupBuildItems fills the numbered-item and build-item tables the
 * container works with. next and previous move the container and then pick a navigation state from
 * videoActive, questionsActive, pageStatus, the card-ready and card-reveal checks and
 * firstBuildIndex; setNavButtons and applyReturnNavigation make the same kind of choice when the
 * page is redisplayed. endDialog forces the container to its end with forcingEnd raised, so fade
 * images stay hidden during the forced end. freePageResources drops the container, so most dialog
 * methods need a new init afterwards because they read dialogContainer without a null check.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.AwtEventHub;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.DialogContainerAwt;
import com.zenvinor.cca.awt.item.NumberedItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.ObservableStateChange;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ConfigUtil;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/** Page whose items are stepped through by a dialog container.
 */
public class DialogPage extends QuestionSetPage {
    /**
     * Attribute key looked up by getSimDiaCaption; its value is translated before it is shown.
     */
    private static final String simDiaCaptionKey = "text.prompt_std.cs_simdia";
    /**
     * Lets previous re-show the skip button; cleared in SCORM mode by init and by resetSkipState
     * whenever pageStatus is not 2.
     */
    boolean skipAllowed = true;
    /**
     * Captured from the navigation manager's video mode in returnToPage; when true, next takes the
     * question-rendering branch even though video or questions are already active.
     */
    boolean audioModeOnReturn = false;
    /**
     * Raised by answerLater after the dialog has been ended; next consumes it once to report the
     * end, and setupPage (on auto-advance) and finishPage clear it.
     */
    boolean answeredLater = false;
    /**
     * True only for the length of endDialog's forceEndDialog call; setItemsVisibility reads it to
     * keep fade images hidden.
     */
    boolean forcingEnd = false;
    /**
     * Assigned only when component 0 is a DialogContainerAwt; freePageResources sets it to null.
     */
    DialogContainerAwt dialogContainer;
    PageItemAwt skipButton;
    PageItemAwt autoplayButton;
    /**
     * Numbered items keyed "1", "2", … in page-item order by setupBuildItems, and handed to the
     * container in initDialogContainer.
     */
    protected Hashtable numberedItems = new Hashtable();


    /**
     * Returning is allowed only after the container reports the dialog at its end.
     */
    public boolean isReturnAllowed() {
        return dialogContainer.isDialogAtEnd();
    }

    public DialogContainerAwt getDialogContainer() {
        return dialogContainer;
    }


    /**
     * The table is emptied before the reference is dropped, and forcingEnd is cleared so a later
     * init starts with no forced end pending.
     */
    public void freePageResources() {
        super.freePageResources();

        dialogContainer = null;
        if (numberedItems != null) {
            numberedItems.clear();
        }

        numberedItems = null;

        skipButton = null;
        autoplayButton = null;
        forcingEnd = false;
    }

    public Hashtable getNumberedItems() {
        return numberedItems;
    }

    /**
     * Only a "showWith" aimed at the proving or understanding question item with bContinue set can
     * be dropped: for example, with firstBuildIndex 2 and target provingQuestionItem, the method
     * returns without firing. Every other combination goes to the superclass unchanged.
     */
    public void fireStatusChangeAction(String source, String target, String actionType, boolean bContinue) {
        Object targetItem = targetItems.get(target);
        if ((targetItem != null) && (actionType != null) && actionType.equals("showWith")) {
            // The question items only show with other items when all items are shown.
            if ((targetItem.equals(provingQuestionItem) || (targetItem.equals(understandingQuestionItem))) && bContinue)
            {
                if (firstBuildIndex != 1) {
                    return;
                }
            }
            super.fireStatusChangeAction(source, target, actionType, bContinue);
        }
        else {
            super.fireStatusChangeAction(source, target, actionType, bContinue);
        }
    }

    protected boolean supportsSimDia() {
        return true;
    }

    /**
     * With the event hub, the superclass handles the update first, and the check below only
     * narrows navigation afterwards; without the hub the update goes straight to the dialog
     * container.
     */
    public void update(Observable observable, Object obj) {
        if (usesEventHub) {
            super.update(observable, obj);


            // In SCORM mode, a state change arriving on the active page once the dialog is
            // finished but its audio is not keeps Next disabled until the audio completes.
            if ((obj instanceof ObservableStateChange) &&
                ConfigUtil.getInstance().isScormMode() &&
                ((dialogContainer != null) && dialogContainer.isDialogAtEnd()) && !isAudioDone() && isActivePage()) {
                getNavigationMgr().setNextEnabled(false);
            }
        } else {
            if (dialogContainer != null) {
                dialogContainer.update(observable, obj);
            }
        }
    }


    /**
     * @see com.zenvinor.cca.awt.PageAwt#resetPage()
     */
    public void resetPage() {
        audioMode = true;
        // resetting makes finishNavigation do nothing while rebuildPage runs.
        resetting = true;

        // Sampled before rebuildPage, so the branch below restores the question state the page had
        // before the reset rather than the state after it.
        boolean fboGenQuesVisible = showQuestionButtons();

        rebuildPage();
        resetting = false;

        // Nothing is restored unless the page was in video, in questions, or showing its question
        // buttons.
        if (videoActive || questionsActive || fboGenQuesVisible) {
            if (!fboGenQuesVisible) {
                setRetQuestionVisible(true);
            } else {
                setItemsVisible(true);
            }

            // Priority order: video gives state 3, pageStatus 2 or a card-reveal page gives state
            // 1, anything else gives state 3.
            if (videoActive) {
                getNavigationMgr().setNavState(3);
            } else if (pageStatus == 2) {
                getNavigationMgr().setNavState(1);
            } else if (isCardRevealPage()) {
                getNavigationMgr().setNavState(1);
            } else {
                getNavigationMgr().setNavState(3);
            }

            // Re-registers with the event hub, which next removes the page from when the questions
            // appear.
            if (usesEventHub && ConfigUtil.getInstance().isBrowserAudio()) {
                AwtEventHub.getInstance().addObserver(this);
            }

            if (skipButton != null) {
                skipButton.setVisible(false);
            }
        }
    }

    public void finishNavigation() {
        // While resetPage is rebuilding, navigation is not finished and exiting stays as it was.
        if (!resetting) {
            super.finishNavigation();

            exiting = false; // flag the page as no longer exiting.
        }
    }

    /**
     *  This method will reset all item's initial visibility
     **/
    public void resetItemsVisibility() {
        super.resetItemsVisibility();

        // The build restarts from index 1 after the superclass reset, which other methods use to
        // detect the first step.
        firstBuildIndex = 1;

        // card ready should prevail over show up.
        if (pageStatus != 2 && isCardReadyPage()) {
            setupCardReady();
        } else {
            setupShowUp();
        }
    }

    protected void resetSkipState() {
        // When pageStatus is not 2, skipping is turned off on both the page and the container
        // before the superclass runs its own reset.
        if (pageStatus != 2) {
            skipAllowed = false;
            dialogContainer.setAllowSkip(false);
            if (skipButton != null) {
                skipButton.setVisible(false);
            }
        }

        super.resetSkipState();
    }

    public void startDialog() {
        if (dialogContainer != null) {
            dialogContainer.startPage();
        }
    }

    public void setupPage(boolean bPart) {

        // Both flags are cleared before the superclass setup so that setupPage and
        // shouldAutoAdvance see a fresh page.
        videoActive = false;
        questionsActive = false;

        super.setupPage(bPart);

        // On auto-advance, the dialog starts immediately and the items are marked hidden so the
        // first next shows the questions.
        if (shouldAutoAdvance()) {
            answeredLater = false;
            startDialog();

            super.itemsVisible = false;
        }
    }

    /**
     * True in text-only mode, for navigation mode 0, or when the superclass would auto-advance
     * while items are hidden. For example, with mode 2, text-only off, the superclass true and
     * itemsVisible true, the result is false.
     */
    protected boolean shouldAutoAdvance() {
        int nNavType = getNavigationMgr().getNavigationData().getNavMode();

        return ConfigUtil.isTextOnlyMode() ||
               (nNavType == 0) ||
               (super.shouldAutoAdvance() && !super.itemsVisible);
    }


    public boolean showAllBuildItemsWithPrevPage() {
        // All build items show with the previous page unless pageStatus is 2.
        return (pageStatus != 2);
    }

    protected boolean isAutoAdvanceReady() {
        if (autoAdvanceTarget != null) {
            // Calls the superclass shouldAutoAdvance, not this class's override, so text-only mode
            // and navigation mode 0 do not count here.
            return super.shouldAutoAdvance() && getNavigationMgr().getPlaybackSettings().isAutoAdvance();
        }

        return false;
    }

    public boolean previous() {
        // Items are hidden on each step back unless video or questions are showing.
        if (!videoActive && !questionsActive) {
            setItemsVisible(false);
        }

        // Read before the container moves, for the early-return test below.
        boolean bEnd = dialogContainer.isDialogAtEnd();

        // With questions active and the dialog finished on a pageStatus 2 page or a card-reveal
        // page, the method reports the beginning without moving the container.
        if ((((pageStatus != 2 && isCardRevealPage()) || pageStatus == 2) &&
             questionsActive &&
             bEnd)) {
            return true;
        } else {
            // The container's result is taken as "now at the beginning".
            boolean bIsAtBeg = dialogContainer.previous();

            // Still inside the dialog past the first build index: the skip and autoplay buttons
            // can come back and the state becomes 1.
            if (!bIsAtBeg && firstBuildIndex != 1) {
                if (!videoActive) {
                    if (!questionsActive && skipAllowed && skipButton != null) {
                        skipButton.setVisible(true);
                    }

                    // The autoplay button returns only when global autoplay is off,
                    // SECTION_508_MODE is off and the container allows local autoplay.
                    if (!allowsAutoPlayGlobal() && autoplayButton != null && !ConfigUtil.getInstance().getBooleanSetting("SECTION_508_MODE") && (dialogContainer != null)) {
                        if (dialogContainer.allowsAutoPlayLocal()) {
                            autoplayButton.setVisible(true);
                        }
                    }
                }

                getNavigationMgr().setNavState(1);
            } else if (videoActive) {
                getNavigationMgr().setNavState(3);
            } else {
                setNavButtonOverride();
            }

            // In video mode the caller is never told the beginning was reached.
            if (videoActive) {
                bIsAtBeg = false;
            }

            return bIsAtBeg;
        }
    }


    public void returnToPage() {
        super.returnToPage();

        // Recorded after the superclass return handling, for use by the next call to next.
        audioModeOnReturn = getNavigationMgr().isVideoMode();

        // The autoplay button is hidden when global autoplay is disallowed and the navigation
        // manager has autoplay off.
        if (!allowsAutoPlayGlobal() && autoplayButton != null && !getNavigationMgr().isAutoPlayOn()) {
            autoplayButton.setVisible(false);
        }
    }

    public void completeDialog() {
        super.completeDialog();

        // endDialog runs after the superclass completion, followed by the same card-ready or
        // show-up choice as resetItemsVisibility.
        endDialog();

        if (pageStatus != 2 && isCardReadyPage()) {
            setupCardReady();
        } else {
            setupShowUp();
        }
    }

    /**
     * @see com.zenvinor.cca.awt.PageAwt#reviewPage()
     */
    public void reviewPage(PageAwt historyPage) {
        super.reviewPage(historyPage);

        // Blend items are set up after the superclass review, and both buttons are hidden because
        // a reviewed page is not stepped.
        setupBlendItems();

        if (skipButton != null) {
            skipButton.setVisible(false);
        }

        if (autoplayButton != null) {
            autoplayButton.setVisible(false);
        }
    }


    protected void registerNavigationComponent() {
        // Intentionally empty.
    }

    /**
     * Advances the dialog.
     * @returns  true when the end of the dialog has been reached.
     */
    public boolean next() {
        // The returned flag tells the caller the dialog is over.
        boolean bEndReached = false;
        // Read before advanceDialog moves the container, so the pageStatus 2 branch tests the
        // position before this step.
        boolean bEnd = dialogContainer.isDialogAtEnd();

        // If Dialog has more to show :

        if (advanceDialog()) {
            // Any successful step hides the skip and autoplay buttons.
            if (skipButton != null) {
                skipButton.setVisible(false);
            }

            if (autoplayButton != null) {
                autoplayButton.setVisible(false);
            }

            // Entered when neither video nor questions are active, or when the page was re-entered
            // in video mode.
            if ((!videoActive && !questionsActive) || audioModeOnReturn) {
                // Render the questions
                if (!super.itemsVisible && !dialogContainer.getSkip()) {
                    // First call after the dialog with items hidden and no skip: the questions
                    // appear and the end is not yet reported.
                    questionsActive = true;

                    setItemsVisible(true);
                    bEndReached = false;
                    if (pageStatus != 2) {
                        if (isCardRevealPage()) {
                            getNavigationMgr().setNavState(4);
                        } else {
                            getNavigationMgr().setNavState(2);
                        }

                        setAutoplayInProgressFlags();

                        // Event-hub updates stop reaching the page while questions show; resetPage
                        // registers it again.
                        if (usesEventHub && ConfigUtil.getInstance().isBrowserAudio()) {
                            AwtEventHub.getInstance().deleteObserver(this);
                        }
                        if (super.itemsVisible) {
                            getNavigationMgr().getNavigationBar().setActiveContainer((ContainerAwt) mainContainer);
                        }
                    }

                    // Next stays disabled until the page audio is done.
                    if (!isAudioDone()) {
                        getNavigationMgr().setNextEnabled(false);
                    }
                } else if ((super.itemsVisible) || (dialogContainer.getSkip())) {
                    // A second call, with items already visible, or a skipped dialog, reports the
                    // end.
                    bEndReached = true;
                }
            }
            else {
                if (pageStatus != 2) {
                    if (questionsActive) {
                        // On a page that is not card-ready and not answered later, only the
                        // buttons are recomputed. Otherwise the end is reported; for example,
                        // answerLater followed by next gives true and clears answeredLater.
                        if (!isCardReadyPage() && !answeredLater) {
                            setNavButtons();
                        } else {
                            answeredLater = false;
                            bEndReached = true;
                        }
                    } else {
                        setNavButtons();
                    }

                    if (super.itemsVisible) {
                        getNavigationMgr().getNavigationBar().setActiveContainer((ContainerAwt) mainContainer);
                    }
                } else {
                    // For pageStatus 2, video gives state 2. Otherwise the state is 1, and the end
                    // is reported only if the dialog was already finished before this step or skip
                    // was set.
                    if (videoActive) {
                        getNavigationMgr().setNavState(2);
                    } else {
                        getNavigationMgr().setNavState(1);
                        if ((bEnd) || dialogContainer.getSkip()) {
                            bEndReached = true;
                        }
                    }
                }
            }
        }
        // If Dialog has already been completed
        else {
            // The container could not advance: the state is 4 while an audio duration runs,
            // otherwise 1, and no end is reported.
            if (isAudioDurationInProgress()) {
                getNavigationMgr().setNavState(4);
            } else {
                getNavigationMgr().setNavState(1);
            }
        }

        // Video mode never reports the end to the caller.
        if (videoActive) {
            bEndReached = false;
        }

        // The skip flag is consumed once per call, after both branches have read it.
        if (dialogContainer.getSkip()) {
            dialogContainer.setSkip(false);
        }

        // Applied last so that it holds over whatever navigation state was set above.
        if (isAudioDurationInProgress()) {
            getNavigationMgr().setNextEnabled(false);
        }

        return bEndReached;
    }

    public boolean advanceDialog() {
        // The container's result is true when it moved to a further step.
        return dialogContainer.next();
    }

    /**
     * This means next step in autoplay.
     */
    public void nextAutoplay() {
        // At the dialog's end with questions or video showing, autoplay stops stepping and only
        // the buttons are recomputed.
        if (dialogContainer.isDialogAtEnd()) {
            if (!questionsActive && !videoActive) {
                super.nextAutoplay();
            } else {
                setNavButtons();
            }
        } else {
            super.nextAutoplay();
        }
    }

    public boolean isAudioReplayMode() {
        // Without a container, replay mode is assumed.
        return (dialogContainer != null) ? dialogContainer.isDialogAtEnd() : true;
    }

    public boolean isAudioMode() {
        boolean bDialogAtEnd = (dialogContainer != null) ? dialogContainer.isDialogAtEnd() : true;

        // Audio mode is switched off once questions are showing and the dialog is finished, or
        // when there is no container.
        return ((questionsActive && bDialogAtEnd) ? false : audioMode);
    }

    /**
     * @see com.zenvinor.cca.awt.PageAwt#setAutoplayInProgressFlags()
     */
    public void setAutoplayInProgressFlags() {
        if (isAutoPlayActive()) {
            autoplayInProgress = true;

            // Once all build items have been reached and autoplay is on,
            // fire the audio complete event right away.
            if ((buildItems != null) && (getItemCounter() >= buildItems.size()) && allowsAutoPlayGlobal()) {
                AwtEventHub.getInstance().fireAudioComplete(false);
            } else {
                super.setAutoplayInProgressFlags();
            }
        }
    }

    protected void setItemsVisible(boolean bVisible) {
        super.setItemsVisible(bVisible);

        if (dialogContainer != null) {
            // The inner dialog container re-lays itself out after every visibility change.
            dialogContainer.getDialogContainer().resized();
        }
    }

    public boolean showQuestionButtons() {
        return super.itemsVisible;
    }


    /**
     * Walks page items in order: each NumberedItemAwt goes into numberedItems from key "1", and
     * each hidden item with category "dialog" goes into buildItems from key firstBuildIndex. For
     * example, with index 1 and items [numbered A, hidden dialog B, visible dialog C, numbered D],
     * the result is numbered {"1":A, "2":D} and build {"1":B}. Neither table is cleared first, so
     * a repeat call overwrites the same keys.
     */
    public void setupBuildItems() {
        int itemIndex = firstBuildIndex;
        int numberedItemIndex = 1;
        Vector pageItems = getPageItems();

        if (pageItems != null) {
            for (int ndx = 0; ndx < pageItems.size(); ndx++) {
                PageItemAwt pi = (PageItemAwt) pageItems.elementAt(ndx);

                if (pi instanceof NumberedItemAwt) {
                    numberedItems.put(String.valueOf(numberedItemIndex), pi);
                    numberedItemIndex++;
                } else {
                    if ((pi.getCategory() != null) && pi.getCategory().equals("dialog") &&
                        !(pi.isVisible())) {
                        buildItems.put(String.valueOf(itemIndex), pi);
                        itemIndex++;
                    }
                }
            }
        }


    }

    public String getSimDiaCaption() {
        // Missing or empty attribute text yields an empty caption rather than null.
        String capTxt = "";

        String bodyTxt = getPageAttributes().getString(simDiaCaptionKey);

        if (bodyTxt != null && bodyTxt.length() > 0) {
            capTxt = PlayerContext.translate(bodyTxt);
        }

        return capTxt;
    }


    /**
     * @see com.zenvinor.cca.awt.PageAwt#setNavButtons()
     */
    public void setNavButtons() {
        // Buttons are shown only for pageStatus 2 without video, and only while navigation is
        // neither locked nor hidden.
        if (!videoActive && pageStatus == 2 && !getNavigationMgr().isNavigationLocked() && !getNavigationMgr().isNavigationHidden()) {
            getNavigationMgr().setNavButtonsVisible(true, true);
        } else {
            getNavigationMgr().setNavButtonsVisible(false, false);
        }

        boolean dialogAtEnd = dialogContainer.isDialogAtEnd();
        int navState;

        // Without video or questions: a finished dialog with visible items gives 4 on card-reveal
        // pages and 2 otherwise when pageStatus is not 2; pageStatus 2 gives 4 during an audio
        // duration and 1 otherwise; the first build index on a non-reveal page gives 3; anything
        // else gives 1.
        if (!videoActive && !questionsActive) {
            if (dialogAtEnd && pageStatus != 2 && super.itemsVisible) {
                if (isCardRevealPage()) {
                    getNavigationMgr().setNavState(4);
                } else {
                    getNavigationMgr().setNavState(2);
                }
            } else if (pageStatus == 2) {
                navState = (isAudioDurationInProgress()) ? 4 : 1;
                getNavigationMgr().setNavState(navState);
            } else if (firstBuildIndex == 1 && !isCardRevealPage()) {
                getNavigationMgr().setNavState(3);
            } else {
                getNavigationMgr().setNavState(1);
            }
        }
        else {
            if (pageStatus != 2) {
                // With questions active, card-ready pages give 1 (reveal) or 3, a finished dialog
                // gives 4 (reveal) or 2, and an unfinished one follows the first-build-index rule;
                // video without questions gives 2.
                if (questionsActive) {
                    if (isCardReadyPage()) {
                        if (isCardRevealPage()) {
                            getNavigationMgr().setNavState(1);
                        } else {
                            getNavigationMgr().setNavState(3);
                        }
                    } else {
                        if (dialogAtEnd) {
                            if (isCardRevealPage()) {
                                getNavigationMgr().setNavState(4);
                            } else {
                                getNavigationMgr().setNavState(2);
                            }
                        }
                        else {
                            if (firstBuildIndex == 1 && !isCardRevealPage()) {
                                getNavigationMgr().setNavState(3);
                            } else {
                                getNavigationMgr().setNavState(1);
                            }
                        }
                    }
                }
                else {
                    getNavigationMgr().setNavState(2);
                }
            }
            else {
                if (videoActive) {
                    getNavigationMgr().setNavState(2);
                } else {
                    getNavigationMgr().setNavState(1);
                }
            }
        }

        // SCORM gating runs after the state is chosen, so Next stays disabled while question audio
        // is unfinished.
        if (ConfigUtil.getInstance().isScormMode() && !isAudioDone() && questionsActive) {
            getNavigationMgr().setNextEnabled(false);
        }
    }

    // Sets the navigation state when coming back to the page.
    protected void applyReturnNavigation() {
        // The override is applied first, and the chosen state then replaces any state it set.
        setNavButtonOverride();

        boolean dialogAtEnd = dialogContainer.isDialogAtEnd();

        // Finished dialog with visible items: card-ready pages give 1 (reveal) or 3, other pages
        // give 4 (reveal) or 2.
        if (dialogAtEnd && super.itemsVisible) {
            if (isCardReadyPage()) {
                if (isCardRevealPage()) {
                    getNavigationMgr().setNavState(1);
                } else {
                    getNavigationMgr().setNavState(3);
                }
            } else {
                if (isCardRevealPage()) {
                    getNavigationMgr().setNavState(4);
                } else {
                    getNavigationMgr().setNavState(2);
                }
            }
        } else {
            // State 3 applies only to an unfinished dialog at the first build index on a
            // non-reveal page; every other case gives 1.
            if (!dialogAtEnd && (firstBuildIndex == 1 && !isCardRevealPage())) {
                getNavigationMgr().setNavState(3);
            } else {
                getNavigationMgr().setNavState(1);
            }
        }

        if (ConfigUtil.getInstance().isScormMode() && isAudioDurationInProgress()) {
            getNavigationMgr().setNextEnabled(false);
        }
    }


    public void setItemsVisibility(PageItemAwt itemObj, boolean visible) {
        // Null items are ignored and hiding always passes through, so only showing is filtered.
        if (itemObj != null) {
            if (!visible) {
                super.setItemsVisibility(itemObj, visible);
            } else {
                // Fade images are not shown while the dialog is being forced to its end.
                if (((itemObj.isFadeImage() && !forcingEnd)) || !(itemObj.isFadeImage())) {
                    super.setItemsVisibility(itemObj, visible);
                }
            }
        }
    }

    protected void resetFadeItems() {
        // Each "fade" item's visibility is reset; finishPage calls this as its last step.
        PageItemAwt[] fadeItems = getFadeItems();
        if (fadeItems != null) {
            for (int i = 0; i < fadeItems.length; i++) {
                fadeItems[i].resetVisibility();
            }
        }
    }

    protected PageItemAwt[] getFadeItems() {
        return getPageItemsByCategory("fade");
    }


    public void endDialog() {
        // endDialog sets itemsVisible even when there is no container.
        forcingEnd = true;

        if (dialogContainer != null) {
            dialogContainer.forceEndDialog();
        }

        super.itemsVisible = true;
        forcingEnd = false;
    }

    /** Update state when user doesn't answer dialog.
     */
    public void answerLater() {
        super.answerLater();

        // The page is hidden first, and answeredLater is set only after endDialog, so the forced
        // end runs with the flag still in its old state.
        setVisible(false);

        endDialog();

        answeredLater = true;
    }

    /**
     * @see com.zenvinor.cca.awt.PageAwt#finishPage()
     */
    public void finishPage() {
        int navState = getNavigationMgr().getNavigationData().getNavAction();

        // Precedence groups this as videoActive || (questionsActive && navState != 85): video ends
        // an unfinished dialog for any action, while questions do not end it for action 85.
        if (videoActive || questionsActive && navState != 85) {
            if (dialogContainer != null && !dialogContainer.isDialogAtEnd()) {
                endDialog();
            }
        }

        super.finishPage();

        if (dialogContainer != null) {
            // Autoplay is stopped before the container finishes its own page.
            dialogContainer.stopAutoPlay();
            dialogContainer.finishPage();
        }

        // Reset value b/w pages.
        answeredLater = false;

        resetFadeItems();
    }


    /**
     * Depth-first over nested ContainerAwt children, flushing each one's background image;
     * children that are not ContainerAwt are skipped.
     */
    private void flushContainerImages(ContainerAwt containerAwt) {
        if ((containerAwt != null)) {
            // Flush the background image, then the child containers.
            if (containerAwt.getBgImageObj() != null) {
                containerAwt.getBgImageObj().flush();
            }

            if (containerAwt.getChildComponents() != null) {
                Enumeration en = containerAwt.getChildComponents().elements();

                while (en.hasMoreElements()) {
                    Object obj = en.nextElement();

                    if (obj instanceof ContainerAwt) {
                        flushContainerImages((ContainerAwt) obj);
                    }
                }
            }
        }
    }

    /**
     * @see com.zenvinor.cca.awt.container.ContainerAwt#flushImages()
     */
    public void flushImages() {
        super.flushImages();

        // Each direct child container is flushed together with all the containers nested inside
        // it.
        if (childContainers != null) {
            Enumeration en = childContainers.elements();
            while (en.hasMoreElements()) {
                Object obj = en.nextElement();
                if (obj instanceof ContainerAwt) {
                    flushContainerImages((ContainerAwt) obj);
                }
            }
        }
    }

    /** loadImages()
     * Loads images, then sets up the blend items.
     */
    public void loadImages() {
        super.loadImages();

        setupBlendItems();
    }


    protected void initDialogContainer() {
        // Only component 0 is checked; if it is not a DialogContainerAwt, dialogContainer keeps
        // its previous value.
        Component simDiaChild = getComponent(0);

        if (simDiaChild instanceof DialogContainerAwt) {
            dialogContainer = (DialogContainerAwt) simDiaChild;
            dialogContainer.initSimDia(this, numberedItems);
        }
    }


    public void init(CourseInterface page) {
        super.init(page);

        // The container is wired right after the superclass init and before the button lookups.
        initDialogContainer();

        // The first "skip" item becomes the skip button.
        skipButton = getPageItemsByCategory("skip")[0];

        // An autoplay button already set is kept; otherwise the first "autoplay" item is used, if
        // there is one.
        if (autoplayButton == null) {
            PageItemAwt[] autoplayItems = getPageItemsByCategory("autoplay");
            if (autoplayItems != null && autoplayItems.length > 0) {
                autoplayButton = autoplayItems[0];
            }
        }

        if (ConfigUtil.getInstance().isScormMode()) {
            skipAllowed = false;
        }
    }
}
