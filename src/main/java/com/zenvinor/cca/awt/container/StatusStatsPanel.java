package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The status container's stats (a status_stats_container): its text item (status_pages_seen)
 * shows how many of the course's pages the learner has seen; updateValues brings it up to date.
 */
public class StatusStatsPanel extends ContainerAwt
{
    public void init( com.zenvinor.cca.io.courseinterface.ContainerData data )
    {
        super.init( data );
        updateValues( false );
    }

    /** Shows the pages seen now (repaint: also repaints the text). */
    public void updateValues( boolean repaint )
    {
        TextItemAwt text = (TextItemAwt)ComponentUtil.findById( getChildComponents(), "status_pages_seen" );
        PlayerState state = PlayerState.getInstance();
        if( text != null && state != null )
        {
            text.setText( PlayerContext.getText( "M_CC_PagesSeen" ) + " " + state.getVisitedPageCount() + " / " + state.getPageCount() );
            if( repaint )
            {
                text.repaint();
            }
        }
    }
}
