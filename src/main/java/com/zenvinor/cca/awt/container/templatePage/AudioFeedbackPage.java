/*
 * Runs an assessment page with a feedback button that becomes usable only after a rate item is
 * selected and no audio duration is in progress. init creates the button, with a HideDialogTask
 * attached. setupPage disables the button on every visit, and setSelectedItem re-enables it.
 * setStateAudioDurationItems switches the navigation state and the button as audio starts or ends.
 * showFeedbackForState reveals the page item whose ID is the selected item's feedback text.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.RateItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

public class AudioFeedbackPage
    extends AssessmentPage {

    private PageItemAwt feedbackButton = null;
    private RateItemAwt selectedItem = null;
    /**
     * Becomes true once an item is selected, and is read when audio ends to decide whether the
     * button may be enabled again.
     */
    public boolean audioEnabled = false;

    // Gives HideDialogTask access to the feedback button.
    static PageItemAwt getFeedbackButton(AudioFeedbackPage page) {
        return page.feedbackButton;
    }

    public void setStateAudioDurationItems(boolean enableFlag) {
        if (enableFlag) {
            this.getNavigationMgr().setNavigationState(1);
            this.resetLastVisitedPage();
        }
        else {
            this.getNavigationMgr().setNavigationState(4);
        }
        if (this.feedbackButton != null) { // enable or disable the feedback button
            if (enableFlag) {
                // When audio ends, the button comes back only if an item was already chosen.
                // Without a selection it stays disabled.
                this.feedbackButton.setEnabled(this.audioEnabled);
            }
            else {
                this.feedbackButton.setEnabled(enableFlag);
            }
        }
    }

    public void resetItemsVisibility() {
        super.resetItemsVisibility();
        // Dereferences feedbackButton without a null check, so it must run after init and before
        // freePageResources.
        this.feedbackButton.setVisible(true);
        this.selectedItem = null;
        this.audioEnabled = false;
    }

    void showFeedbackForState() {
        RateItemAwt feedbackItem = getSelectedItem();
        if (feedbackItem != null) {
            // The selected item's feedback text is used as a page item ID. With no selection,
            // nothing is shown.
            this.setItemsVisibility(this.
                getPageItemById(feedbackItem.getFeedbackText()), true);
        }
    }

    public void setupPage(boolean firstVisit) {
        if (this.feedbackButton != null) { // disable the feedback button
            this.feedbackButton.setEnabled(false);
        }
        super.setupPage(firstVisit);
    }

    public AudioFeedbackPage() {
        super();
    }

    public RateItemAwt getSelectedItem() {
        return this.selectedItem;
    }

    public void setSelectedItem(RateItemAwt pItem) {
        this.selectedItem = pItem;
        this.audioEnabled = true;
        if (!this.isAudioDurationInProgress()) {
            // While audio is still running, the button stays disabled.
            // setStateAudioDurationItems(true) enables it later from audioEnabled.
            this.feedbackButton.setEnabled(true);
        }

    }

    public void init(CourseInterface courseInterface) {
        super.init(courseInterface);
        this.feedbackButton = this.getButton("getFeedback",
                                             new HideDialogTask(this));
    }

    public void freePageResources() {
        super.freePageResources();
        this.feedbackButton = null;
        this.selectedItem = null;
    }
}
