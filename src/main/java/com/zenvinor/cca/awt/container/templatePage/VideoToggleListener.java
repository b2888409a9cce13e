package com.zenvinor.cca.awt.container.templatePage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The role play page's video toggle: the branch pages are made again with video on or off. */
class VideoToggleListener implements ActionListener
{
    private final RolePlayPage page;

    VideoToggleListener( RolePlayPage page )
    {
        this.page = page;
    }

    public void actionPerformed( ActionEvent e )
    {
        page.onVideoToggled();
    }
}
