package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/** The assessment toolbar's End Test button (at its right end): the test is over (PlayerState.endTest). */
class EndTestListener extends TestButtonListener
{
    EndTestListener( AssessmentToolbar toolbar )
    {
        super( toolbar );
    }

    void act( PlayerState session )
    {
        session.endTest();
    }
}
