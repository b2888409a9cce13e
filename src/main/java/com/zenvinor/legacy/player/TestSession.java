package com.zenvinor.legacy.player;

import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.io.course.Page;
import com.zenvinor.legacy.io.courseinterface.TopicState;

import java.util.Hashtable;

/**
 * A test the learner takes: the topic that is the test (its type says which: 18 course pre-test, 19
 * course test, 20 lesson pre-test, 21 lesson test, 22 topic pre-test, 23 topic test), where it
 * stands, and the learner's result on each of its questions (its question pages) as they are left.
 * The score is the share of its questions answered right, in percent.
 */
public class TestSession
{
    private final TopicState topic;
    private final int lessonIndex;
    private final int topicIndex;
    /** Page index -> Boolean: answered right. */
    private final Hashtable results = new Hashtable();
    private boolean finished;

    public TestSession( TopicState topic, int lessonIndex, int topicIndex )
    {
        this.topic = topic;
        this.lessonIndex = lessonIndex;
        this.topicIndex = topicIndex;
    }

    /** A topic is a test when its type is one of the test types (18-23). */
    public static boolean isTest( TopicState topic )
    {
        return topic != null && topic.getType() >= 18 && topic.getType() <= 23;
    }

    public TopicState getTopic()
    {
        return topic;
    }

    public int getLessonIndex()
    {
        return lessonIndex;
    }

    public int getTopicIndex()
    {
        return topicIndex;
    }

    public int getTestType()
    {
        return topic.getType();
    }

    /** The even test types are pre-tests. */
    public boolean isPretest()
    {
        return getTestType() % 2 == 0;
    }

    /** The learner left the question of the page index having answered it (right or wrong); an unanswered one is not recorded. */
    public void record( int pageIndex, boolean answered, boolean correct )
    {
        if( !finished && answered )
        {
            results.put( new Integer( pageIndex ), Boolean.valueOf( correct ) );
        }
    }

    /** Number of the test's questions (its question pages). */
    public int getQuestionCount()
    {
        Page[] pages = topic.getPages();
        int n = 0;
        for( int i = 0; pages != null && i < pages.length; i++ )
        {
            if( pages[i] instanceof CourseData )
            {
                n++;
            }
        }
        return n;
    }

    /**
     * The views of the test's question pages, in their order, for its index (004 TestStatusPage):
     * an answered question is a plain entry (index mode 3), one not answered yet carries the
     * answer-later mark (mode 2).
     */
    public com.zenvinor.legacy.awt.Page[] getQuestions()
    {
        Page[] pages = topic.getPages();
        java.util.Vector views = new java.util.Vector();
        for( int i = 0; pages != null && i < pages.length; i++ )
        {
            if( pages[i] instanceof CourseData )
            {
                com.zenvinor.legacy.awt.Page view = pages[i].createPage( PlayerController.getInstance() );
                if( view instanceof com.zenvinor.legacy.awt.assess.AssessPlayerFrame )
                {
                    ( (com.zenvinor.legacy.awt.assess.AssessPlayerFrame)view ).setIndexMode( results.containsKey( new Integer( i ) ) ? 3 : 2 );
                }
                views.addElement( view );
            }
        }
        com.zenvinor.legacy.awt.Page[] questions = new com.zenvinor.legacy.awt.Page[views.size()];
        views.copyInto( questions );
        return questions;
    }

    public int getAnsweredCount()
    {
        return results.size();
    }

    public int getCorrectCount()
    {
        int n = 0;
        for( java.util.Enumeration e = results.elements(); e.hasMoreElements(); )
        {
            if( ( (Boolean)e.nextElement() ).booleanValue() )
            {
                n++;
            }
        }
        return n;
    }

    /** The score: questions answered right of all questions, in percent (0 for a test without questions). */
    public double getScore()
    {
        int total = getQuestionCount();
        return total == 0 ? 0 : getCorrectCount() * 100.0 / total;
    }

    /** The test ends: its score is recorded in its topic (as a pre-test's for a pre-test). */
    public void finish()
    {
        if( !finished )
        {
            finished = true;
            topic.recordScore( getScore(), isPretest() );
        }
    }

    public boolean isFinished()
    {
        return finished;
    }

    /** The summary of the test is shown again with the scores as they are now. */
    public void refresh()
    {
        PlayerController controller = PlayerController.getInstance();
        if( controller != null )
        {
            controller.showTestSummary( finished ? 103 : 0 );
        }
    }
}
