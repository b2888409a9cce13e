package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.ItemData;

/** An item of a special page, built in code (cca.util.PageDataUtil.createItem). */
public class CourseItemData extends ItemDescriptor implements ItemData
{
    public CourseItemData( String type, String category, String id, String style )
    {
        super( type, category, id, style );
    }

    /** How the item's text links act ("custom_launch": the item's custom_hyperlink_action). */
    public void setLinkType( String linkType )
    {
        setAttribute( "linkType", linkType );
    }
}
