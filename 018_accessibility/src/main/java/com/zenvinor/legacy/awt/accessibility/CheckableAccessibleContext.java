/*
 * An AWT context for `CheckBoxAccessible`. It adds `CHECKED` to the inherited state set whenever
 * the target reports `isChecked`. Its role starts as `TOGGLE_BUTTON` and `setRole` can change it.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

public class CheckableAccessibleContext extends Component.AccessibleAWTComponent
{

    public AccessibleStateSet getAccessibleStateSet()
    {

        AccessibleStateSet states = super.getAccessibleStateSet();

        if (target.isChecked())
        {
            states.add(AccessibleState.CHECKED);
        }

        return states;
    }


    private final CheckBoxAccessible target;
    AccessibleRole role;

    public CheckableAccessibleContext(CheckBoxAccessible inputTarget)
    {
        // This binds the context to the target as its enclosing component, which the inherited AWT
        // methods use.
        inputTarget.super();
        target = inputTarget;
        role = AccessibleRole.TOGGLE_BUTTON;
    }


    public AccessibleRole getAccessibleRole()
    {
        return role;
    }

    public void setRole(AccessibleRole value)
    {
        role = value;
    }
}
