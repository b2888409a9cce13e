package com.zenvinor.cca.awt.item;

/**
 * Marks the package's own constructor of a listener (SliderMouseListener) that its owner item
 * calls; it carries nothing and no instance is made (callers pass null).
 */
final class AccessMarker
{
    private AccessMarker()
    {
    }
}
