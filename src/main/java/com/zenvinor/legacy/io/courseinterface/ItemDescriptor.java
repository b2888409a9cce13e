package com.zenvinor.legacy.io.courseinterface;

import com.zenvinor.legacy.io.ValueResource;

import java.awt.Rectangle;

/**
 * What one item of a page built by the player (end and transition pages) is made from: its type
 * code (0 text, 16 box, 24 graphic, 31 course message, 33 title, 41 action button), whether it is
 * shown, the rectangle it takes on the page, and its value: a text (with its style codes) or a
 * number (the button's action, the graphic's index).
 */
public class ItemDescriptor
{
    private final int type;
    private final boolean visible;
    private final Rectangle rect;
    private final int id;
    private ValueResource valueResource;
    private String rectName;

    public ItemDescriptor( int type, boolean visible, Rectangle rect, String text, int id )
    {
        this.type = type;
        this.visible = visible;
        this.rect = rect;
        this.id = id;
        this.valueResource = new ValueResource( text );
    }

    public int getType()
    {
        return type;
    }

    public boolean isVisible()
    {
        return visible;
    }

    /** The item's rectangle on the page; null when the layout has none (the item is not placed). */
    public Rectangle getRect()
    {
        return rect;
    }

    public int getId()
    {
        return id;
    }

    /** The item's text (a ValueResource holding a String, null for an item without text). */
    public ValueResource getValueResource()
    {
        return valueResource;
    }

    /** Gives the item a new value (the transition page's texts of the current topic). */
    public void setValueResource( ValueResource valueResource )
    {
        this.valueResource = valueResource;
    }

    /** The name of the layout rectangle the item takes (styles table), kept with the item built. */
    /** The name of the item's style (a box's colours in the styles table: <name>.color). */
    private String styleName;

    public void setStyleName( String styleName )
    {
        this.styleName = styleName;
    }

    public String getStyleName()
    {
        return styleName;
    }

    /** The value the item shows from now on (a text, with its style and title codes). */
    public void setContent( ValueResource content )
    {
        setValueResource( content );
    }

    public Object getContent() throws java.io.IOException
    {
        return valueResource == null ? null : valueResource.getValue();
    }

    public void setRectName( String rectName )
    {
        this.rectName = rectName;
    }

    public String getRectName()
    {
        return rectName;
    }
}
