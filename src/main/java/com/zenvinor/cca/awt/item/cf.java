package com.zenvinor.cca.awt.item;

/**
 * A navigation button of the learning points panel (next topic, previous topic, topic info),
 * loaded by name: an image button with its label beside the image.
 */
public class cf extends ImageItem
{
}
