package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.media.Filter;

import java.awt.image.AreaAveragingScaleFilter;

/**
 * Scales an image by a factor, averaging the source pixels (smoother than the
 * ReplicateScaleFilter that items use when they ask for replicated scaling). The width and height
 * are the scaled size: the factor times the source's size. As an animation's filter ("scale")
 * it gives the factor the frames of a track are drawn at.
 */
public class ScaleFilter extends AreaAveragingScaleFilter implements Filter
{
    private final double factor;

    public ScaleFilter( double factor, int width, int height )
    {
        super( width, height );
        this.factor = factor;
    }

    public double getScaleFactor()
    {
        return factor;
    }

    public double getAngle()
    {
        return 0;
    }

    public String getName()
    {
        return "scale";
    }

    public double getValue()
    {
        return factor;
    }

    /** The factor moved toward end's; the scaled size follows it from the same source size. */
    public Filter interpolate( double progress, Filter end )
    {
        double f = factor + ( end.getValue() - factor ) * progress;
        double w = factor == 0 ? 0 : destWidth / factor;
        double h = factor == 0 ? 0 : destHeight / factor;
        return new ScaleFilter( f, (int)Math.max( 1, w * f ), (int)Math.max( 1, h * f ) );
    }
}
