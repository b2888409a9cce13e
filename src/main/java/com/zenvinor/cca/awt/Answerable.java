package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/** The assessment toolbar's Retake Test button: the test starts again at its first page (PlayerState.retakeTest). */
class Answerable extends TestButtonListener
{
    Answerable( AssessmentToolbar toolbar )
    {
        super( toolbar );
    }

    void act( PlayerState session )
    {
        session.retakeTest();
    }
}
