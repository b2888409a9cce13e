package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.io.StringUtils;
import com.zenvinor.shared.util.TextUtils;

import java.awt.Component;
import java.util.Vector;

/**
 * Builds the heading, body and label text of a page. Generally initialized with a Vector of PageItemAwt objects.
 * Call reset() to clear the text before appending new values.
 */
public class PageTextBuilder implements PageTextSource {

    /**
     * String containing the body text for the class.
     */
    private String bodyText = "";

    /**
     * String containing the heading text for the class.
     */
    private String headingText = "";

    /**
     * String containing the label text for the class.
     */
    private String labelText = "";

    /**
     * Creates an empty PageTextBuilder.
     */
    public PageTextBuilder() {
    }

    /**
     * Creates a PageTextBuilder from the supplied items.
     *
     * @param items a Vector of PageItemAwt objects.
     */
    public PageTextBuilder(Vector items) {
        // Items are added in Vector order, so the heading and body text follow that order. A null
        // Vector leaves all three texts empty.
        addItems(items);
    }

    /**
     * Creates a PageTextBuilder from the items of a page.
     *
     * @param page a PageAwt object.
     */
    public PageTextBuilder(PageAwt page) {
        // The page is cast to ContainerAwt to read its items, so a PageAwt that is not a
        // ContainerAwt throws ClassCastException here.
        this(((ContainerAwt) page).getPageItems());
    }

    /**
     * Creates a PageTextBuilder from the items of a container.
     *
     * @param container a ContainerAwt object.
     */
    public PageTextBuilder(ContainerAwt container) {
        this(container.getPageItems());
    }

    /**
     * Every append adds to the text already held, so call this before reusing the builder for
     * another page.
     */
    public void reset() {
        bodyText = "";
        headingText = "";
        labelText = "";
    }

    public void clearLabel() {
        labelText = "";
    }

    public void clearHeading() {
        headingText = "";
    }

    public void clearBody() {
        bodyText = "";
    }

    /**
     * Returns <code>true</code> if the item is speakable.
     *
     * @param item PageItemAwt object.
     * @return boolean flag.
     */
    public boolean isSpeakable(PageItemAwt item) {
        // Items with null accessible text are never speakable. Other text is normalized before the
        // speakable check.
        boolean retval = false;
        if (item.getAccessibleText() != null) {
            String theText = StringUtils.normalize(item.getAccessibleText());
            retval = TextUtils.isSpeakableText(theText, false);
        }
        return retval;
    }

    /**
     * Returns the label text aggregated from the items.
     *
     * @return String - the label text.
     */
    public String getLabelText() {
        return labelText;
    }

    /**
     * Returns the heading text aggregated from the items.
     *
     * @return String - the heading text.
     */
    public String getHeadingText() {
        return headingText;
    }

    /**
     * Returns the body text aggregated from the items.
     *
     * @return String - the body text.
     */
    public String getBodyText() {
        return bodyText;
    }

    /**
     * Resets all text when the full text is blank.
     */
    public void resetIfBlank() {
        // The full text is never empty: with all three parts empty it is still two spaces. Whether
        // that counts as blank depends on the blank check.
        if (TextUtils.isBlank(getFullText())) {
            reset();  // clear the buffer
        }
    }

    /**
     * Returns the heading, body and label text separated by spaces.
     *
     * @return String the full text.
     */
    public String getFullText() {
        // Both separators are always written, even around empty parts. For example, heading "A",
        // an empty body and label "L" give "A  L".
        return new StringBuffer().append(getHeadingText()).append(" ").append(getBodyText()).append(" ").append(getLabelText()).toString();
    }

    /**
     * Returns <code>true</code> when the body text is not blank, or <code>false</code> when there is no body text.
     *
     * @return boolean flag.
     */
    public boolean hasText() {
        boolean _retVal = false;
        if (bodyText != null) {
            _retVal = !TextUtils.isBlank(bodyText);
        }
        return _retVal;
    }

    /**
     * Append supplied text to the body text. A null <code>text</code> is ignored.
     *
     * @param text the String to append to the body text string for this PageTextBuilder.
     */
    public void appendBody(String text) {
        if (text != null) {
            // Only body text is normalized on append. appendLabel and appendHeading append the
            // text as given.
            bodyText = new StringBuffer().append(bodyText).append(StringUtils.normalize(text)).toString();
        }
    }

    /**
     * Append supplied text to the label text.
     *
     * @param text a String containing the label to append.
     */
    public void appendLabel(String text) {
        labelText = new StringBuffer().append(labelText).append(text).toString();
    }

    /**
     * Append supplied text to the heading text.
     *
     * @param text a String containing the text to append.
     */
    public void appendHeading(String text) {
        headingText = new StringBuffer().append(headingText).append(text).toString();
    }

    /**
     * Append the accessible text of a PageItemAwt object to the body text.
     *
     * @param item a PageItemAwt to append to this PageTextBuilder's body text.
     */
    private void appendItemBody(PageItemAwt item) {
        String txt = item.getAccessibleText();
        // Null or empty accessible text adds nothing, and no separator is written for it.
        if (txt != null && !txt.equals("")) {
            // A separator goes in only between items. After "." it is a single space, after ":" it
            // is nothing, and otherwise it is ". ". For example, "Intro" then "Next" gives "Intro.
            // Next", and "Steps:" then "Open" gives "Steps:Open".
            if (!"".equals(bodyText)) {
                if (bodyText.endsWith(".")) {
                    bodyText = new StringBuffer().append(bodyText).append(" ").toString();
                } else if (!bodyText.endsWith(":")) {
                    bodyText = new StringBuffer().append(bodyText).append(". ").toString();
                }
            }
            appendBody(txt);
        }
    }

    /**
     * Append the accessible text of a PageItemAwt object to the heading text.
     *
     * @param item a PageItemAwt to append to this PageTextBuilder's heading text.
     */
    private void appendItemHeading(PageItemAwt item) {
        String txt = item.getAccessibleText();
        if (txt != null && !txt.equals("")) {
            if (headingText != "") {
                appendHeading(". ");
            }
            // The text is normalized here because appendHeading does not normalize.
            appendHeading(StringUtils.normalize(txt));
        }
    }

    /**
     * Returns <code>true</code> if the supplied PageItemAwt is a header item.
     *
     * @param item a PageItemAwt object.
     * @return boolean flag.
     */
    private boolean isHeader(PageItemAwt item) {
        if (item.isHeaderItem()) {
            return true;
        }
        return false;
    }

    /**
     * Adds the supplied PageItemAwt object. The item is skipped unless it is visible, enabled and not inside a
     * hidden container, or the add is forced.
     *
     * @param item   - PageItemAwt to be added.
     * @param forced - boolean flag to override visibility for adding said item.
     */
    public void addItem(PageItemAwt item, boolean forced) {
        // visible items embedded in a hidden container are skipped unless forced
        if (((Component) item).isVisible() && !forced && null != item.getParentContainer() && item.getParentContainer().isEmbeddedTextItem()
                && !item.getParentContainer().isVisible()) {
            return;
        }

        // An item with no parent container counts as having a visible parent.
        boolean contParentVisible = (null != item.getParentContainer() ? item.getParentContainer().isVisible() : true);
        boolean addissafefterall = (((Component) item).isVisible() && ((Component) item).isEnabled() && contParentVisible);


        // A forced add ignores the visible, enabled and parent-visible checks entirely.
        if (addissafefterall || forced) {
            // Header items go to the heading text and all other items go to the body text.
            if (isHeader(item)) {
                appendItemHeading(item);
            } else {
                appendItemBody(item);
            }
        }
    }

    /**
     * Adds the supplied PageItemAwt object without forcing it.
     *
     * @param item PageItemAwt to add.
     */
    public void addItem(PageItemAwt item) {
        addItem(item, false);
    }

    /**
     * Adds all page text elements contained in the supplied Vector.
     *
     * @param items Vector of PageItemAwt objects.
     */
    public void addItems(Vector items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PageItemAwt item = (PageItemAwt) items.elementAt(i);
                // Only page text elements are added, and never forced. Every element must be a
                // PageItemAwt or the cast throws ClassCastException.
                if (item.isPageTextElement()) {
                    addItem(item);
                }
            }
        }

    }
}
