/*
 * An AWT context for `AccessibleTextItem` whose role starts as `LABEL`.
 * `AccessibleTextItem.setListMode` switches the role between `LIST` and `LABEL`.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.assess.AssessOptionPanel;
import com.zenvinor.legacy.awt.assess.AssessTablePanel;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

public class TextLabelAccessibleContext extends Component.AccessibleAWTComponent
{

    public AccessibleRole getAccessibleRole()
    {
        return role;
    }

    public void setRole(AccessibleRole newRole)
    {
        role = newRole;
    }

    public String getAccessibleName()
    {
        // The parent is checked on every call. Inside an `AssessOptionPanel` or
        // `AssessTablePanel`, the name is null, so the stored name is not reported there.
        if (owner.getParent() instanceof AssessOptionPanel ||
                owner.getParent() instanceof AssessTablePanel)
            return null;
        else
            return super.getAccessibleName();
    }

    private final AccessibleTextItem owner;
    AccessibleRole role;

    public TextLabelAccessibleContext(AccessibleTextItem inputOwner)
    {
        inputOwner.super();
        owner = inputOwner;
        role = AccessibleRole.LABEL;
    }
}
