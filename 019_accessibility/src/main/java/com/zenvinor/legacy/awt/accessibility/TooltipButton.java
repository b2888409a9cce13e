/*
 * Toolbar button exposed through a TooltipButtonAccessible created on first request. Both
 * constructors store the tooltip message for the button name as the accessible name and a matching
 * description message. reset clears the context, so the next request makes a new one.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.ToolbarButton;
import com.zenvinor.legacy.player.ButtonDescriptor;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class TooltipButton extends ToolbarButton implements Accessible
{

    AccessibleContext accessibleContext = null;

    public void reset()
    {
        super.reset();
        accessibleContext = null;

    }

    public TooltipButton( ButtonDescriptor descriptor,
                          PlayerController playerController )
    {
        super( descriptor, playerController );
        // buttonName is read after the superclass constructor has run; a buttonName of Next looks
        // up M_NextToolTip and M_NextDescription.
        getAccessibleContext().setAccessibleName( PlayerContext.getInstance().getMessage(
                "M_" + buttonName + "ToolTip" ) );
        getAccessibleContext().setAccessibleDescription( PlayerContext.getInstance()
                .getMessage( "M_" + buttonName + "Description" ) );
    }

    public TooltipButton( String name, ActionListener al, String text,
                          boolean drawGlyph, PlayerController playerController,
                          ButtonDescriptor tooltipText )
    {
        super( name, al, text, drawGlyph, playerController, tooltipText );
        // Here the keys come from the name argument. As in the other constructor, the message is
        // stored as it is, with no cleaning and no fallback when it is empty.
        getAccessibleContext().setAccessibleName( PlayerContext.getInstance().getMessage(
                "M_" + name + "ToolTip" ) );
        getAccessibleContext().setAccessibleDescription( PlayerContext.getInstance()
                .getMessage( "M_" + name + "Description" ) );
    }

    public AccessibleContext getAccessibleContext()
    {
        if ( accessibleContext == null )
            accessibleContext = new TooltipButtonAccessible( this );
        return accessibleContext;
    }
}
