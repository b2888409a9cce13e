package com.zenvinor.cca.awt.item;

/**
 * A sound clip of an HTML page (PageHtml): the page's single audio file, or a sequence of clips
 * of the course's audiocache list (intro_1, intro_2, ...) kept under the sequence's name, which
 * play one after another. It is the clip item of 003 AudioItemAwt2 (setClips, the sequence's
 * playing) under the name that PageHtml uses.
 */
public class AudioClipItem extends AudioItemAwt2
{
    /**
     * Loads the clip file from folder (a course path ending with '/'), as initFromFile does: a
     * name without its ".we" gets it; a file that can't be read leaves the clip without data.
     */
    public void loadFile( String file, String folder )
    {
        initFromFile( file, folder );
    }

    /**
     * Takes the clip off the audio controller (PageHtml does so before it plays the page's audio
     * again): the clip queue is reset too, so that a sequence plays again from its first clip
     * rather than from where it stopped.
     */
    public void unregisterAudio()
    {
        super.unregisterAudio();
        if( audioPlayer2 != null )
        {
            audioPlayer2.reset();
        }
    }
}
