package com.zenvinor.shared.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Outlines the box of a component, so that the layout of absolutely placed containers can be
 * seen (the RECT_DEBUG setting). The size is the one the component had when the painter was made.
 */
public class FallbackBoxPainter
{
    private Component component;
    private int width;
    private int height;

    public FallbackBoxPainter( Component component, int width, int height )
    {
        this.component = component;
        this.width = width;
        this.height = height;
    }

    public void paint( Graphics g )
    {
        g.setColor( Color.black );
        g.drawRect( 0, 0, width - 1, height - 1 );
    }
}
