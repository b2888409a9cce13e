package com.zenvinor.shared.awt;

/**
 * A change of the page's audio that the audio manager tells its observers (the audio button,
 * the auto advance item, caption containers): 2 the audio plays again, 3 it is halted, 4 the
 * audio is switched off for the content that is loading.
 */
public class DialogUpdateEvent
{
    private final int type;

    public DialogUpdateEvent( int type )
    {
        this.type = type;
    }

    public int getEventType()
    {
        return type;
    }
}
