package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Label;

/**
 * The course map's completion progress (setting COMPLETION_PROGRESS): "Course pages seen: n%",
 * shown above the map's header while the map is disabled.
 */
public class ProgressContainer extends ContainerAwt
{
    private final Label text = new Label();

    public static ProgressContainer create( String name )
    {
        ProgressContainer container = new ProgressContainer();
        container.setName( name );
        container.resetState();
        return container;
    }

    public ProgressContainer()
    {
        setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT ) );
        add( text );
    }

    /** Shown while the map is disabled (status false). */
    public void applyState( boolean status )
    {
        resetState();
        setVisible( !status );
    }

    /** Counts the pages seen afresh. */
    public void resetState()
    {
        CoursePlayer player = (CoursePlayer)PlayerContext.getPlayer();
        int total = player.getPlayerState().getPageCount();
        int seen = player.getCourseStatsRecorder().getVisitedCount();
        text.setText( PlayerContext.getMessage( "M_CompletionProgress" ) + ( total == 0 ? 0 : seen * 100 / total ) + "%" );
    }
}
