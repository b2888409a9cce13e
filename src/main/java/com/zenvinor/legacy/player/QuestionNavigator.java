package com.zenvinor.legacy.player;

import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.io.course.Page;

/**
 * Opens a question of the test taken from its index (004 assess/AssessmentQuestionItem): the
 * question chosen by its number (0: the test's first question; the index numbers its questions in
 * the order of the topic's pages), and, in a page of several questions, the one of them.
 */
public class QuestionNavigator
{
    private final PlayerController controller;
    private int questionIndex;
    private int subQuestion = -1;
    private Object subQuestionPage;

    QuestionNavigator( PlayerController controller )
    {
        this.controller = controller;
    }

    public void setQuestionIndex( int index )
    {
        questionIndex = index;
        subQuestion = -1;
        subQuestionPage = null;
    }

    public int getQuestionIndex()
    {
        return questionIndex;
    }

    /** The question i of the page's questions (1a, 1b ...) is the one shown when its page opens. */
    public void setSubQuestion( int i, Object page )
    {
        subQuestion = i;
        subQuestionPage = page;
    }

    /** The page of the test's topic that holds question n; -1 when the test has no such question. */
    public static int pageOfQuestion( TestSession test, int n )
    {
        Page[] pages = test == null ? null : test.getTopic().getPages();
        for( int i = 0, q = 0; pages != null && i < pages.length; i++ )
        {
            if( pages[i] instanceof CourseData && q++ == n )
            {
                return i;
            }
        }
        return -1;
    }

    /** The chosen question's page takes the place of the page shown (the test's status page). */
    public void showQuestion()
    {
        TestSession test = controller.getCurrentTest();
        int page = pageOfQuestion( test, questionIndex );
        if( page >= 0 )
        {
            controller.showQuestionPage( test.getLessonIndex(), test.getTopicIndex(), page );
        }
        controller.setNavigating( false );
    }
}
