/*
 * Text button whose accessible context is a TextButtonContext, built on first request and reused
 * until resetAccessibility clears it; the next request then builds a fresh one. initFocus adds a
 * focus listener and marks the containing page as having focusable items.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextButton;
import com.zenvinor.legacy.awt.event.TextButtonFocusListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class FocusableTextButton extends TextButton implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new TextButtonContext(this);
        }
        return this.accessContext;
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }

    public String getAccessibleText() {
        // The accessible text is the display text as it is, whereas the context's name converts it
        // to plain text.
        return ((com.zenvinor.legacy.awt.PlayerComponent) this).getDisplayText();
    }

    public void initFocus() {
        this.addFocusListener(new TextButtonFocusListener(this));
        ((Page) ((com.zenvinor.legacy.awt.PageElement) this).container).hasFocusableItems = true;
    }
}
