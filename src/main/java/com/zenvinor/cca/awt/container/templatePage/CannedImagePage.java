package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.image.FadeGraphicBase;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.awt.Component;

/**
 * CannedImagePage shows a correct or an incorrect image item as feedback for the answer.
 */
public class CannedImagePage extends ShortAnswerPage {
    private ImageItem igiImage; // incorrect graphic item
    private ImageItem cgiImage; // correct graphic item

    /**
     * Images are nulled after freeing, so a second call skips them.
     */
    public void freePageResources() {
        super.freePageResources();
        if (cgiImage != null) {
            ((FadeGraphicBase) cgiImage).freePageResources();
            cgiImage = null;
        }
        if (igiImage != null) {
            ((FadeGraphicBase) igiImage).freePageResources();
            igiImage = null;
        }
    }

    /**
     * Acts only when retries are allowed or in page mode 2. If primaryItem is null, at least one
     * graded item is needed. Both image fields must have been set by init, or the casts below
     * throw NullPointerException.
     */
    protected void enableImageButtons() {
        if (this.canRetry || this.pageMode == 2) {
            this.disableInput();

            // reset the original input item visibility
            PageItemAwt rItem = null;
            if (super.primaryItem != null) {
                rItem = (PageItemAwt) super.primaryItem;
            }
            else {
                rItem = (PageItemAwt) super.gradedItems[0];
            }
            // The input item is made visible again before the result image is enabled.
            this.setItemsVisibility(rItem, true);

            // enable the image that matches the result
            if (this.isPassed()) {
                ((Component) cgiImage).setEnabled(true);
            }
            else {
                ((Component) igiImage).setEnabled(true);
            }
        }
    }

    /**
     * updateItems method updates the Items on the page
     * 
     * @param answerIsError
     *            passed on to the super class
     */
    public void updateItems(boolean answerIsError) {
        super.updateItems(answerIsError);

        // The images unlock once attempts are used up or the answer passes. Otherwise they stay
        // disabled for another try.
        if (this.attemptsMade >= this.maxAttempts) { // no more attempts
            // allowed
            enableImageButtons();
        }
        else if (this.isPassed()) {
            enableImageButtons();
        }

    }

    /**
     * setupPage is what puts all the elements together on the page
     * 
     * @param isBackward
     *            <code>boolean</code> value
     */
    public void setupPage(boolean isBackward) {
        super.setupPage(isBackward);
        if (this.shouldSetupPage()) {
            // Without an input item there is nothing to clear, and the images keep their state.
            if (super.inputItem == null) {
                return;
            }

            // Each fresh setup clears the answer and disables both images until the next grading.
            this.clearInput();
            ((Component) cgiImage).setEnabled(false);
            ((Component) igiImage).setEnabled(false);
        }
    }

    public void resetTryAgainFlag() {
        super.resetTryAgainFlag();
        // testMode is forced off after the superclass reset, as init does.
        super.testMode = false;
    }

    /**
     * showImage make the image visible
     * 
     * @param i
     *            the image item to use
     */
    private void showImage(ImageItem i) {
        // show the image
        ((PageItemAwt) i).setInitiallyVisible(true);
        ((FadeGraphicBase) i).setVisible(true);
    }

    /**
     * init initializes the special elements on page.
     * 
     * @param cpif
     *            CourseInterface
     */
    public void init(CourseInterface cpif) {
        super.init(cpif);

        PageItemAwt items[] = this.getPageItemsByCategory("canned");
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof ImageItem) {
                // Group ids "cgi" and "igi" are compared case-insensitively. Other ids are
                // ignored, and a later duplicate replaces an earlier one. A null group id throws
                // NullPointerException.
                if (items[i].getGroupId().equalsIgnoreCase("cgi")) {
                    cgiImage = (ImageItem) items[i];
                    ((Component) cgiImage).setEnabled(false);
                    showImage(cgiImage);
                }
                else if (items[i].getGroupId().equalsIgnoreCase("igi")) {
                    igiImage = (ImageItem) items[i];
                    ((Component) igiImage).setEnabled(false);
                    showImage(igiImage);
                }
            }
        }
        // Set after super.init so the superclass cannot undo it.
        super.testMode = false;
        this.setSingleItem(true);
    }
}
