package com.zenvinor.legacy.player;

import com.zenvinor.legacy.io.course.Page;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.LessonInfo;
import com.zenvinor.legacy.io.courseinterface.TopicState;

/**
 * Where the player is in the course: the lesson, topic and page that are shown, walked in the
 * course's order (course -> lessons -> topics -> pages). There is one, made when the applet
 * loads its course and placed on the course's first page.
 * <p>
 * The state code says what kind of page is shown: 0 is a page of the course; the other codes
 * (end and transition pages 4, a test's start 5 and a test 6 ...) are set by those pages.
 */
public class NavigationState
{
    private static NavigationState instance;

    private static int stateCode;

    private final CourseInfo course;

    private int lessonIndex;
    private int topicIndex;
    private int pageIndex;

    /** Places the new state on the course's first page and makes it the player's. */
    NavigationState( CourseInfo course )
    {
        this.course = course;
        stateCode = 0;
        lessonIndex = 0;
        topicIndex = 0;
        pageIndex = -1;
        if( !step( 1 ) )
        {
            throw new IllegalArgumentException( "the course has no page" );
        }
        instance = this;
    }

    public static NavigationState getInstance()
    {
        return instance;
    }

    public static NavigationState current()
    {
        return instance;
    }

    /** Same as current. */
    public static NavigationState getCurrent()
    {
        return current();
    }

    public static int getStateCode()
    {
        return stateCode;
    }

    /** Same as getStateCode. */
    public static int getMode()
    {
        return getStateCode();
    }

    public int getLessonIndex()
    {
        return lessonIndex;
    }

    public int getTopicIndex()
    {
        return topicIndex;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public int getLessonCount()
    {
        return lessons().length;
    }

    /** The navigation's current item: the topic that is shown. */
    public TopicState getCurrentItem()
    {
        return topic();
    }

    /** The lesson that is shown. */
    public LessonInfo getCurrentLesson()
    {
        return lessons()[lessonIndex];
    }

    /**
     * The kind of test the learner is in (the test status page's type): 18 course pretest, 19
     * course test, 20 lesson pretest, 21 lesson test, 22 topic pretest, 23 topic test; 0 outside a test.
     */
    private int testType;

    public int getType()
    {
        return testType;
    }

    public void setType( int type )
    {
        testType = type;
    }

    /** Same as getType (004 TestStatusPage). */
    public int getPageType()
    {
        return testType;
    }

    /** The test being taken (set when it starts: its questions and counts show on the test status page). */
    public TestSession testState;

    public TestSession getCurrentTest()
    {
        return testState;
    }

    /** The test's questions, answered ones and rightly answered ones; -1 outside a test. */
    public int getQuestionCount()
    {
        return testState == null ? -1 : testState.getQuestionCount();
    }

    public int getAnsweredCount()
    {
        return testState == null ? -1 : testState.getAnsweredCount();
    }

    public int getCorrectCount()
    {
        return testState == null ? -1 : testState.getCorrectCount();
    }

    /** Same as getStateCode (4: an end or transition page is shown). */
    public int mode()
    {
        return getStateCode();
    }

    /** Same as getCurrentItem (on a topic's transition page: the topic it opens). */
    public TopicState getCurrentTopic()
    {
        return getCurrentItem();
    }

    /** Where playback is: this state's lesson, topic and page (the items' update(state) reads it). */
    public NavigationState getPosition()
    {
        return this;
    }

    /** The page that is shown, made by the controller from getPageData(); null until the first is shown. */
    private com.zenvinor.legacy.awt.Page currentPage;

    public com.zenvinor.legacy.awt.Page getCurrentPage()
    {
        return currentPage;
    }

    /** Same as getCurrentPage. */
    public com.zenvinor.legacy.awt.Page getPage()
    {
        return getCurrentPage();
    }

    void setCurrentPage( com.zenvinor.legacy.awt.Page page )
    {
        currentPage = page;
        shown = new int[] { lessonIndex, topicIndex, pageIndex };
    }

    /** Where the page on show stands (lesson, topic, page), kept as it is shown: a page being left reads it. */
    private int[] shown = new int[3];

    /** Where the page on show stands: lesson, topic and page index. */
    public int[] getShownPosition()
    {
        return shown.clone();
    }

    /** The topic of the page on show. */
    public TopicState getTopic()
    {
        return topics( lessons()[shown[0]] )[shown[1]];
    }

    /** The lesson of the page on show. */
    public LessonInfo getLesson()
    {
        return lessons()[shown[0]];
    }

    /** The place in the course of the topic of the page on show (1: the course's first topic). */
    public int getPrimarySort()
    {
        int n = shown[1] + 1;
        for( int i = 0; i < shown[0]; i++ )
        {
            n += topics( lessons()[i] ).length;
        }
        return n;
    }

    /** The place of the page on show in its topic (1: its first page). */
    public int getSecondarySort()
    {
        return shown[2] + 1;
    }

    /** How the current topic's content is controlled: its type (0 for a topic of plain pages). */
    public static int getControlType()
    {
        return instance == null ? 0 : instance.topic().getType();
    }

    public CourseInfo getCourse()
    {
        return course;
    }

    /** The course data of the page that is shown (the controller makes its page from it). */
    public Page getPageData()
    {
        return topic().getPages()[pageIndex];
    }

    /** Moves to the next page of the course; false (and no move) at its last page. */
    boolean next()
    {
        return step( 1 );
    }

    /** Moves to the previous page of the course; false (and no move) at its first page. */
    boolean previous()
    {
        return step( -1 );
    }

    /**
     * Moves one page forward or back in the course's order, over topics without pages; false and
     * no move when there is no page that way.
     */
    private boolean step( int direction )
    {
        int l = lessonIndex, t = topicIndex, p = pageIndex + direction;
        LessonInfo[] lessons = lessons();
        while( l >= 0 && l < lessons.length )
        {
            TopicState[] topics = topics( lessons[l] );
            while( t >= 0 && t < topics.length )
            {
                int count = pages( topics[t] ).length;
                if( p == Integer.MAX_VALUE )
                {
                    p = count - 1;
                }
                if( p >= 0 && p < count )
                {
                    return moveTo( l, t, p );
                }
                t += direction;
                p = direction > 0 ? 0 : Integer.MAX_VALUE;
            }
            l += direction;
            if( l >= 0 && l < lessons.length )
            {
                t = direction > 0 ? 0 : topics( lessons[l] ).length - 1;
            }
        }
        return false;
    }

    private TopicState topic()
    {
        return topics( lessons()[lessonIndex] )[topicIndex];
    }

    private LessonInfo[] lessons()
    {
        return course.getLessons() == null ? new LessonInfo[0] : course.getLessons();
    }

    private static TopicState[] topics( LessonInfo lesson )
    {
        return lesson.getTopics() == null ? new TopicState[0] : lesson.getTopics();
    }

    private static Page[] pages( TopicState topic )
    {
        return topic.getPages() == null ? new Page[0] : topic.getPages();
    }

    // What the navigation bar reads (the buttons' update after each page change).

    /** The topics the learner has been in (shown a page of). */
    private final java.util.Hashtable taken = new java.util.Hashtable();

    /** Same as getStateCode. */
    public static int getState()
    {
        return getStateCode();
    }

    /** Same as getStateCode. */
    public static int getStatus()
    {
        return getStateCode();
    }

    /** Sets the state code (the pages that are not the course's own set theirs: end, transition, test). */
    public static void setStateCode( int code )
    {
        stateCode = code;
    }

    /**
     * Brings the state code up to date with the page that is shown: an end of playback or topic
     * transition page (named so) is code 4.
     */
    public static void refreshStatus()
    {
        if( instance != null && ( instance.getFlag( "End of Playback", true ) || instance.getFlag( "Topic Transition", false ) ) )
        {
            stateCode = 4;
        }
    }

    /**
     * Whether the page that is shown is the one named name ("Test Status", "Topic Transition",
     * "End of Playback - Course" ...); with prefix, any page whose name begins with name
     * ("End of Playback" is each end page).
     */
    public boolean getFlag( String name, boolean prefix )
    {
        String shown = currentPage == null ? null : currentPage.getName();
        if( shown == null )
        {
            return false;
        }
        return prefix ? shown.startsWith( name ) : shown.equals( name );
    }

    /** Same as getFlag. */
    public boolean getBoolean( String name, boolean prefix )
    {
        return getFlag( name, prefix );
    }

    /** Same as getCurrentItem: the topic that is shown. */
    public TopicState getTopicState()
    {
        return getCurrentItem();
    }

    /** Number of pages of the topic that is shown. */
    public int getPageCount()
    {
        return pages( topic() ).length;
    }

    /** Index of the topic that is shown, last in its lesson. */
    public int getLastTopicIndex()
    {
        return topics( lessons()[lessonIndex] ).length - 1;
    }

    /** There is a page of the course before the one that is shown. */
    public boolean hasPrevious()
    {
        return getCurrentIndex() > 0;
    }

    /** There is a page of the course after the one that is shown. */
    boolean hasNext()
    {
        return getCurrentIndex() < getTotalCount() - 1;
    }

    /** The page shown is the last of its topic. */
    public boolean isFinal()
    {
        return pageIndex == getPageCount() - 1;
    }

    /**
     * The learner may go on from the last page of a topic (to the end page that follows it): not
     * while that page holds him (a locked page not complete).
     */
    public boolean isAllowed()
    {
        return currentPage == null || currentPage.isNavigable();
    }

    /** The page shown is a question of a test. */
    public boolean isAssessment()
    {
        return currentPage != null && currentPage.isAssessmentPage();
    }

    /** The page shown is one step of a page of linked steps (its step is the sub-page). */
    public boolean isSubPageMode()
    {
        return getPageData() instanceof com.zenvinor.legacy.io.course.LinkedPage;
    }

    /** The step shown of a page of linked steps; -1 for another page. */
    public int getSubPageIndex()
    {
        return isSubPageMode() ? ( (com.zenvinor.legacy.io.course.LinkedPage)getPageData() ).getItemIndex() : -1;
    }

    /** Number of pages of the course. */
    public int getTotalCount()
    {
        int count = 0;
        LessonInfo[] lessons = lessons();
        for( int l = 0; l < lessons.length; l++ )
        {
            TopicState[] topics = topics( lessons[l] );
            for( int t = 0; t < topics.length; t++ )
            {
                count += pages( topics[t] ).length;
            }
        }
        return count;
    }

    /** Place of the page shown among all pages of the course, from 0. */
    public int getCurrentIndex()
    {
        int index = 0;
        LessonInfo[] lessons = lessons();
        for( int l = 0; l <= lessonIndex; l++ )
        {
            TopicState[] topics = topics( lessons[l] );
            for( int t = 0; t < topics.length && ( l < lessonIndex || t < topicIndex ); t++ )
            {
                index += pages( topics[t] ).length;
            }
        }
        return index + pageIndex;
    }

    /**
     * Number of the course's topics the learner has gone through in its order: the topics before
     * the one shown, and that one too on its last page.
     */
    public int getVisitedCount()
    {
        int count = 0;
        LessonInfo[] lessons = lessons();
        for( int l = 0; l <= lessonIndex; l++ )
        {
            count += l < lessonIndex ? topics( lessons[l] ).length : topicIndex;
        }
        return isFinal() ? count + 1 : count;
    }

    /** Number of the course's topics the learner has been in (a page of it was shown). */
    public int getCompletedCount()
    {
        return taken.size();
    }

    /** Moves to the first page of the next topic of the course (over topics without pages); false and no move on the last. */
    boolean nextTopic()
    {
        int l = lessonIndex, t = topicIndex, p = pageIndex;
        pageIndex = pages( topic() ).length - 1;
        if( step( 1 ) )
        {
            return true;
        }
        lessonIndex = l;
        topicIndex = t;
        pageIndex = p;
        return false;
    }

    /** Moves to page p of topic t of lesson l; false (and no move) when the course has no such page. */
    boolean moveTo( int l, int t, int p )
    {
        LessonInfo[] lessons = lessons();
        if( l < 0 || l >= lessons.length || t < 0 || t >= topics( lessons[l] ).length || p < 0 || p >= pages( topics( lessons[l] )[t] ).length )
        {
            return false;
        }
        lessonIndex = l;
        topicIndex = t;
        pageIndex = p;
        stateCode = 0;
        taken.put( topic(), Boolean.TRUE );
        return true;
    }

    /** Moves to the first page of the topic before this one (over topics without pages); false and no move on the first. */
    boolean previousTopic()
    {
        int l = lessonIndex, t = topicIndex, p = pageIndex;
        pageIndex = 0;
        if( step( -1 ) )
        {
            pageIndex = 0;
            return true;
        }
        lessonIndex = l;
        topicIndex = t;
        pageIndex = p;
        return false;
    }

    /** The player is taken down: there is no state until the next one is made. */
    void release()
    {
        if( instance == this )
        {
            instance = null;
        }
    }
}
