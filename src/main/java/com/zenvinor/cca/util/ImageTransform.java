package com.zenvinor.cca.util;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Drawing helpers for fading images.
 */
public class ImageTransform
{
    /**
     * A copy of g that draws with the given opacity, in percent (0: invisible, 100: opaque); what
     * was drawn before stays as it is.
     */
    public static Graphics withAlpha( Graphics g, float percent )
    {
        Graphics copy = g.create();
        float alpha = Math.max( 0f, Math.min( 1f, percent / 100f ) );
        ( (Graphics2D)copy ).setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, alpha ) );
        return copy;
    }
}
