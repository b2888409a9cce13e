package com.zenvinor.legacy.awt.assess;

/**
 * A question as the test's index shows it (004 AssessmentQuestionItem): how its entry shows it
 * (0 not chosen, 1 with its score, 2 with the answer-later mark, 3 a plain entry), its score, and
 * what frees it when the index lets it go.
 */
public interface AssessmentContent
{
    int getIndexMode();

    double getScore();

    void releaseResources();
}
