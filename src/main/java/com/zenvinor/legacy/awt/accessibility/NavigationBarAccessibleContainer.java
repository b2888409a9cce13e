/*
 * A context for `NavigationBarAccessible` that reports the `TOOL_BAR` role. Its name is the
 * localized `M_Navigation` string, looked up on every call, so any name set on this context is not
 * returned.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;

import javax.accessibility.AccessibleRole;

public class NavigationBarAccessibleContainer extends com.zenvinor.shared.awt.ContainerAccessibleContext
{

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.TOOL_BAR;
    }

    public String getAccessibleName()
    {
        return PlayerContext.getString("M_Navigation");
    }


    private final NavigationBarAccessible owner;

    protected NavigationBarAccessibleContainer(NavigationBarAccessible inputOwner)
    {
        super(inputOwner);
        owner = inputOwner;
    }
}
