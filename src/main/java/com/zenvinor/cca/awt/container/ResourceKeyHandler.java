package com.zenvinor.cca.awt.container;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The keys of the resources list, on its first entry (ResourcesContainer.updateVisibility moves
 * it there): a key that is an entry's accelerator opens that entry.
 */
class ResourceKeyHandler extends KeyAdapter
{
    private final ResourceListHost list;

    ResourceKeyHandler( ResourceListHost list )
    {
        this.list = list;
    }

    public void keyPressed( KeyEvent e )
    {
        if( list.handleKeyEvent( e ) )
        {
            e.consume();
        }
    }
}
