package com.zenvinor.cca.awt.image;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on an animated image item plays its animation again from the start.
 */
class AnimationToggleListener extends MouseAdapter
{
    private final AnimatedImageItem item;

    AnimationToggleListener( AnimatedImageItem item )
    {
        this.item = item;
    }

    public void mouseClicked( MouseEvent e )
    {
        item.toggleAnimation();
    }
}
