package com.zenvinor.cca.io.courseinterface;

/**
 * The data of a page as a whole (its items, attributes and behaviors): what the navigation bar
 * and the panels are handed when they follow the page on show.
 */
public interface CourseInterface2 extends CourseInterface
{
    /** The lesson the page belongs to: the course the player has loaded. */
    default Course getLesson()
    {
        return ( (com.zenvinor.cca.player.CoursePlayer)com.zenvinor.shared.player.PlayerContext.getPlayer() ).getPlayerState().getCourse();
    }

    /**
     * The id of the learning point (the topic) that the page belongs to: the one whose page stubs
     * hold the page's id; null for a page of none.
     */
    default String getTopicId()
    {
        LearningPoint[] points = getLesson().getLearningPoints();
        for( int i = 0; i < points.length; i++ )
        {
            CourseItem[] stubs = points[i].getPageStubs();
            for( int j = 0; j < stubs.length; j++ )
            {
                if( stubs[j].getId().equals( getId() ) )
                {
                    return points[i].getId();
                }
            }
        }
        return null;
    }

    /** The id of the lesson the page belongs to: the one set on it (a child page's), else the course's. */
    default String getLessonId()
    {
        String id = getAttributes().getString( "lessonId" );
        return id != null ? id : getLesson().getId();
    }
}
