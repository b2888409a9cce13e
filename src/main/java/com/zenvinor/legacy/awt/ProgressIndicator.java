package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Label;

/**
 * Shows where the learner is in the topic: "Page 2 of 3" (M_8x6PageIndicator, M_8x6LastPageIndicator).
 */
public class ProgressIndicator extends Label
{
    /** Shows the navigation state's place; empty while there is none. */
    public void refresh()
    {
        NavigationState state = NavigationState.getInstance();
        if( state == null )
        {
            setText( "" );
            return;
        }
        setText( PlayerContext.getString( "M_8x6PageIndicator" ) + " " + ( state.getPageIndex() + 1 ) + " "
            + PlayerContext.getString( "M_8x6LastPageIndicator" ) + " " + state.getCurrentItem().getPages().length );
    }
}
