package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;

/**
 * The kind of the page on show, as the navigation bar reads it to choose its buttons: a content
 * page (the default) or one of the player's own pages, which set their state when they are shown
 * (course start 80, test start 83, test question 84, test status 85, summaries 86/87, learning
 * points 88, course end 89).
 */
public class PageState
{
    public static final int CONTENT = 0;
    public static final int COURSE_START = 80;
    public static final int TEST_START = 83;
    public static final int TEST_QUESTION = 84;
    public static final int TEST_STATUS = 85;
    public static final int TEST_SUMMARY = 86;
    public static final int SCORE_SUMMARY = 87;
    public static final int LEARNING_POINTS = 88;
    public static final int COURSE_END = 89;

    private final PlayerState session;
    private int state = CONTENT;

    PageState( PlayerState session )
    {
        this.session = session;
    }

    public int getState()
    {
        return state;
    }

    /** Set by a page of the player's own when it is shown; content pages leave CONTENT. */
    public void setState( int state )
    {
        this.state = state;
    }

    /**
     * How the page shows its location ("page x of y"): 0 as the player decides, 1 always,
     * 2 never (the page's locationType attribute; 0 when it has none).
     */
    public int getLocationType()
    {
        PageAwt page = getCurrentPage();
        ItemAttributes attributes = page == null ? null : page.getPageAttributes();
        return attributes == null ? 0 : attributes.getInt( "locationType" );
    }

    public PageAwt getCurrentPage()
    {
        return session.getCurrentPage();
    }

    /** The page's code (the right panel's name for getState). */
    public int getPageCode()
    {
        return getState();
    }

    /** The course the page belongs to (the player loads it as CourseData). */
    public com.zenvinor.cca.io.course.CourseData getCourse()
    {
        return (com.zenvinor.cca.io.course.CourseData)session.getCourse();
    }

    /** How the page was reached: 1 the course was resumed at it, 0 otherwise. */
    public int getLoadType()
    {
        return session.getLoadType();
    }

    // The assessment toolbar reads the page state as the node of the page on show.

    /** The page's kind (getState). */
    public int getNodeType()
    {
        return getState();
    }

    /**
     * How the page's questions are restricted (the page's restrictType attribute): 0 a question of
     * a lesson, seen in review mode (feedback, Try Again); by default 2 for a page of a test.
     */
    public int getRestrictType()
    {
        PageAwt page = getCurrentPage();
        ItemAttributes attributes = page == null ? null : page.getPageAttributes();
        if( attributes != null && attributes.getOptionalString( "restrictType" ) != null )
        {
            return attributes.getInt( "restrictType" );
        }
        return session.isPretest() || session.isPosttest() ? 2 : 0;
    }

    /** The page's test type: 1 for a page of a test (pre or post test), -1 for a page outside one. */
    public int getTestType()
    {
        return session.isPretest() || session.isPosttest() ? 1 : -1;
    }

    /** The page's type: 1 for a page of a test (pre or post test: not bookmarked), 0 for a lesson page. */
    public int getType()
    {
        return session.isPretest() || session.isPosttest() ? 1 : 0;
    }

    /** The page's kind (getState). */
    public int getKind()
    {
        return getState();
    }
}
