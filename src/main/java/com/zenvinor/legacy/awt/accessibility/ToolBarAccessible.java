package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.ContentToolbar;
import com.zenvinor.shared.player.PlayerContext;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * The content toolbar in Section 508 mode: a tool bar (018 ToolBarAccessibleContainer) named
 * M_ContentToolbar whose children are its accessible buttons.
 */
public class ToolBarAccessible extends ContentToolbar implements Accessible
{
    AccessibleContext context;

    public AccessibleContext getAccessibleContext()
    {
        if( context == null )
        {
            context = new ToolBarAccessibleContainer( this );
            context.setAccessibleName( PlayerContext.getString( "M_ContentToolbar" ) );
        }
        return context;
    }
}
