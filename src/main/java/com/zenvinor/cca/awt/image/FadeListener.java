package com.zenvinor.cca.awt.image;

/**
 * A graphic item that fades in when it is shown (FadeGraphicItem): the page's caption container
 * starts and stops its fade with the dialog's builds.
 */
public interface FadeListener
{
    /** The item's image is shown: the fade may start. */
    void onImageReady();

    /** Stops the running fades. */
    void stopAnimation();
}
