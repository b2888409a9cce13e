/*
 * An AWT context for `BeginCourseButtonAccessible`. While the owner has focus, it reports
 * `PUSH_BUTTON` together with the stored name and description. Otherwise it reports `LABEL` with
 * an empty name and description. Each getter checks focus at the moment it is called, so focus
 * changes need no extra update.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

public class FocusButtonAccessibleContext extends Component.AccessibleAWTComponent
{

    public AccessibleRole getAccessibleRole()
    {
        if (owner.hasFocus())
        {
            return AccessibleRole.PUSH_BUTTON;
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

    private final BeginCourseButtonAccessible owner;

    public FocusButtonAccessibleContext(BeginCourseButtonAccessible owner)
    {
        // This makes the owner the enclosing component of this inner-class context.
        owner.super();
        this.owner = owner;
    }
}
