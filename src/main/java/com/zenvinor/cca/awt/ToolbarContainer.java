package com.zenvinor.cca.awt;

import java.util.Hashtable;

/** The buttons of a content toolbar (003 Toolbar, 006 tc), by their names (CloseIndexButton ...). */
public class ToolbarContainer
{
    private final Object toolbar;

    public ToolbarContainer( Object toolbar )
    {
        this.toolbar = toolbar;
    }

    /** The toolbar's buttons by name; empty when the toolbar keeps none. */
    public Hashtable getItems()
    {
        if( toolbar instanceof Toolbar && ( (Toolbar)toolbar ).getButtons() != null )
        {
            return ( (Toolbar)toolbar ).getButtons();
        }
        return new Hashtable();
    }
}
