package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/** The assessment toolbar's button that takes the test's incomplete parts again: the first page put off (PlayerState.takeIncompleteParts). */
class TakeIncompleteListener extends TestButtonListener
{
    TakeIncompleteListener( AssessmentToolbar toolbar )
    {
        super( toolbar );
    }

    void act( PlayerState session )
    {
        session.takeIncompleteParts();
    }
}
