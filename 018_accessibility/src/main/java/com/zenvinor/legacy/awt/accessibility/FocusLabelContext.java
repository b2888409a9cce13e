/*
 * Accessible context for a FocusLabel that exposes the label only while its owner has focus. When
 * focused, it reports a push button role with the inherited name and description. When unfocused,
 * it reports a label role with empty name and description.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

public class FocusLabelContext extends Component.AccessibleAWTComponent {
    private final FocusLabel owner;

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
        // An empty string is returned instead of the stored name, so an unfocused label exposes no
        // text.
        return "";
    }

    public String getAccessibleDescription() {
        if (((com.zenvinor.legacy.awt.PlayerComponent) this.owner).hasFocus()) {
            return super.getAccessibleDescription();
        }
        return "";
    }

    public FocusLabelContext(final FocusLabel owner) {
        owner.super();
        this.owner = owner;
    }
}
