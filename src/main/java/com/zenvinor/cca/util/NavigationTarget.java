package com.zenvinor.cca.util;

/**
 * A place in the course to go to: a page named by its id. A target without a page id stands
 * for the course's start page.
 */
public class NavigationTarget
{
    private final String pageId;

    public NavigationTarget( String pageId )
    {
        this.pageId = pageId;
    }

    public String getPageId()
    {
        return pageId;
    }

    public boolean isStart()
    {
        return pageId == null || pageId.length() == 0;
    }
}
