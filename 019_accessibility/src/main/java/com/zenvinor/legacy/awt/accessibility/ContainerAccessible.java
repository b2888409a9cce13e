/*
 * Accessible context for an AccessibleContainer that always reports the generic AWT component
 * role.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

public class ContainerAccessible extends Container.AccessibleAWTContainer

{
    final private AccessibleContainer owner;

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.AWT_COMPONENT;
    }


    protected ContainerAccessible( AccessibleContainer accessibleContainer )
    {
        // AccessibleAWTContainer is an inner class of Container, so the owner supplies the
        // enclosing instance for the superclass constructor.
        accessibleContainer.super();
        owner = accessibleContainer;

    }


}
