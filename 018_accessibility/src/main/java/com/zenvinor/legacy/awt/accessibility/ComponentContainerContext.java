/*
 * Accessible context for a ComponentContainer that always reports the generic AWT component role
 * and otherwise behaves as the standard AWT container context.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

public class ComponentContainerContext extends Container.AccessibleAWTContainer {
    private final ComponentContainer owner;

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.AWT_COMPONENT;
    }

    protected ComponentContainerContext(final ComponentContainer owner) {
        // owner.super() ties this inner-class context to the owner container instance.
        owner.super();
        this.owner = owner;
    }
}
