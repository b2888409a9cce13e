package com.zenvinor.cca.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * The action of a hotspot released by the mouse, with the mouse event, so that a hotspot that the
 * point misses hands it to an overlapping highlighter that holds it (006 HotspotItemAwt).
 */
public class HotspotActionEvent extends ActionEvent
{
    private final MouseEvent mouseEvent;

    public HotspotActionEvent( Object source, MouseEvent mouseEvent )
    {
        super( source, ActionEvent.ACTION_PERFORMED, null );
        this.mouseEvent = mouseEvent;
    }

    /** The action of an item clicked (ActionBehavior), with the click and the item's command. */
    public HotspotActionEvent( Object source, MouseEvent mouseEvent, String command )
    {
        super( source, ActionEvent.ACTION_PERFORMED, command );
        this.mouseEvent = mouseEvent;
    }

    public MouseEvent getMouseEvent()
    {
        return mouseEvent;
    }
}
