package com.zenvinor.cca.awt.container.templatePage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The role play page's Explore button: goes to the branch page of the current attempt. */
class ExploreButtonListener implements ActionListener
{
    private final RolePlayPage page;

    ExploreButtonListener( RolePlayPage page )
    {
        this.page = page;
    }

    public void actionPerformed( ActionEvent e )
    {
        page.exploreSelected();
    }
}
