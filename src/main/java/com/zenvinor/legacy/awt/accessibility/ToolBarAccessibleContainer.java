/*
 * Builds the accessible context for a ToolBarAccessible by passing it to the container context
 * base and keeping a typed reference to it.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Container;
import com.zenvinor.shared.awt.ContainerAccessibleContext;

import javax.accessibility.AccessibleRole;

/**
 * Container context that always reports the TOOL_BAR role.
 */
public class ToolBarAccessibleContainer extends ContainerAccessibleContext
{

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.TOOL_BAR;
    }


    private final ToolBarAccessible owner;

    protected ToolBarAccessibleContainer(ToolBarAccessible inputOwner)
    {
        // The cast through Object compiles for any owner type; a ToolBarAccessible that is not a
        // Container at run time throws ClassCastException here.
        super((Container) (Object) inputOwner);
        owner = inputOwner;
    }
}
