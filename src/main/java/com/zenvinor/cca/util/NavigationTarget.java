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

    // The scope of the target, as the score report (007 TestSummaryReport) reads it: the course file
    // is one topic without lessons; its start page stands for the course, any other page for the topic
    // (a test page too).

    public boolean isCourseTarget()
    {
        return isStart();
    }

    public boolean isCourseTestTarget()
    {
        return false;
    }

    public boolean isLessonTarget()
    {
        return false;
    }

    public boolean isLessonTestTarget()
    {
        return false;
    }

    public boolean isTopicTarget()
    {
        return !isStart();
    }

    public boolean isTopicTestTarget()
    {
        return false;
    }

    public boolean isStart()
    {
        return pageId == null || pageId.length() == 0;
    }
}
