package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/** The assessment toolbar's Status button outside a test: the test's status (PlayerState.showTestStatus). */
class StatusListener extends TestButtonListener
{
    StatusListener( AssessmentToolbar toolbar )
    {
        super( toolbar );
    }

    void act( PlayerState session )
    {
        session.showTestStatus();
    }
}
