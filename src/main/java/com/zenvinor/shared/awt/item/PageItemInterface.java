package com.zenvinor.shared.awt.item;

import java.awt.Graphics;

/**
 * An item that a bar places and repaints on its own (the navigation bar's content items).
 */
public interface PageItemInterface
{
    Graphics getGraphics();

    void paint( Graphics g );
}
