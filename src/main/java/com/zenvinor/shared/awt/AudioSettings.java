package com.zenvinor.shared.awt;

/** Whether the learner has the player's audio on (the bar's audio on/off button). */
public final class AudioSettings
{
    private AudioSettings()
    {
    }

    public static boolean isEnabled()
    {
        return BaseAudioController.isAudioOn();
    }
}
