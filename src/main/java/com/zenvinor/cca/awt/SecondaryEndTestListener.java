package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/** The assessment toolbar's End Test button among the test's buttons (its centre): the test is over (PlayerState.endTest). */
class SecondaryEndTestListener extends TestButtonListener
{
    SecondaryEndTestListener( AssessmentToolbar toolbar )
    {
        super( toolbar );
    }

    void act( PlayerState session )
    {
        session.endTest();
    }
}
