/*
 * Accessible context for LabeledButton, built on the shared ComponentAccessibleContext, that
 * exposes the button only while it has focus. When focused, it reports a push button with the
 * inherited name and description. Otherwise it reports a label with empty name and description.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

public class LabeledButtonContext extends com.zenvinor.shared.awt.ComponentAccessibleContext {
    private final LabeledButton owner;

    public AccessibleRole getAccessibleRole() {
        if (((com.zenvinor.legacy.awt.PlayerComponent) this.owner).hasFocus()) {
            return AccessibleRole.PUSH_BUTTON;
        }
        return AccessibleRole.LABEL;
    }

    public String getAccessibleName() {
        if (((com.zenvinor.legacy.awt.PlayerComponent) this.owner).hasFocus()) {
            return super.getAccessibleName();
        }
        return "";
    }

    public String getAccessibleDescription() {
        if (((com.zenvinor.legacy.awt.PlayerComponent) this.owner).hasFocus()) {
            return super.getAccessibleDescription();
        }
        return "";
    }

    public LabeledButtonContext(final LabeledButton owner) {
        // The owner is passed to the shared base class, whereas the AWT inner-class contexts use
        // owner.super().
        super(owner);
        this.owner = owner;
    }
}
