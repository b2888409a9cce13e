package com.zenvinor.cca.player;

/**
 * The player as a test (003 CourseNavigator) sees it: the cache of the test's pages and the
 * course. The course file is read whole when the player starts, so a test's pages are never
 * loaded later (no deferred loading).
 */
public class PlayerHost
{
    public final PageCache pageCache;
    private final CourseRef courseRef;

    public PlayerHost( PlayerState state )
    {
        this.pageCache = new PageCache( state );
        this.courseRef = new CourseRef( state );
    }

    public PageCache getPageCache()
    {
        return pageCache;
    }

    public CourseRef getCourseRef()
    {
        return courseRef;
    }

    public boolean isDeferredLoading()
    {
        return false;
    }
}
