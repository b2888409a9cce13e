package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.media.Filter;

/**
 * The fade of an animation ("alpha"): the opacity, in percent, that a frame is drawn with. A fade
 * entrance goes from 0 to 100, a fade exit from 100 to 0.
 */
public class FadeEffect implements Filter
{
    private final double alpha;

    public FadeEffect( double alpha )
    {
        this.alpha = alpha;
    }

    public double getAngle()
    {
        return 0;
    }

    public String getName()
    {
        return "alpha";
    }

    public double getValue()
    {
        return alpha;
    }

    public Filter interpolate( double progress, Filter end )
    {
        return new FadeEffect( alpha + ( end.getValue() - alpha ) * progress );
    }

    public String toString()
    {
        return "alpha:" + alpha;
    }
}
