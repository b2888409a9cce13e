/*
 * Exposes a settings container to assistive technology with the panel role, keeping the container
 * as owner while the superclass supplies the rest.
 */
package com.zenvinor.legacy.awt.settings;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

public class SettingsContainerAccessibleContext extends com.zenvinor.shared.awt.ContainerAccessibleContext
{
    private final g owner;

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.PANEL;
    }

    protected SettingsContainerAccessibleContext(g container)
    {
        super(container);
        this.owner = container;
    }
}
