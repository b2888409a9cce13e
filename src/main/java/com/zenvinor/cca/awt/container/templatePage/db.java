package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;

/**
 * A question page of a test, as the test status page's index lists it (007 assess/AssessmentIndex,
 * assess/k): its answer state and its score. The class is named by its users, so it keeps its short name.
 */
public abstract class db extends PageAwt
{
    /** Not answered yet. */
    public static final int NOT_ANSWERED = 0;
    /** Answered (submitted). */
    public static final int ANSWERED = 1;
    /** Put off with Answer Later. */
    public static final int ANSWER_LATER = 2;

    /** NOT_ANSWERED, ANSWERED or ANSWER_LATER. */
    public abstract int getAnswerState();

    /** The page's score (trueScore: unweighted, 100 for a passed page). */
    public abstract double getScore( boolean trueScore );
}
