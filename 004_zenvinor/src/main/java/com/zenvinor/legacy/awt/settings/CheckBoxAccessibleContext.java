package com.zenvinor.legacy.awt.settings;

import java.awt.Component;

import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

public class CheckBoxAccessibleContext extends Component.AccessibleAWTComponent
{
    private final b item;

    /**
     * Rebuilt on each call, so CHECKED always follows the item's current state.
     */
    public AccessibleStateSet getAccessibleStateSet()
    {
        AccessibleStateSet states = super.getAccessibleStateSet();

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
        // Qualified super call, because the AWT accessible context is an inner class and needs the
        // item as its enclosing instance.
        item.super();
        this.item = item;
    }
}
