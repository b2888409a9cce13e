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

    // The kind of place the test summary's map shows for a target (007 assess/TestSummaryMap): a
    // target of the course file is a page or the course's start, never a section, a course map's
    // completion, a lesson or a review.

    public boolean isSection()
    {
        return false;
    }

    public boolean isCMComplete()
    {
        return false;
    }

    public boolean isLesson()
    {
        return false;
    }

    public boolean isReview()
    {
        return false;
    }

    // The test status page's badge (007 assess/TestStatusHeader): the scope of the test that the
    // target begins (a course file is one topic: its tests are the topic's).

    private boolean pretest;

    /** Marks the target as the first page of a pre test; returns the target. */
    public NavigationTarget setPretest( boolean pretest )
    {
        this.pretest = pretest;
        return this;
    }

    public boolean isTopic()
    {
        return isTopicTarget() && !pretest;
    }

    public boolean isTopicPretest()
    {
        return isTopicTarget() && pretest;
    }

    public boolean isCourse()
    {
        return isCourseTarget();
    }

    public boolean isCoursePretest()
    {
        return false;
    }

    public boolean isLessonPretest()
    {
        return false;
    }
}
