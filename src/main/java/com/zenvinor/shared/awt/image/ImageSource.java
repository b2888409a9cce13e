package com.zenvinor.shared.awt.image;

/**
 * An image that an item draws, of a known height.
 */
public interface ImageSource
{
    int getHeight();
}
