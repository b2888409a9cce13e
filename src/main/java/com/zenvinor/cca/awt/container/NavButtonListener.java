package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ImageItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action of a button of the learning points panel's navigation: next topic goes to the first
 * page of the next learning point, previous topic to the first page of the one before, and the
 * topic info button to the first page of the current one.
 */
class NavButtonListener implements ActionListener
{
    private final NavButtonsContainerAwt container;
    private final ImageItem button;

    NavButtonListener( NavButtonsContainerAwt container, ImageItem button )
    {
        this.container = container;
        this.button = button;
    }

    public void actionPerformed( ActionEvent e )
    {
        PlayerState state = ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState();
        int current = state.getCurrentIndex();
        if( current < 0 )
        {
            return;
        }
        int target;
        if( button == container.nextButton )
        {
            target = topicStart( state, current );
            while( target < state.getPageCount() && sameTopic( state, target, current ) )
            {
                target++;
            }
            if( target >= state.getPageCount() )
            {
                return;
            }
        }
        else if( button == container.prevButton )
        {
            target = topicStart( state, current ) - 1;
            if( target < 0 )
            {
                return;
            }
            target = topicStart( state, target );
        }
        else
        {
            target = topicStart( state, current );
        }
        state.navigateTo( new NavigationTarget( state.getPageStub( target ).getId() ) );
    }

    /** The index of the first page of the learning point that the page at index belongs to. */
    private static int topicStart( PlayerState state, int index )
    {
        int start = index;
        while( start > 0 && sameTopic( state, start - 1, index ) )
        {
            start--;
        }
        return start;
    }

    private static boolean sameTopic( PlayerState state, int a, int b )
    {
        String first = state.getPageStub( a ).getLearningPointId();
        String second = state.getPageStub( b ).getLearningPointId();
        return first == null ? second == null : first.equals( second );
    }
}
