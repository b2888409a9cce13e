package com.zenvinor.cca.awt.container;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action of the navigation bar's close-status button, shown over a test's status page: the page
 * closes, and the bar shows the buttons of the page under it again.
 */
class BaseItemAwt implements ActionListener
{
    private final NavigationCenterPanel panel;

    BaseItemAwt( NavigationCenterPanel panel )
    {
        this.panel = panel;
    }

    public void actionPerformed( ActionEvent e )
    {
        // the status page closes: the page it was opened from shows again (PlayerState.closeTestStatus)
        panel.getPlayer().closeTestStatus();
    }
}
