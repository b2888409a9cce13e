package com.zenvinor.legacy.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/** An item's action made by a mouse click on it: the click (where on the item) goes with it. */
public class ItemActionEvent extends ActionEvent
{
    private final MouseEvent mouseEvent;

    public ItemActionEvent( Object source, MouseEvent mouseEvent )
    {
        super( source, ACTION_PERFORMED, "click" );
        this.mouseEvent = mouseEvent;
    }

    public MouseEvent getMouseEvent()
    {
        return mouseEvent;
    }
}
