package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The navigation bar's page location ("Page 3 / 10"), loaded by name: the number of the page on
 * show and the number of pages of the course.
 */
public class w extends TextItemAwt implements TextItem
{
    public void refresh()
    {
        PlayerState state = ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState();
        if( state.getCurrentIndex() < 0 )
        {
            setText( "" );
            return;
        }
        // as the parts' page indicators put it: "<indicator> n <last> / m", the label left out when it is empty
        String last = PlayerContext.getString( "M_8x6LastPageIndicator" );
        setText( PlayerContext.getString( "M_8x6PageIndicator" ) + " " + ( state.getCurrentIndex() + 1 )
            + ( last.length() > 0 ? " " + last : "" ) + " / " + state.getPageCount() );
        // the bar's panel has no layout: the item takes the place and size its style gives it
        setBounds( getAttrX(), getAttrY(), (int)getAttrWidth(), getAttrHeight() );
        repaint();
    }
}
