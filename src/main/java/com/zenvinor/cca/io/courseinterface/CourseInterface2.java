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
}
