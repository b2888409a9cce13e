package com.zenvinor.cca.awt.item;

/**
 * The play-audio button of the navigation bar's right panel, which the panel loads by name: it
 * plays, pauses and replays the page's audio through the NavigationAudioController and follows
 * the controller's status events (AudioButtonItem). Pages with video put it back to its play
 * state when they change mode.
 */
public class q extends AudioButtonItem
{
    /** Puts the button back to its play state: it offers to play the page's audio. */
    public void activate()
    {
        showPlayState();
        setOffImage( playImage );
        setAudioEnabled( false );
    }
}
