/*
 * Adds an accessible context to `TextItem`. The context is built on first use, and every
 * constructor names it from the item's text with the tags stripped. `getAccessibleText` returns
 * the text with a `|T` marker replaced by the current course title, which it reads through
 * `NavigationState` and `CourseInfo`. `setListMode` switches the context role between `LIST` and
 * `LABEL`. `release` drops the context so that the next request builds a new one.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.ResourceHandle;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.io.TextUtils;

import java.awt.Rectangle;
import java.io.IOException;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

public class AccessibleTextItem extends TextItem implements Accessible
{

    /**
     * Constructors, `setListMode` and outside callers share the one `TextLabelAccessibleContext`
     * created here until `release` clears the field.
     */
    public AccessibleContext getAccessibleContext()
    {
        if (context == null)
        {
            context = new TextLabelAccessibleContext(this);
        }
        return context;
    }

    public String getAccessibleText()
    {
        // Will replace '|T' with Title of course

        String strVal = null;
        String strText = getText();
        if (strText != null)
        {
            // Only the first marker is replaced, and `iIndex + 2` skips both of its characters.
            // For example, "Welcome to |T" with the title "Safety" becomes "Welcome to Safety".
            int iIndex = strText.indexOf("|T");
            if (iIndex != -1)
            {
                // The title is looked up when this method is called, not when the item was built,
                // so it follows the course that is current at that moment.
                NavigationState navState = NavigationState.getCurrent();
                CourseInfo courseInfo = null;

                if (navState != null)
                    courseInfo = navState.getCourseInfo();

                strText = strText.substring(0, iIndex) + ((courseInfo != null) ? courseInfo.getTitle() : null) + strText.substring(iIndex + 2);
            }
            strVal = strText;
        }

        // This is null only when the item has no text. Otherwise it is the text, substituted or
        // unchanged.
        return strVal;
    }

    public void setListMode(boolean newVal)
    {
        super.setListMode(newVal);
        // The cast holds because `getAccessibleContext` here only ever creates a
        // `TextLabelAccessibleContext`. The superclass is updated before the role is changed.
        if (newVal)
            ((TextLabelAccessibleContext) getAccessibleContext()).setRole(AccessibleRole.LIST);
        else
            ((TextLabelAccessibleContext) getAccessibleContext()).setRole(AccessibleRole.LABEL);
    }

    /**
     * The initializer runs after the superclass constructor returns. Any context built by an
     * overridden call during `super(...)` is replaced by the one the constructor body creates.
     */
    AccessibleContext context = null;

    /** Creates TextItem, and sets name of accessible context */
    public AccessibleTextItem(String inputId, String inputText)
    {
        super(inputId, inputText);
        // Tags are stripped so the accessible name is plain text. When the item has no text, no
        // name is set.
        if (getText() != null)
            this.getAccessibleContext().setAccessibleName(TextUtils.stripTags(getText()));
    }

    /** Creates TextItem, and sets name of accessible context */
    public AccessibleTextItem(String inputId)
    {
        super(inputId);
        if (getText() != null)
            this.getAccessibleContext().setAccessibleName(TextUtils.stripTags(getText()));
    }

    public AccessibleTextItem(Rectangle r, String text, boolean useResIDHandle, boolean highlightTerms)
    {
        super(r, text, useResIDHandle, highlightTerms);
        if (getText() != null)
            this.getAccessibleContext().setAccessibleName(TextUtils.stripTags(getText()));
    }

    /** Creates TextItem, and sets name of accessible context */
    public AccessibleTextItem(Rectangle r, String resID, boolean useResIDHandle)
    {
        super(r, resID, useResIDHandle);
        if (getText() != null)
            this.getAccessibleContext().setAccessibleName(TextUtils.stripTags(getText()));
    }

    /** Creates TextItem, and sets name of accessible context */
    public AccessibleTextItem(Rectangle r, ResourceHandle resHandle) throws IOException
    {
        super(r, resHandle);
        if (getText() != null)
            this.getAccessibleContext().setAccessibleName(TextUtils.stripTags(getText()));
    }

    /** Releases the accessible context */
    public void release()
    {
        super.release();
        // A context built after this call starts without the name the constructor gave the old
        // one.
        context = null;
    }

    public AccessibleTextItem()
    {
        this.getAccessibleContext().setAccessibleName(TextUtils.stripTags(getText()));
    }
}
