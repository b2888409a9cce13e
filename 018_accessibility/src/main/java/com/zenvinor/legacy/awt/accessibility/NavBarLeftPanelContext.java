/*
 * Accessible context for NavBarLeftPanel that reports a tool bar role and a fixed English
 * description, and keeps standard container behaviour otherwise.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

public class NavBarLeftPanelContext extends Container.AccessibleAWTContainer {
    private final NavBarLeftPanel owner;

    public String getAccessibleDescription() {
        return "Navigation bar left panel";
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TOOL_BAR;
    }

    protected NavBarLeftPanelContext(final NavBarLeftPanel owner) {
        owner.super();
        this.owner = owner;
    }
}
