package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.io.courseinterface.PageItemDescriptor;

/**
 * One item of a page, as the page file or the page's own code describes it: type, category, id,
 * style, attributes and behaviors. The type, category and style are also kept among the
 * attributes, where the components read them.
 */
public class ItemDescriptor extends CourseItemImpl implements PageItemDescriptor
{
    private String type;
    private String category;
    private final String style;
    private ItemBehavior[] behaviors = new ItemBehavior[0];
    private String groupId;
    private String exclusivityId;
    private String videoGroupId;

    public ItemDescriptor( String type, String category, String id, String style )
    {
        this.type = type;
        this.category = category;
        this.style = style;
        setId( id );
        setAttribute( "type", type );
        if( category != null )
        {
            setAttribute( "category", category );
        }
        if( style != null )
        {
            setAttribute( "style", style );
        }
    }

    public String getType()
    {
        return type;
    }

    /** The item made as another type (an embedded text's stem copied into its fill-in boxes). */
    public void setItemType( String type )
    {
        this.type = type;
        setAttribute( "type", type );
    }

    public void setProperty( String name, String value )
    {
        setAttribute( name, value );
    }

    /** The item's click command (a link's); null or "" for none. */
    public void setCommand( String command )
    {
        getAttributes().put( "command", command );
    }

    public void setBehaviors( com.zenvinor.cca.io.courseinterface.Behavior[] behaviors )
    {
        ItemBehavior[] copy = new ItemBehavior[behaviors == null ? 0 : behaviors.length];
        for( int i = 0; i < copy.length; i++ )
        {
            copy[i] = behaviors[i] instanceof ItemBehavior ? (ItemBehavior)behaviors[i]
                : new ItemBehavior( behaviors[i].getTrigger(), behaviors[i].getAction(), behaviors[i].getTargetId() );
        }
        this.behaviors = copy;
    }

    /** A copy of the item with its own attributes (the embedded text's boxes and links start from its stem item). */
    public Object clone()
    {
        ItemDescriptor copy = new ItemDescriptor( type, category, getId(), style );
        copy.getAttributes().getTable().putAll( getAttributes().getTable() );
        copy.behaviors = behaviors;
        copy.groupId = groupId;
        copy.exclusivityId = exclusivityId;
        copy.videoGroupId = videoGroupId;
        return copy;
    }

    public String getStyle()
    {
        return style;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory( String category )
    {
        this.category = category;
        if( category != null )
        {
            setAttribute( "category", category );
        }
    }

    public ItemBehavior[] getBehaviors()
    {
        return behaviors;
    }

    public void setBehaviors( ItemBehavior[] behaviors )
    {
        this.behaviors = behaviors;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId( String groupId )
    {
        this.groupId = groupId;
    }

    public String getExclusivityId()
    {
        return exclusivityId;
    }

    public void setExclusivityId( String exclusivityId )
    {
        this.exclusivityId = exclusivityId;
    }

    public String getVideoGroupId()
    {
        return videoGroupId;
    }

    public void setVideoGroupId( String videoGroupId )
    {
        this.videoGroupId = videoGroupId;
    }
}
