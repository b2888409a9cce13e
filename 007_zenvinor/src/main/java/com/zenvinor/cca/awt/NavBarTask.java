/*
 * Runs after a navigation bar action and does nothing unless the bar reports pending items. Then,
 * when focus debugging is on, it reloads the course launch URL; otherwise it refreshes the page
 * holder and updates the buttons.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.util.ContentUtil;
import com.zenvinor.shared.util.DebugConfig;

class NavBarTask implements Runnable
{
    private final NavBarActionListener owner;


    NavBarTask(NavBarActionListener owner)
    {
        this.owner = owner;
    }


    public void run()
    {
        // A pending count of zero ends the run with no change.
        if (NavigationBar.of(NavBarActionListener.getOwner(owner)).getPendingCount() != 0)
        {
            if (DebugConfig.getInstance().isDebugFocus())
            {
                // reload the launch url
                NavigationBar.of(NavBarActionListener.getOwner(owner)).loadUrl(ContentUtil.getLaunchUrl());
            }
            else
            {
                NavigationBar.of(NavBarActionListener.getOwner(owner)).getPageHolder().refresh();
                NavigationBar.of(NavBarActionListener.getOwner(owner)).updateButtons();
            }
        }
    }

}
