/*
 * Holds a page request's kind code and course id, both fixed at construction, and answers which
 * kind it is with one test per constant. The constructor also sets the inherited end-page flag
 * from the kind, so it starts true only when the kind is END.
 */
package com.zenvinor.cca.util;

/**
 * A request for one of the player's special pages (PageManager.getPage): which page, and the
 * course it belongs to. The end page's request also says what ends (CommonPageData).
 */
public class PageInfo extends CommonPageData
{
    /**
     * Kind codes run from 1 to 10. The constructor accepts any int, and for a value outside that
     * range every is...Page test returns false.
     */
    public static final int TRANSITION = 1;
    public static final int END = 2;
    public static final int PRETEST_SUMMARY = 3;
    public static final int POSTTEST_SUMMARY = 4;
    public static final int TEST_STATUS = 5;
    public static final int INDEX = 6;
    public static final int TRANSCRIPT = 7;
    public static final int ABOUT = 8;
    public static final int COURSE_MAP = 9;
    public static final int STARTUP = 10;

    private final int kind;
    private final String courseId;

    public PageInfo( int kind, String courseId )
    {
        this.kind = kind;
        this.courseId = courseId;
        // The flag is derived here once: PageInfo(END, id) passes true, and PageInfo(TRANSITION,
        // id) passes false.
        setEndPage( kind == END );
    }

    public int getKind()
    {
        return kind;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public boolean isTransitionPage()
    {
        return kind == TRANSITION;
    }

    public boolean isPreTestSummary()
    {
        return kind == PRETEST_SUMMARY;
    }

    public boolean isPostTestSummary()
    {
        return kind == POSTTEST_SUMMARY;
    }

    public boolean isTestStatusPage()
    {
        return kind == TEST_STATUS;
    }

    public boolean isIndexPage()
    {
        return kind == INDEX;
    }

    public boolean isTranscriptPage()
    {
        return kind == TRANSCRIPT;
    }

    public boolean isAboutPage()
    {
        return kind == ABOUT;
    }

    public boolean isCourseMapPage()
    {
        return kind == COURSE_MAP;
    }

    public boolean isStartupPage()
    {
        return kind == STARTUP;
    }
}
