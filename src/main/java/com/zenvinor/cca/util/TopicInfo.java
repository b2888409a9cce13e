package com.zenvinor.cca.util;

import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

/**
 * One page of the course as the course map lists it (a page stub of the course file): its title,
 * and whether it has been seen (the course stats' visited pages) or scored.
 */
public class TopicInfo
{
    private final CourseItem stub;

    public TopicInfo( CourseItem stub )
    {
        this.stub = stub;
    }

    public String getPageId()
    {
        return stub.getId();
    }

    public String getName()
    {
        String title = stub instanceof CourseInitParams ? ( (CourseInitParams)stub ).getTitle() : stub.getAttribute( "title" );
        return title == null ? stub.getId() : title;
    }

    /** Whether the page has been shown in this session. */
    public boolean getTopicState()
    {
        return ( (CoursePlayer)PlayerContext.getPlayer() ).getCourseStatsRecorder().isVisited( stub.getId() );
    }

    /** The page's score in percent (its "score" attribute), -1 when it has none. */
    public double getTopicScore()
    {
        String score = stub.getAttribute( "score" );
        return score == null ? -1 : Double.parseDouble( score );
    }
}
