package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/** The assessment toolbar's Answer Later button: the page's question is put off and the player goes on (PlayerState.answerLater). */
class AnswerLaterListener extends TestButtonListener
{
    AnswerLaterListener( AssessmentToolbar toolbar )
    {
        super( toolbar );
    }

    void act( PlayerState session )
    {
        session.answerLater();
    }
}
