package com.zenvinor.cca.awt.container;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The tour button of the navigation bar (shown on the course's first pages): opens the tour of
 * the navigation in a new window of the host.
 */
class TourButtonListener implements ActionListener
{
    private final NavigationRightPanel owner;

    TourButtonListener( NavigationRightPanel owner )
    {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        if( owner.getTourButton() != null && ((java.awt.Component)owner.getTourButton()).isEnabled() )
        {
            PlayerContext.getPlayer().showNavigationTour();
        }
    }
}
