package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Container;

/**
 * Where the screen reader finds the feedback of the question page on show: its feedback item is
 * the page's first shown item of feedback that takes the focus (a question page has it take the
 * focus when it shows: setOverrideFocus).
 */
public class FeedbackPanel
{
    /** The page's feedback item that takes the focus, or null when it shows none. */
    public FocusableItem getFeedbackItem()
    {
        PlayerContext player = PlayerContext.getPlayer();
        PageAwt page = player instanceof CoursePlayer ? ( (CoursePlayer)player ).getPlayerState().getCurrentPage() : null;
        return page == null ? null : find( page );
    }

    private static FocusableItem find( Container container )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( !components[i].isVisible() )
            {
                continue;
            }
            if( components[i] instanceof FocusableItem && components[i] instanceof PageItemAwt
                && ( (PageItemAwt)components[i] ).isAssessmentFeedbackItem() )
            {
                return (FocusableItem)components[i];
            }
            if( components[i] instanceof Container )
            {
                FocusableItem found = find( (Container)components[i] );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }
}
