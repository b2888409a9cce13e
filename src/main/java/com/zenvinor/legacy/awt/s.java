package com.zenvinor.legacy.awt;

import java.awt.event.ActionListener;

/**
 * The toggle button that 001 ResizableToggleButtonFactory makes by name (a ToggleItem): sized as
 * ResizableButtonFactory sizes a push button; its on and off strips are stretched to that width.
 */
public class s extends ToggleItem
{
    public s( String description, ActionListener l, String alt )
    {
        super( description, l, alt );
        ResizableButtonFactory.fit( this );
        if( onImage != null && offImage != null )
        {
            setWidth( getSize().width );
        }
    }
}
