package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;

/** The Done button of a question page: the learner's answer is submitted (AssessmentPage.submitAttempt). */
class DoneButtonListener extends ActionTask
{
    private final AssessmentPage page;

    DoneButtonListener( AssessmentPage page )
    {
        this.page = page;
    }

    public void run()
    {
        page.submitAttempt();
    }
}
