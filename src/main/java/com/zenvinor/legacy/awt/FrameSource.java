package com.zenvinor.legacy.awt;

import java.io.IOException;

/**
 * The frames of an animated graphic (016 AnimatedItem): each call gives the image
 * (a shared.awt.image.ImageBase) to draw from now on.
 */
public interface FrameSource
{
    Object nextImage() throws IOException;
}
