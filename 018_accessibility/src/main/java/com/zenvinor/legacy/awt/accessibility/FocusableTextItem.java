/*
 * Bounded text item with a FocusableTextItemContext that is built lazily; resetAccessibility
 * discards it and the next call recreates it. On initialisation, the item's label text becomes the
 * accessible name. Focus events reach the superclass handler only when the context reports a
 * non-null name.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.io.course.CourseItem;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.io.IOException;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class FocusableTextItem extends com.zenvinor.legacy.awt.BoundedTextItem implements Accessible {
    AccessibleContext accessContext;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new FocusableTextItemContext(this);
        }
        return this.accessContext;
    }

    // Focus events are only passed on once an accessible name is available.
    public void processFocusEvent(final FocusEvent focusEvent) {
        if (this.getAccessibleContext() != null && this.getAccessibleContext().getAccessibleName() != null) {
            super.processFocusEvent(focusEvent);
        }
    }

    private void updateAccessibleName() {
        // getAccessibleContext creates the context if it is missing, so the name can be set before
        // anything else has asked for accessibility.
        this.getAccessibleContext().setAccessibleName((((com.zenvinor.legacy.awt.BoundedTextItem) this).getLabelText()));
    }

    public String getAccessibleText() {
        // The accessible text is the item's own text, kept separate from the label-based name.
        return this.getText();
    }

    protected void onInitialize() {
        // Runs after the superclass initialisation, so the name is taken from the label text as it
        // stands afterwards.
        super.onInitialize();
        this.updateAccessibleName();
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }

    public FocusableTextItem(final Rectangle rectangle, final CourseItem item) throws IOException {
        super(rectangle, item);
    }
}
