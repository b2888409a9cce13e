package com.zenvinor.legacy.awt.accessibility;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

/**
 * Container context that always reports the TOOL_BAR role.
 */
public class ToolBarAccessibleContainer extends Container.AccessibleAWTContainer
{

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.TOOL_BAR;
    }


    private final ToolBarAccessible owner;

    protected ToolBarAccessibleContainer(ToolBarAccessible inputOwner)
    {
        ((Container) (Object) inputOwner).super();
        owner = inputOwner;
    }
}
