/*
 * Accessible context for NavBarCenterPanel that reports a tool bar role and a fixed English
 * description, and keeps standard container behaviour otherwise.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

public class NavBarCenterPanelContext extends Container.AccessibleAWTContainer {
    private final NavBarCenterPanel owner;

    public String getAccessibleDescription() {
        return "Navigation bar center panel";
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TOOL_BAR;
    }

    protected NavBarCenterPanelContext(final NavBarCenterPanel owner) {
        owner.super();
        this.owner = owner;
    }
}
