package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.io.course.CourseContainerData;
import com.zenvinor.cca.io.course.CourseItemData;
import com.zenvinor.cca.io.courseinterface.PageItemDescriptor;
import com.zenvinor.cca.util.PageDataUtil;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The completion summary on the course end page (with COMPLETION_SUMMARY on): the course's
 * completion criteria and how much of the course the learner has seen, brought up to date each
 * time the end page shows (update).
 */
public class CompletionCriteriaContainer extends ContainerAwt
{
    public static final String CATEGORY = "completion_criteria_container";

    /** The container's data: its criteria text and its progress line. */
    public static CourseContainerData createData( String id )
    {
        CourseContainerData data = new CourseContainerData( id, "containerstyle_completion_criteria", CATEGORY );
        data.setItemType( CATEGORY );
        CourseItemData criteria = PageDataUtil.createItem( "text_item", "", "completionCriteria_id", "itemstyle_completion_criteria_text" );
        CourseItemData progress = PageDataUtil.createItem( "text_item", "", "completionProgress_id", "itemstyle_completion_criteria_text" );
        data.setItems( new PageItemDescriptor[] { criteria, progress } );
        return data;
    }

    /** Shows the criteria and the part of the course seen so far. */
    public void update()
    {
        com.zenvinor.cca.awt.item.PageItemAwt criteria = getItemById( "completionCriteria_id" );
        com.zenvinor.cca.awt.item.PageItemAwt progress = getItemById( "completionProgress_id" );
        if( criteria instanceof com.zenvinor.cca.awt.item.TextItemAwt )
        {
            ( (com.zenvinor.cca.awt.item.TextItemAwt)criteria ).setText( PlayerContext.getString( "M_CompletionCriteria" + com.zenvinor.shared.util.AppSettings.getInstance().getCompletionCriteria() ) );
        }
        if( progress instanceof com.zenvinor.cca.awt.item.TextItemAwt )
        {
            int percent = new com.zenvinor.cca.io.coursestats.CourseStatsRecorder().getPercentComplete( false );
            ( (com.zenvinor.cca.awt.item.TextItemAwt)progress ).setText( PlayerContext.getString( "M_CompletionProgress" ) + " " + percent + "%" );
        }
        repaint();
    }

    private com.zenvinor.cca.awt.item.PageItemAwt getItemById( String id )
    {
        com.zenvinor.cca.awt.PageAwt page = com.zenvinor.cca.util.AwtUtil.findPage( this );
        return page == null ? null : page.getPageItemById( id );
    }
}
