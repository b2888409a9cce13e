package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/** The assessment toolbar's Take Test button: the topic's test starts (PlayerState.startTest). */
class TopicTestListener extends TestButtonListener
{
    TopicTestListener( AssessmentToolbar toolbar )
    {
        super( toolbar );
    }

    void act( PlayerState session )
    {
        session.startTest();
    }
}
