package com.zenvinor.cca.awt.container;

/**
 * Input listener of the navigation bar's Previous button: as the Next button's, but it shows the
 * course's previous page.
 */
class PrevButtonListener extends NextButtonListener
{
    PrevButtonListener( NavigationCenterPanel panel, Object unused )
    {
        super( panel, unused );
    }

    void go()
    {
        panel.getPlayer().previous();
    }
}
