/*
 * Action behind a show-me page's button: it hides the retry item, calls hideNasbaFeedback to fill
 * in and lock the answer, and repaints the input field when there is one.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;

public class ShowMeAction extends ActionTask {

    private final ShowMePage page;

    public void run()
    {
        ((ShortAnswerPage)page).retryItem.setVisible(false);
        page.hideNasbaFeedback();
        if (((ShortAnswerPage)page).inputItem != null)
        {
            ((ShortAnswerPage)page).inputItem.clippedPaint();
        }

    }

    protected ShowMeAction(ShowMePage page) {
        this.page = page;
    }

}
