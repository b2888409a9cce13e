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
                    lessonIndex = l;
                    topicIndex = t;
                    pageIndex = p;
                    stateCode = 0;
                    return true;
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

    /** The player is taken down: there is no state until the next one is made. */
    void release()
    {
        if( instance == this )
        {
            instance = null;
        }
    }
}
