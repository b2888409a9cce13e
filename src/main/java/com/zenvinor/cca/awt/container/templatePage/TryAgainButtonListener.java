package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;

/**
 * The Try Again button of a question page: the test notes the action (78, try again) and the
 * page is readied for another attempt (AssessmentPage.prepareForAttempt).
 */
class TryAgainButtonListener extends ActionTask
{
    private final AssessmentPage page;

    TryAgainButtonListener( AssessmentPage page )
    {
        this.page = page;
    }

    public void run()
    {
        page.getNavigationMgr().getAssessmentTracker().setLastAction( 78 );
        page.prepareForAttempt();
    }
}
