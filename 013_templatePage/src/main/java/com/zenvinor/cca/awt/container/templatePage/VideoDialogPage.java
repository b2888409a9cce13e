/*
 * Extends the dialog page so that, where video is available and the page has video, the finished
 * dialog hands over to a separate video page created through AwtFactory and linked back to this
 * page. The dialog container here is the main container, and the page listens for VIDEO_MODE
 * property changes to reload itself in audio or video mode. dialogClosing and videoModeChanging
 * are raised only around navigation calls so that finishPage skips its cleanup during those
 * transitions. hbAudioActive records whether hub audio has played, which decides whether some
 * status-change actions run.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.AwtContext;
import com.zenvinor.cca.awt.AwtEventHub;
import com.zenvinor.cca.awt.VideoPageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.DialogContainerAwt;
import com.zenvinor.cca.awt.image.AnimatedItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.PromptButtonAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.NavigationManager;
import com.zenvinor.cca.util.AwtFactory;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ConfigUtil;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

/** Dialog page that can hand over to a separate video page.
 */

public class VideoDialogPage extends DialogPage implements PropertyChangeListener {

    final String exclusivePrefix = "excl_";
    /**
     * Created at most once, by createVideoPage, which checks for null.
     */
    protected VideoPageAwt videoPage = null;
    /**
     * Passed both to the video page and to the container's initSimDia.
     */
    protected String captionKey = "prompt_simdia_caption";
    /**
     * True only while closeVideoDialog navigates to the video page.
     */
    boolean dialogClosing = false;
    /**
     * True only during the reload in propertyChange; it stops finishPage from running and lets
     * updateToolbarState use the superclass when the video section is active.
     */
    boolean videoModeChanging = false;
    /**
     * Set when the hub reports audio playing during a status-change action; cleared by startDialog
     * and returnToPage.
     */
    boolean hbAudioActive = false;

    /** turnOffExclusiveItems
     * turns off items in the same exclusivity group, except the current item.
     * @param exclusivityId
     * @param curItemId
     */

    public void turnOffExclusiveItems(String curItemId, String exclusivityId) {
        // Hides every item in exclusiveItems with the same exclusivity id except curItemId,
        // whether it is directly visible or only its animated image is. A null exclusivityId or
        // null targetItems does nothing. validate runs once, after the loop.
        if ((targetItems != null) && (exclusivityId != null)) {
            PageItemAwt pai;
            Enumeration en = exclusiveItems.elements();
            while (en.hasMoreElements()) {
                pai = (PageItemAwt) en.nextElement();

                // Turn the item off if it is visible and is not the current item.
                if (!pai.getID().equals(curItemId) && (pai.getExclusivityId() != null)) {
                    if ((pai.getExclusivityId().equals(exclusivityId))) {
                        if (pai.isVisible()) {
                            pai.setVisible(false);
                        } else
                        if (pai.isAnimated() && ((AnimatedItemAwt)pai).getAnimatedImage().isVisible()) {
                            pai.setVisible(false);

                        }
                    }
                }
            }

            validate();
        }
    }


    /* (non-Javadoc)
	 * @see com.zenvinor.cca.awt.container.templatePage.DialogPage#reviewPage()
	 */

    public void reviewPage(PageAwt historyPage) {
        // Re-load the page images.
        loadImages();

        // The order is: images, visibility reset, forced end, then the superclass review, whose
        // setupBlendItems call does nothing in this class.
        resetItemsVisibility();

        // Uses this class's endDialog, so the dialog is not ended during navigation actions 80, 86
        // or 89.
        endDialog();

        // Reset before calling super.reviewPage().
        answeredLater = false;

        super.reviewPage(historyPage);

        // Update the toolbar state while the main container is hidden.
        if ((mainContainer != null) && (!mainContainer.isVisible())) {
            updateToolbarState();

            AwtContext pc = AwtContext.getInstance();
            pc.refreshToolbar(true);
        }
    }


    protected void playReturnAudio() {

        // Return audio plays only when the page has audio.
        playAudioOnReturn = pageHasAudio;
        super.playReturnAudio();

        // Have the event hub wait for the audio-complete update.
        AwtEventHub.getInstance().setAwaitAudioComplete(true);
    }

    public void setItemsVisibility(PageItemAwt itemObj, boolean visible) {
        if (itemObj != null) {
            if (visible) {
                // Items with effects are kept hidden during a forced end; the superclass then
                // applies its own fade-image filter as well.
                if (itemObj.hasEffects() && super.forcingEnd) {
                    return;
                }
            }
            super.setItemsVisibility(itemObj, visible);
        }
    }

    /** Hides the skip button if requested, then ends the dialog.
     *  @param bContinue true to hide the skip button
     */
    public void hideSkipButton(boolean bContinue) {
        if (bContinue) {
            if (skipButton != null) {
                skipButton.setVisible(false);
            }
        }

        // Calls DialogPage.endDialog directly, bypassing the navigation-action check in this
        // class.
        super.endDialog();
    }

    public void forceEndDialog() {
        // Goes straight to the container, without raising forcingEnd or setting itemsVisible as
        // endDialog does.
        super.dialogContainer.forceEndDialog();
    }

    /** Updates the toolbar, or hides the prompt button while the video section is active.
     *
     */
    protected void updateToolbarState() {
        // Grouped as (videoModeChanging && isVideoSectionActive()) || !videoActive; with video
        // active outside a mode change, only the prompt button is hidden.
        if (videoModeChanging && isVideoSectionActive() || !videoActive) {
            super.updateToolbarState();
        } else if (videoActive) {
            PromptButtonAwt ctlButton = (PromptButtonAwt) getNavigationMgr().getNavigationBar().getPromptButton();
            if (ctlButton.isVisible()) {
                ctlButton.setVisible(false);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("VIDEO_MODE")) {
            NavigationManager navigationMgr = getNavigationMgr();
            // Acts only when this page or its video page is current.
            if (navigationMgr.getCurrentPage() == this || navigationMgr.getCurrentPage() == videoPage) {
                videoModeChanging = true;

                // videoActive is captured before the reload and restored afterwards, so the page
                // keeps the mode it had before the reload.
                boolean bIsVideoTransition = videoActive;

                super.dialogContainer.resetBuild();

                if (bIsVideoTransition) {
                    navigationMgr.reloadInVideoMode(this);
                } else {
                    audioMode = true;
                    navigationMgr.reloadPage(this);
                }

                videoModeChanging = false;

                videoActive = bIsVideoTransition;
            }
        }
    }

    private void fireLastItemBehaviors() {
        // Uses the build item at counter minus 2; for example, counter 5 fires the item keyed "4".
        PageItemAwt itemObj = (PageItemAwt) buildItems.get(String.valueOf(getItemCounter() - 2));
        if (itemObj != null) {
            itemObj.fireBehaviors();
        }
    }

    public void restorePage() {
        // Hides the skip button and ends the dialog without the navigation-action check.
        hideSkipButton(true);

        boolean bVideoTransition = videoActive;

        // restoreState can change videoActive, so the value saved above is put back before
        // re-entering video.
        getNavigationMgr().restoreState(this);

        videoActive = bVideoTransition;
        if (bVideoTransition) {
            switchToVideo();
        }

        setNavButtons();
        playReturnAudio();
        fireLastItemBehaviors();

        // Next is re-enabled only for pageStatus 2 without video and with the audio done.
        if (isAudioDone() && (pageStatus == 2) && !videoActive) {
            getNavigationMgr().setNextEnabled(true);
        }
    }

    public void closeVideoDialog() {

        dialogClosing = true;
        // With dialogClosing raised, this page's finishPage does nothing during the navigation.
        getNavigationMgr().navigateTo(videoPage);
        dialogClosing = false;
    }

    /** Update state when user doesn't answer dialog.
     */
    public void answerLater() {
        super.answerLater();
        // Images are flushed after the superclass has ended the dialog.
        flushImages();
    }

    /** Ends the dialog unless the current navigation action is 80, 86 or 89.
     *
     */
    public void endDialog() {

        // Every caller of endDialog, including answerLater, completeDialog, reviewPage and
        // finishPage, goes through this check.
        if (getNavigationMgr().getNavigationData().getNavAction() != 80 &&
            getNavigationMgr().getNavigationData().getNavAction() != 86 &&
            getNavigationMgr().getNavigationData().getNavAction() != 89) {
            super.endDialog();
        }
    }

    public void finishPage() {
        // During a mode change or the hand-over, nothing is finished: the dialog is not ended, the
        // container is not stopped and fade items are not reset.
        if (!videoModeChanging && !dialogClosing) {
            super.finishPage();
        }


    }

    public void createVideoPage() {
        // Requires video availability, no existing video page, not software simulation, page video
        // and not text-only mode.
        if (ConfigUtil.isVideoAvailable() && videoPage == null && !ConfigUtil.isSoftwareSimulation() && hasVideo() && !ConfigUtil.isTextOnlyMode()) {

            // Create the video page and pass it the caption key.
            videoPage = (VideoPageAwt) AwtFactory.createVideoPage(this);
            videoPage.setDialogPage(this);
            videoPage.setCaptionKey(captionKey);

            // The video page takes over this page's fast-forward permission.
            videoPage.getPageData().setFastForwardAllowed(getPageData().isFastForwardAllowed());

        }
    }

    /**
     * Depends only on configuration and page content, not on videoActive.
     */
    public boolean isVideoSectionActive() {
        ConfigUtil.getInstance();
        return ConfigUtil.isVideoAvailable() && hasVideo();
    }

    public boolean advanceDialog() {
        if (isVideoSectionActive()) {
            // While a video page is current, the container advances only when skip is set; false
            // sends DialogPage.next to its already-completed branch.
            if (getNavigationMgr().getCurrentPage().isVideoPage() && !super.dialogContainer.getSkip()) {
                return false;
            }
        }

        return super.advanceDialog();
    }

    /**
     * @see com.zenvinor.cca.awt.container.templatePage.DialogPage#showQuestionButtons()
     */
    public boolean showQuestionButtons() {
        // Video without questions hides the buttons, a finished dialog without video shows them,
        // and anything else follows itemsVisible.
        if (videoActive && !questionsActive) {
            return false;
        }

        if (super.dialogContainer.isDialogAtEnd() && !videoActive) {
            return true;
        }

        return super.showQuestionButtons();
    }


    public void switchToVideo() {
        setRetQuestionVisible(true);

        setItemsVisible(false);

        // Set after the items are hidden and before the toolbar update, so updateToolbarState
        // hides the prompt button.
        videoActive = true;
        updateToolbarState();
        ButtonItemAwt cont = (ButtonItemAwt) AwtContext.getInstance().getControlPanel().getContinueButton();
        cont.focusButton();
    }

    public boolean next() {

        // The superclass result is true when the dialog is over.
        boolean bSwitchedContinue = super.next();

        if (!ConfigUtil.isSoftwareSimulation() && !ConfigUtil.isTextOnlyMode()) {
            // When not over, the page hands over to the video page if the video section is active,
            // or reports the end if the answer was deferred.
            if (!bSwitchedContinue) {
                if (!answeredLater) {
                    if (isVideoSectionActive()) {
                        createVideoPage();
                        closeVideoDialog();
                    }
                }
                else {
                    bSwitchedContinue = true;
                }
            }
        }

        return bSwitchedContinue;
    }

    /**
     * In video mode, focus goes to the control panel's continue button instead of a page item.
     */
    public Component getFirstInteractiveItem(ContainerAwt containerAwt) {
        Component cmp = null;

        if (!videoActive) {
            cmp = super.getFirstInteractiveItem(containerAwt);
        } else {
            AwtContext pc = AwtContext.getInstance();
            cmp = (Component) pc.getControlPanel().getContinueButton();
        }

        return cmp;
    }


    /**
     * Text-only mode passes everything to the superclass. Otherwise, "showWith" or "playWith" on a
     * target with effects, with flag set and a sender other than the last build item, is dropped
     * when the dialog is finished with video or questions showing, or when questions are showing
     * and no hub audio has played.
     */
    public void fireStatusChangeAction(String id, String targetId, String action, boolean flag) {

        if (!ConfigUtil.isTextOnlyMode()) {
            // Remember that HB audio has been playing.
            if (AwtEventHub.getInstance().isAudioPlaying()) {
                hbAudioActive = true;
            }

            PageItemAwt objHB = (PageItemAwt) targetItems.get(targetId);

            // Same counter-minus-2 key as fireLastItemBehaviors.
            PageItemAwt lastBuildItemObj = (PageItemAwt) buildItems.get(String.valueOf(getItemCounter() - 2));

            if ((objHB != null) && (action != null) && (action.equals("showWith") || action.equals("playWith"))) {
                if (lastBuildItemObj != null) {
                    if (objHB.hasEffects() && flag && !(lastBuildItemObj.getID().equals(id)) && (videoActive || questionsActive) && super.dialogContainer.isDialogAtEnd()) {
                        return;
                    }

                    if (objHB.hasEffects() && flag && !(lastBuildItemObj.getID().equals(id)) && questionsActive && !hbAudioActive) {
                        return;
                    }
                }

                // In video mode, items only show or play with the HB on the first dialog step.
                if (objHB.isAudioItem() &&
                    isVideoSectionActive() &&
                    getItemCounter() > 1) {
                    return;
                }

                // For example, with counter 3 an image item is dropped until the dialog finishes,
                // then passed on.
                if (objHB.isImageItem() &&
                    isVideoSectionActive() &&
                    getItemCounter() > 1 &&
                    !super.dialogContainer.isDialogAtEnd()) {
                    return;
                }

                else {
                    super.fireStatusChangeAction(id, targetId, action, flag);
                }
            }
            else {
                super.fireStatusChangeAction(id, targetId, action, flag);
            }
        } else {
            super.fireStatusChangeAction(id, targetId, action, flag);
        }
    }

    protected void resetVideoState() {
        clearVideoState();
    }

    public void startDialog() {
        // Cleared and the video page created before the container starts, so the first status
        // changes see fresh state.
        hbAudioActive = false;
        createVideoPage();

        super.startDialog();
    }

    /* (non-Javadoc)
     * @see com.zenvinor.cca.awt.container.templatePage.DialogPage#freePageResources()
     */
    public void freePageResources() {
        super.freePageResources();
        // Undoes the listener registration made in init.
        PlayerContext.getPropertyNotifier().removeListener(this);

    }

    /* (non-Javadoc)
     * @see com.zenvinor.cca.awt.container.templatePage.DialogPage#init()
     */
    public void init(CourseInterface page) {
        // The superclass init calls this class's initDialogContainer, so the main container
        // becomes the dialog container.
        super.init(page);

        if (hasVideo()) {
            createVideoPage();
        }
        PlayerContext.getPropertyNotifier().addListener((PropertyChangeListener) this);


    }


    public boolean hasStem() {
        return true;
    }


    /* (non-Javadoc)
     * @see com.zenvinor.cca.awt.PageAwt#allowsVideoDisable()
     */
    public boolean allowsVideoDisable() {
        return false;
    }


    /* (non-Javadoc)
     * @see com.zenvinor.cca.awt.container.templatePage.DialogPage#initDialogContainer()
     */
    protected void initDialogContainer() {
        // mainContainer is cast directly, and captionKey goes to the three-argument initSimDia.
        super.dialogContainer = (DialogContainerAwt) mainContainer;
        super.dialogContainer.initSimDia(this, super.numberedItems, captionKey);
    }

    /* (non-Javadoc)
     * @see com.zenvinor.cca.awt.container.templatePage.DialogPage#setupBlendItems()
     */
    public void setupBlendItems() {

    }

    /**
     * This method will reset all item's initial visibility
     **/
    public void resetItemsVisibility() {
        super.resetItemsVisibility();

        // The skip flag is read here before setSkip(false) clears it; the button is re-enabled
        // whether or not it is visible.
        if (!skipAllowed || super.dialogContainer.getSkip()) {
            skipButton.setVisible(false);
        }

        setAutoplayInProgressFlags();

        super.dialogContainer.setSkip(false);
        skipButton.setEnabled(true);
    }


    public void returnToPage() {
        super.returnToPage();

        hbAudioActive = false;

        // In video mode the continue button is enabled and focused; otherwise a running audio
        // duration is stopped and the duration items' state is set to true.
        if (getNavigationMgr().isVideoMode()) {
            ButtonItemAwt cont = (ButtonItemAwt) AwtContext.getInstance().getControlPanel().getContinueButton();

            if (cont != null) {
                cont.setEnabled(true);
                cont.focusButton();
            }
        } else if (isAudioDurationInProgress()) {
            setAudioDurationInProgress(false);
            setStateAudioDurationItems(true);
        }
    }

    public boolean isAudioMode() {
        // Unlike DialogPage, this ignores questionsActive and the dialog position: it gives false
        // in video mode and the field otherwise.
        if (getNavigationMgr().isVideoMode()) {
            return false;
        }

        return audioMode;
    }

    protected void initVideoState() {
        // The observer is added only with the event hub and browser audio; questionsActive is
        // cleared only outside video mode, and audioMode is always raised.
        if (usesEventHub) {
            if (ConfigUtil.getInstance().isBrowserAudio()) {
                AwtEventHub.getInstance().addObserver(this);
            }
        }

        clearVideoState();

        if (!getNavigationMgr().isVideoMode()) {
            questionsActive = false;
        }

        audioMode = true;
    }

}
