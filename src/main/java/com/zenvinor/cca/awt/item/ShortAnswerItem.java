package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;

/**
 * An answer of a short answer page (002 AnswerItem, category "short_answer"): the text that a
 * typed answer is compared with. A graded answer (isCorrect) passes the page; an ungraded one
 * only picks the feedback that its "showWith" behaviors show. The preferred answer is the
 * primary one, which the show-me page fills in.
 */
public interface ShortAnswerItem
{
    boolean isCorrect();

    boolean isPreferredAnswer();

    String getAnswerValue();

    void setVisible( boolean visible );

    CourseInterface getData();

    /** The page's names: graded is a correct answer. */
    default boolean isGraded()
    {
        return isCorrect();
    }

    /** The primary answer is the preferred one. */
    default boolean isPrimary()
    {
        return isPreferredAnswer();
    }

    /** An answer (not an information item) is a graded one. */
    default boolean isAnswer()
    {
        return isCorrect();
    }

    default String getAnswer()
    {
        return getAnswerValue();
    }
}
