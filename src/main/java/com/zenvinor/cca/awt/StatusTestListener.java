package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/** The assessment toolbar's Status button during a test: the test's status (PlayerState.showTestStatus). */
class StatusTestListener extends TestButtonListener
{
    StatusTestListener( AssessmentToolbar toolbar )
    {
        super( toolbar );
    }

    void act( PlayerState session )
    {
        session.showTestStatus();
    }
}
