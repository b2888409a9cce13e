/*
 * An audio item played through an HTML page: the constructor sets baseUrl to that page's query URL
 * and starts the item in the playing state.
 */
package com.zenvinor.cca.awt.item;

public class HtmlAudioItem extends AudioItem implements AudioControl {

    public void reset() {
    }

    public String getToggleOffQuery() {
        return "&x-lcmsaudio=true&x-swftoggle=toggleoff&x-maintoggle=" + this.isPlaying();
    }

    public boolean isPlaying() {
        return true;
    }

    public HtmlAudioItem() {
        super();
        baseUrl = "assets/html/flashaudioload.htm?x-lcmsaudio=true";
        state = AudioItem.PLAYING;
    }
}
