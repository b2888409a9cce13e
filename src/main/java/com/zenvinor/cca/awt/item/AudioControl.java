package com.zenvinor.cca.awt.item;

/**
 * An audio item of an HTML page whose sound plays in the host page (a Flash audio file, the
 * page's embedded Flash audio, or the LCMS audio): AudioItemSwf and HtmlAudioItem. The page
 * loads it, registers it with the audio controller when it is shown and unregisters it when it
 * is reset. AudioItemAwt keeps a clip of this kind when the page's resources are freed.
 */
public interface AudioControl
{
    /** Takes the audio file (under coursePath's media/audio folder for Flash audio) and the state to start in (AudioItem.IDLE or PLAYING). */
    void load( String file, String coursePath, int status );

    /** Registers the item with the audio controller again, playing it if it is to play. */
    void registerAudio();

    /** Takes the item off the audio controller: it is no longer playing. */
    void unregisterAudio();

    /** Switches the item's audio off. */
    void stopAudio();

    void freeAllResources();
}
