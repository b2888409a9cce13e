/*
 * Runs one of two actions on a SimDiaContainer, chosen by actionType. "skip" marks the container
 * skipped, stops autoplay and moves the page's navigation to the next step; "autoplay" turns
 * autoplay on, refreshes its button and plays the next item. Any other actionType does nothing.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ActionTask;

class SkipOrAutoplayTask extends ActionTask
{
    private final SimDiaContainer diaContainer;
    String actionType;

    private void autoplayNext()
    {
        // In review mode, an item counter past the build list size means the build has run out, so
        // it is reset before playing again.
        if(diaContainer.getReviewMode() && diaContainer.page.getItemCounter() > diaContainer.buildItems.size())
        {
            diaContainer.resetBuild();
        }
        SimDiaContainer.setAutoPlaying(diaContainer, true);
        SimDiaContainer.refreshAutoPlayButton(diaContainer);
        diaContainer.nextAutoplay();
    }

    private void skipAction()
    {
        SimDiaContainer.setSkipped(diaContainer, true);
        diaContainer.stopAutoPlay();
        diaContainer.page.getNavigationMgr().next();
    }

    public void run()
    {
        if(actionType.equals("skip"))
        {
            skipAction();
        }
        else if (actionType.equals("autoplay"))
        {
            autoplayNext();
        }
    }

    public SkipOrAutoplayTask(SimDiaContainer diaContainer, String actionType)
    {
        this.diaContainer = diaContainer;
        this.actionType = actionType;
    }

}
