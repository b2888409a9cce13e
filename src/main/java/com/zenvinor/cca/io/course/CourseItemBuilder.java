package com.zenvinor.cca.io.course;

/**
 * An item made in code from a set of attributes (002 DropZoneItemAwt's ranking number: a text item
 * with the zone's attributes and the number as its value): its type, and its content, the text
 * that stands in the item's body in the page file.
 */
public class CourseItemBuilder extends ImageRequest
{
    public void setType( String type )
    {
        setItemType( type );
    }

    public void setContent( String content )
    {
        setAttribute( "content", content );
    }
}
