/*
 * Describes one item to assistive technology as a check box whose CHECKED state follows the item,
 * built on the inherited component state set and the inherited accessible name.
 */
package com.zenvinor.legacy.awt.settings;

import java.awt.Component;

import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

public class CheckBoxAccessibleContext extends com.zenvinor.shared.awt.ComponentAccessibleContext
{
    private final b item;

    /**
     * Rebuilt on each call, so CHECKED always follows the item's current state.
     */
    public AccessibleStateSet getAccessibleStateSet()
    {
        AccessibleStateSet states = super.getAccessibleStateSet();

        // Both branches are needed so the returned set shows the unchecked state too, whatever the
        // inherited set already held.
        if (((d)item).isChecked())
            states.add(AccessibleState.CHECKED);
        else
            states.remove(AccessibleState.CHECKED);

        return states;
    }

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.CHECK_BOX;
    }

    public String getAccessibleName()
    {
        return accessibleName;
    }

    public CheckBoxAccessibleContext(b item)
    {
        super(item);
        this.item = item;
    }
}
