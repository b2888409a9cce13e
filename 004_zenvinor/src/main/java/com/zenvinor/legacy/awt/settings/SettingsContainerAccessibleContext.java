package com.zenvinor.legacy.awt.settings;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

public class SettingsContainerAccessibleContext extends Container.AccessibleAWTContainer
{
    private final g owner;

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.PANEL;
    }

    /**
     * Qualified super call supplies the container as the enclosing instance of the AWT inner
     * class.
     */
    protected SettingsContainerAccessibleContext(g container)
    {
        container.super();
        this.owner = container;
    }
}
