package com.zenvinor.legacy.awt;

import java.awt.Rectangle;

/**
 * Where a piece of a link's text was drawn in its item in the last paint: its box (above the
 * baseline), the index of its link and whether it was drawn in the link colour.
 */
class LinkRegion
{
    Rectangle bounds;
    int index;
    boolean highlighted;
}
