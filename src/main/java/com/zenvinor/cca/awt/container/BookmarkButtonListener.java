package com.zenvinor.cca.awt.container;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action of the navigation bar's bookmark button, which the course start page shows as its
 * "Begin course" button: the course begins, at the page after the start page.
 */
class BookmarkButtonListener implements ActionListener
{
    private final NavigationCenterPanel panel;

    BookmarkButtonListener( NavigationCenterPanel panel, Object unused )
    {
        this.panel = panel;
    }

    public void actionPerformed( ActionEvent e )
    {
        panel.getPlayer().next();
    }
}
