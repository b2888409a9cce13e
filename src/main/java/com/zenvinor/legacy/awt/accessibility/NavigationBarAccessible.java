package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.NavigationBar;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerNavigator;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * The navigation bar in Section 508 mode: a tool bar named M_Navigation whose children are its
 * accessible buttons (Next is 018 NextButtonAccessible).
 */
public class NavigationBarAccessible extends NavigationBar implements Accessible
{
    AccessibleContext context;

    public NavigationBarAccessible( PlayerNavigator navigator, PlayerController controller )
    {
        super( navigator, controller );
    }

    public AccessibleContext getAccessibleContext()
    {
        if( context == null )
        {
            context = new NavigationBarAccessibleContainer( this );
        }
        return context;
    }
}
