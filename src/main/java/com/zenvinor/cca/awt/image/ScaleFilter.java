package com.zenvinor.cca.awt.image;

import java.awt.image.AreaAveragingScaleFilter;

/**
 * Scales an image by a factor, averaging the source pixels (smoother than the
 * ReplicateScaleFilter that items use when they ask for replicated scaling). The width and height
 * are the scaled size: the factor times the source's size.
 */
public class ScaleFilter extends AreaAveragingScaleFilter
{
    public ScaleFilter( double factor, int width, int height )
    {
        super( width, height );
    }
}
