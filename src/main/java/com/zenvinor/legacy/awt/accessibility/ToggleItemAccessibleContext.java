package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

/**
 * Simple AccessibleContext derivative. Delivers the default accessible name and description and a
 * TOGGLE_BUTTON role while the owner has the focus, else empty strings and a LABEL accessible role.
 * @see ToggleItemAccessible
 */

public class ToggleItemAccessibleContext extends com.zenvinor.shared.awt.ComponentAccessibleContext
{

    /**
     * Recomputed from the owner's current focus on every call.
     */
    public AccessibleRole getAccessibleRole()
    {
        if (owner.hasFocus())
        {
            return AccessibleRole.TOGGLE_BUTTON;
        }
        else
        {
            return AccessibleRole.LABEL;
        }
    }

    public String getAccessibleName()
    {
        if (owner.hasFocus())
        {
            return super.getAccessibleName();
        }
        else
        {
            return "";
        }
    }

    public String getAccessibleDescription()
    {
        if (owner.hasFocus())
        {
            return super.getAccessibleDescription();
        }
        else
        {
            return "";
        }
    }

    private final i owner;

    public ToggleItemAccessibleContext(i inputOwner)
    {
        // The inherited methods read the owner's state.
        super(inputOwner);
        owner = inputOwner;
    }
}
