/*
 * An AWT accessible context for `ActionToggleAccessible`. It reports a role that starts as
 * `TOGGLE_BUTTON` and can be changed with `setRole`. It adds `CHECKED` to the state set while the
 * owner is selected. It returns itself as both its `AccessibleAction` and its `AccessibleValue`.
 * These report one action, described as "click", and a value whose current, minimum and maximum
 * are all 0.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleValue;

public class ActionToggleAccessibleContext extends Component.AccessibleAWTComponent implements AccessibleValue, AccessibleAction
{

    public void setAccessibleName(String name)
    {
        // The old name is read before the change so that the property change carries both the old
        // and the new value.
        String oldVal = getAccessibleName();
        super.setAccessibleName(name);
        // The event is fired through the owner's context, which is this instance unless the owner
        // has released it and built another.
        owner.getAccessibleContext().firePropertyChange(AccessibleContext.ACCESSIBLE_NAME_PROPERTY,
                oldVal, name);
    }

    public AccessibleStateSet getAccessibleStateSet()
    {

        // The inherited AWT states, such as enabled, visible and focused, are kept, and `CHECKED`
        // is added on top.
        AccessibleStateSet states = super.getAccessibleStateSet();

        if (owner.isSelected())
        {
            states.add(AccessibleState.CHECKED);
        }

        return states;
    }

    /*
     * Getter methods for accessible properties
     */
    public AccessibleRole getAccessibleRole()
    {
        return role;
    }


    public AccessibleAction getAccessibleAction()
    {
        return this;
    }


    public AccessibleValue getAccessibleValue()
    {
        return this;
    }

    private final ActionToggleAccessible owner;
    AccessibleRole role;

    public ActionToggleAccessibleContext(ActionToggleAccessible inputOwner)
    {
        // `inputOwner.super()` makes the owner the enclosing component of this inner-class
        // context, and the inherited AWT methods read their state from it.
        inputOwner.super();
        owner = inputOwner;
        role = AccessibleRole.TOGGLE_BUTTON;
    }

    /*
     * AccessibleAction Methods
     */
    public int getAccessibleActionCount()
    {
        return 1;
    }


    /**
     * Returns "click" for action 0, otherwise null.
     */
    public String getAccessibleActionDescription(int i)
    {
        // This matches the action count of 1: index 0 is "click" and every other index gives null.
        if (i == 0)
        {
            return new String("click");
        }
        else
        {
            return null;
        }
    }


    public boolean doAccessibleAction(int i)
    {
        return false;
    }


    /*
     * AccessibleValue Methods
     */
    public Number getCurrentAccessibleValue()
    {
        return new Integer(0);
    }


    public boolean setCurrentAccessibleValue(Number newValue)
    {
        return false;
    }


    public Number getMinimumAccessibleValue()
    {
        return new Integer(0);
    }


    public Number getMaximumAccessibleValue()
    {
        return new Integer(0);
    }


    public void setRole(AccessibleRole newRole)
    {
        role = newRole;
    }
}
