package com.zenvinor.cca.io.courseinterface;

/**
 * The data of one item of a page (or of the page itself): the node the item component is made
 * from. Its type names the component class ("text_item", "graphic_item", ...), its style names
 * the entries of the styles table that the item's attributes fall back on.
 */
public interface PageItemDescriptor extends CourseInterface, CourseItem
{
    String getType();

    String getStyle();

    String getId();

    void setId( String id );

    ItemAttributes getAttributes();

    /** The type and the category joined by "_" ("text_item_standard"), or the type alone without a category. */
    default String getTypeAndStyle()
    {
        String category = getAttributes() == null ? null : getAttributes().getOptionalString( "category" );
        return category == null || category.length() == 0 ? getType() : getType() + "_" + category;
    }
}
