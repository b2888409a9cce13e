package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;

/**
 * The "nextQuestion" button of a challenge's video question page (003 ChallengeVideoPage): once an
 * answer is chosen, it moves on to the challenge's next child page, or back to the challenge after
 * the last question (the button then reads "M_Summation").
 */
public class NextQuestionAction extends ActionTask
{
    private final ChallengeVideoPage page;

    public NextQuestionAction( ChallengeVideoPage page )
    {
        this.page = page;
    }

    public void run()
    {
        page.goToNextChildOrExit();
    }
}
