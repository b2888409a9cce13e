/*
 * An AWT container context for `RightPanelAccessible`. It reports the `TOOL_BAR` role and a fixed
 * English description, and leaves the name and children to the inherited container behaviour.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

public class RightPanelAccessibleContainer extends Container.AccessibleAWTContainer
{

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.TOOL_BAR;
    }

    public String getAccessibleDescription()
    {
        return "Navigation bar right panel";
    }

    private final RightPanelAccessible owner;

    protected RightPanelAccessibleContainer(RightPanelAccessible inputOwner)
    {
        ((Container) (Object) inputOwner).super();
        owner = inputOwner;
    }
}
