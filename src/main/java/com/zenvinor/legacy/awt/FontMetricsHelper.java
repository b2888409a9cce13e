package com.zenvinor.legacy.awt;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

/** The metrics of a font as a component draws it. */
public class FontMetricsHelper
{
    private final FontMetrics metrics;

    public FontMetricsHelper( Component component, Font font )
    {
        metrics = component.getFontMetrics( font != null ? font : component.getFont() );
    }

    /** The leading in the typesetter's sense: the distance from one line's baseline to the next. */
    public int getLeading()
    {
        return metrics.getHeight();
    }
}
