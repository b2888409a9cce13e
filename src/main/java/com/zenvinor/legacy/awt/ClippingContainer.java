package com.zenvinor.legacy.awt;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * A panel that holds the text areas of its entry items (they are added to it) and repaints the
 * part of itself that one of them asks for (clippedPaint, in its own coordinates).
 */
public interface ClippingContainer
{
    Component add( Component component );

    void clippedPaint( Rectangle area );
}
