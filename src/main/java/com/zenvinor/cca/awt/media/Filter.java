package com.zenvinor.cca.awt.media;

/**
 * A transform that an effect applies to an item's image (the spin filter: SpinImageFilter).
 */
public interface Filter
{
    /** The rotation the filter applies, in radians. */
    double getAngle();
}
