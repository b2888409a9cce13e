package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Base of the assessment toolbar's button listeners: a click runs the button's test action on the
 * toolbar's session (the navigation state), on the event thread as the navigation bar's buttons
 * do (a page change locks the input and builds the page itself). A click after the toolbar has
 * let its session go (releaseResources) does nothing.
 */
abstract class TestButtonListener implements ActionListener
{
    private final AssessmentToolbar toolbar;

    TestButtonListener( AssessmentToolbar toolbar )
    {
        this.toolbar = toolbar;
    }

    /** The button's action on the session. */
    abstract void act( PlayerState session );

    public void actionPerformed( ActionEvent event )
    {
        PlayerState session = AssessmentToolbar.getSession( toolbar );
        if( session != null )
        {
            act( session );
        }
    }
}
