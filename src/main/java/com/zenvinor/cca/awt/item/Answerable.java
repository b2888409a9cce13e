package com.zenvinor.cca.awt.item;

/**
 * An item that the learner answers on a question page (AssessmentPage): the page resets it for
 * an attempt, tells it the page's mode, scores it (how many of its answers are right, of how
 * many) and, after the attempt, has it show its state (its answer and the key).
 */
public interface Answerable
{
    String getID();

    void setHighlighted( boolean highlighted );

    void clippedPaint();

    /** The page's mode: 0 normal, 2 review, 3 check. */
    void setPageMode( int mode );

    /** Clears the learner's answer for a new attempt. */
    void reset();

    void resetVisibility();

    /** After an attempt: attemptsComplete when no more attempts follow; showAnswer when the key may be shown. */
    void updateState( boolean attemptsComplete, boolean showAnswer );

    boolean isAnswered();

    /** How many of the item's answers are right. */
    int getCorrectCount();

    /** How many answers the item counts. */
    int getPossibleCount();

    /** Whether the learner chose the item. */
    boolean isCorrect();

    /** The key: whether the item is a right answer. */
    boolean isCorrectItem();

}
