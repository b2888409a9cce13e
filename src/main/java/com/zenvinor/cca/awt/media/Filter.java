package com.zenvinor.cca.awt.media;

/**
 * A transform that an animation applies to an item's image at a point of its track (spin:
 * SpinImageFilter, alpha: FadeEffect, scale: ScaleFilter, wipe: WipeEffect, dissolve:
 * DissolveEffect, flash: FlashEffect). A track's frames take the filters of its start point,
 * moved toward the same filters of its end point.
 */
public interface Filter
{
    /** The rotation the filter applies, in radians (0 for the filters that do not turn the image). */
    double getAngle();

    /** The filter's name: spin, alpha, scale, wipe, dissolve or flash. */
    String getName();

    /** The filter's amount: the angle in radians for spin, the opacity in percent for alpha. */
    double getValue();

    /** The filter at progress (0 to 1) of the way from this filter to end, a filter of the same name. */
    Filter interpolate( double progress, Filter end );
}
