package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.player.PageState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action of the navigation bar's close-status button, shown over a test's status view: the view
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
        panel.getPlayer().getPageState().setState( PageState.CONTENT );
        NavigationBar.getInstance().updateNavigation();
    }
}
