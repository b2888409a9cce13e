package com.zenvinor.cca.awt.container;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listens to a scroll container's size: when it is resized, a container item is laid out again
 * to the new width of the pane and the scrollbar is set up again for the new height.
 */
class ScrollContainerResizeListener extends ComponentAdapter
{
    private final ScrollableContainerAwt container;

    ScrollContainerResizeListener( ScrollableContainerAwt container )
    {
        this.container = container;
    }

    public void componentResized( ComponentEvent e )
    {
        ScrollableContainerAwt.refreshScrollLayout( container );
        container.updateSize();
    }
}
