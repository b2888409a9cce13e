package com.zenvinor.cca.io.course;

/** An item's data made in code, under the name that 007 callers use (cca.util.ComponentUtil.createItemConfig). */
public class CourseItem extends CourseItemData
{
    public CourseItem( String type, String category, String id, String style )
    {
        super( type, category, id, style );
    }

    /** How the item's text links act (its link type). */
    public void setLaunchType( String launchType )
    {
        setLinkType( launchType );
    }
}
