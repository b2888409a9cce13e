/*
 * A context for `ResourcesToolboxToggle` that reports anything only while the owner has focus and
 * `AccessibilityOptions.suppressFocusInfo` is off. Otherwise it gives the `AWT_COMPONENT` role and
 * an empty name and description. When active, it reports `TOGGLE_BUTTON`, and the name gets the
 * owner's on or off label appended.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.awt.AccessibilityOptions;

import com.zenvinor.shared.awt.ComponentAccessibleContext;

import javax.accessibility.AccessibleRole;

public class CheckComponentAccessibleContext extends ComponentAccessibleContext
{

    public String getAccessibleDescription()
    {
        // All three getters test the same condition, so a change to it must be made in each of
        // them.
        if (!owner.hasFocus() || AccessibilityOptions.suppressFocusInfo)
            return "";
        else
            return super.getAccessibleDescription();
    }

    public AccessibleRole getAccessibleRole()
    {
        if (!owner.hasFocus() || AccessibilityOptions.suppressFocusInfo)
            return AccessibleRole.AWT_COMPONENT;
        else
            return AccessibleRole.TOGGLE_BUTTON;
    }

    public String getAccessibleName()
    {
        if (!owner.hasFocus() || AccessibilityOptions.suppressFocusInfo)
            return "";
        else
        {
            // For example, a stored name "Glossary" with the owner selected gives "Glossary, "
            // followed by `onLabel`. When not selected, `offLabel` is used instead.
            if (owner.isSelected())
                return super.getAccessibleName() + ", " + owner.onLabel;
            else
                return super.getAccessibleName() + ", " + owner.offLabel;
        }
    }

    private final ResourcesToolboxToggle owner;

    public CheckComponentAccessibleContext(ResourcesToolboxToggle inputOwner)
    {
        super(inputOwner);
        owner = inputOwner;
    }
}
