package com.zenvinor.legacy.player;

import com.zenvinor.shared.player.PlayerContext;

/**
 * Whether the player takes the learner's input devices ("keyboard", "mouse"): the player takes or
 * holds back its input as a whole (PlayerContext.setInputEnabled), so each device has that state.
 */
public class InputStates
{
    public boolean getState( String device )
    {
        return PlayerContext.getInstance().isInputEnabled();
    }
}
