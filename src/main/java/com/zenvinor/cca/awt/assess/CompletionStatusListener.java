package com.zenvinor.cca.awt.assess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The test summary's completion status button (CCA_USER_COMPLETION_NOTIFICATION_ON_TEST_SUMMARY):
 * a click shows the page again with the course's completion status as it is now.
 */
class CompletionStatusListener implements ActionListener
{
    private final TestSummaryPage page;

    CompletionStatusListener( TestSummaryPage page )
    {
        this.page = page;
    }

    public void actionPerformed( ActionEvent e )
    {
        page.updateDisplay();
    }
}
