/*
 * Builds the course map's header as a two-column grid: the course title and a line giving pages
 * seen against the total sit in the left column, and the back button spans both rows on the right.
 * build starts from an empty header each time, so setCourseInterface and onRefresh both redraw it
 * with the counts as they are now.
 */
package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.item.HeaderItem;
import com.zenvinor.cca.awt.item.NavItem;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.TextUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The course map's header: the course title, how many of its pages have been seen, and the
 * button back to the course page.
 */
public class MapHeader extends BaseMapContainer
{
    private HeaderItem countItem;

    public void setCourseInterface( CourseInterface courseItem )
    {
        pageInterface = courseItem;
        build();
    }

    public void onRefresh()
    {
        build();
    }

    public void build()
    {
        removeAll();
        // With no course set, the header stays empty.
        if( pageInterface == null )
        {
            return;
        }
        CoursePlayer player = (CoursePlayer)PlayerContext.getPlayer();
        int total = player.getPlayerState().getPageCount();
        int seen = player.getCourseStatsRecorder().getVisitedCount();
        headerItem = new HeaderItem( ( (Course)pageInterface ).getTopicTitle(), true );
        // The message's |1 is replaced by the seen count and |2 by the total, so 5 visited of 12
        // pages fills in 5 and 12.
        countItem = new HeaderItem( TextUtil.replace( TextUtil.replace( PlayerContext.getMessage( "M_CourseMapVisited" ), "|1", String.valueOf( seen ) ), "|2", String.valueOf( total ) ), false );
        navItem = new NavItem( PlayerContext.getMessage( "M_CourseMapBack" ) );
        constraints.insets = new Insets( 4, 10, 4, 10 );
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        layout.setConstraints( headerItem, constraints );
        add( headerItem );
        constraints.gridy = 1;
        layout.setConstraints( countItem, constraints );
        add( countItem );
        constraints.gridx = 1;
        constraints.gridy = 0;
        // The back button covers rows 0 and 1; gridheight is set back to 1 afterwards because the
        // same constraints object is used again on the next build.
        constraints.gridheight = 2;
        constraints.weightx = 0;
        constraints.anchor = GridBagConstraints.EAST;
        layout.setConstraints( navItem, constraints );
        add( navItem );
        constraints.gridheight = 1;
        validate();
    }

    public HeaderItem getCountItem()
    {
        return countItem;
    }
}
