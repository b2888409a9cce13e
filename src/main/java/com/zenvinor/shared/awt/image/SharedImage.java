package com.zenvinor.shared.awt.image;

/**
 * An image that many items draw (the question index's skip mark): they share one copy, which the
 * last to let it go releases.
 */
public class SharedImage extends ImageBase
{
    public SharedImage( ImageBase loaded )
    {
        super( loaded.image );
    }
}
