package com.zenvinor.cca.util;

/**
 * The location of a page in the course: the page named by its id (the 002 and 009 name of a
 * navigation target). Two locations of the same page are equal.
 */
public class LocationId extends NavigationTarget
{
    public LocationId( String pageId )
    {
        super( pageId );
    }

    // A test's locations (LocationFactory, 003 CourseNavigator): the test itself (a pretest or test
    // of the course, a lesson or a topic, named by its ref), its start and result pages, its summary.

    public static final int PAGE = 0, COURSE_PRETEST = 1, COURSE_TEST = 2, LESSON_PRETEST = 3, LESSON_TEST = 4,
        TOPIC_PRETEST = 5, TOPIC_TEST = 6, TEST_START = 7, TEST_RESULT = 8, TEST_SUMMARY = 9;

    private int kind = PAGE;
    private String ref;
    private boolean testPrep;
    private LocationId parent;

    /** A test's location of that kind; ref names its lesson or topic. */
    public LocationId( int kind, String ref, String pageId )
    {
        super( pageId );
        this.kind = kind;
        this.ref = ref;
    }

    public int getKind()
    {
        return kind;
    }

    /** The key that names the location: a page's id; a test's kind, ref and page. */
    public String getKey()
    {
        return kind == PAGE ? getPageId() : kind + ":" + ref + ":" + getPageId();
    }

    /** A page is shown there (a question, or a test's start, result or summary page). */
    public boolean isPageLocation()
    {
        return kind == PAGE ? getPageId() != null : kind >= TEST_START;
    }

    public boolean isResultPage()
    {
        return kind == TEST_RESULT;
    }

    public String getPageName()
    {
        return getPageId() == null ? "" : getPageId();
    }

    public boolean isCoursePretest()
    {
        return kind == COURSE_PRETEST;
    }

    public boolean isCourseTest()
    {
        return kind == COURSE_TEST;
    }

    public boolean isLessonPretest()
    {
        return kind == LESSON_PRETEST;
    }

    public boolean isLessonTest()
    {
        return kind == LESSON_TEST;
    }

    public boolean isTopicPretest()
    {
        return kind == TOPIC_PRETEST;
    }

    public boolean isTopicTest()
    {
        return kind == TOPIC_TEST;
    }

    public boolean isLessonLocation()
    {
        return kind == LESSON_PRETEST || kind == LESSON_TEST;
    }

    public boolean isTopicLocation()
    {
        return kind == TOPIC_PRETEST || kind == TOPIC_TEST;
    }

    public String getLessonRef()
    {
        return ref;
    }

    public String getTopicRef()
    {
        return ref;
    }

    /** A test prep run (the course test as practice, setting TEST_PREP_MODE). */
    public boolean isTestPrep()
    {
        return testPrep;
    }

    public void setTestPrep( boolean testPrep )
    {
        this.testPrep = testPrep;
    }

    /** The location this one stands in (a question's objective), or null. */
    public LocationId getParent()
    {
        return parent;
    }

    public void setParent( LocationId parent )
    {
        this.parent = parent;
    }

    public boolean equals( Object o )
    {
        if( !( o instanceof LocationId ) )
        {
            return false;
        }
        String other = ( (LocationId)o ).getKey();
        return getKey() == null ? other == null : getKey().equals( other );
    }

    public int hashCode()
    {
        return getKey() == null ? 0 : getKey().hashCode();
    }

    /** The page id (media are kept under it). */
    public String toString()
    {
        return String.valueOf( getPageId() );
    }
}
