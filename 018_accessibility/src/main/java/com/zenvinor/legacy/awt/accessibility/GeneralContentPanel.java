/*
 * Content window whose accessible context is a WindowPanelContext, built lazily and dropped by
 * resetAccessibility. When deactivation is announced, it also announces the accessible name of the
 * active view, but only if that view has a title item.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.ContentWindow;
import com.zenvinor.legacy.awt.GeneralContent;
import com.zenvinor.shared.util.Announcer;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class GeneralContentPanel extends ContentWindow implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new WindowPanelContext(this);
        }
        return this.accessContext;
    }

    public void announceDeactivation() {
        super.announceDeactivation();
        if (((GeneralContent) this).getActiveView().getTitleItem() != null) {
            // The text announced is the view component's accessible name, not the title item's
            // text.
            Announcer.announce(((Component) ((GeneralContent) this).getActiveView()).getAccessibleContext().getAccessibleName());
        }
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }
}
