/*
 * Runs a page navigation action chosen by string: "skip" stops autoplay and moves to the next
 * page, "autoplay" restarts the autoplay loop, and any other string does nothing.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ActionTask;

class NavigationCommand extends ActionTask
{
    public void run()
    {
        if(action.equals("skip"))
            runSkip();
        else if(action.equals("autoplay"))
            runAutoPlay();
    }

    public NavigationCommand(SimDiaPage inPage, String inAction)
    {
        page = inPage;
        action = inAction;
    }

	private void runAutoPlay() {
		// In review mode the build is reset first when the page's item counter exceeds the number
		// of built items.
		if (page.isReviewMode()
				&& page.page.getItemCounter() > page.buildItems.size()) {
			page.resetBuild();
		}
		page.autoPlayInProgress = true;
		SimDiaPage.refreshAutoPlay(page);
		page.autoPlayLoop();
	}

	private void runSkip()
    {
        page.skip = true;
        page.stopAutoPlay();
        page.page.getNavigationMgr().goToNext();
    }

    private final SimDiaPage page;
    String action;
}
