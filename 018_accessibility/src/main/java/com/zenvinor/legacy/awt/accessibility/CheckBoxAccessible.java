/*
 * Adds to `CheckBoxItem` a lazily built `CheckableAccessibleContext`, which reports `CHECKED` from
 * `isChecked` and has a role that can be changed. `setSelected` updates the superclass first.
 * Then, unless the parent is an `AssessChoiceGroup`, it announces the selected or unselected text
 * from `AssessStrings` through `Announcer`.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.CheckBoxItem;
import com.zenvinor.legacy.awt.assess.AssessChoiceGroup;
import com.zenvinor.legacy.awt.assess.AssessStrings;
import com.zenvinor.shared.util.Announcer;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

public class CheckBoxAccessible extends CheckBoxItem implements Accessible
{

    public AccessibleContext getAccessibleContext()
    {
        if (context == null)
        {
            context = new CheckableAccessibleContext(this);
        }
        return context;
    }

    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        String checkboxInfo = "";
        // A null parent is not an `AssessChoiceGroup`, so a checkbox without a parent still
        // announces its state.
        if (!(getParent() instanceof AssessChoiceGroup))
        {
            if (selected)
                checkboxInfo = AssessStrings.selectedText;
            else
                checkboxInfo = AssessStrings.unselectedText;
            // Announce the new state
            Announcer.announce(checkboxInfo);
        }
    }

    public void setRole(AccessibleRole newRole)
    {
        ((CheckableAccessibleContext) getAccessibleContext()).setRole(newRole);
    }

    /**
     * This field is created lazily by `getAccessibleContext` and cleared by `release`.
     */
    AccessibleContext context = null;

    public CheckBoxAccessible()
    {
        super();
    }

    public void release()
    {
        super.release();
        context = null;
    }
}
