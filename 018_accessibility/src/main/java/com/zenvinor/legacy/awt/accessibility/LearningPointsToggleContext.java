/*
 * Accessible context for LearningPointsToggle that exposes the toggle only while the owner has
 * focus and AccessibilityFlags.disabled is false. In that case it reports a toggle button role,
 * the inherited description, and the inherited name followed by the owner's on or off label.
 * Otherwise the role is a plain AWT component, and name and description are empty strings.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.awt.AccessibilityFlags;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

public class LearningPointsToggleContext extends Component.AccessibleAWTComponent {
    private final LearningPointsToggle owner;

    public String getAccessibleDescription() {
        if (((com.zenvinor.legacy.awt.PlayerComponent) this.owner).hasFocus() && !AccessibilityFlags.disabled) {
            return super.getAccessibleDescription();
        }
        return "";
    }

    public AccessibleRole getAccessibleRole() {
        if (((com.zenvinor.legacy.awt.PlayerComponent) this.owner).hasFocus() && !AccessibilityFlags.disabled) {
            return AccessibleRole.TOGGLE_BUTTON;
        }
        return AccessibleRole.AWT_COMPONENT;
    }

    public String getAccessibleName() {
        if (((com.zenvinor.legacy.awt.PlayerComponent) this.owner).hasFocus() && !AccessibilityFlags.disabled) {
            if (((com.zenvinor.legacy.awt.ToggleControl) this.owner).isOn()) {
                // Example: a name of "Points" with onLabel "on" gives "Points, on".
                return super.getAccessibleName() + ", " + this.owner.onLabel;
            }
            return super.getAccessibleName() + ", " + this.owner.offLabel;
        } else {
            return "";
        }
    }

    public LearningPointsToggleContext(final LearningPointsToggle owner) {
        owner.super();
        this.owner = owner;
    }
}
