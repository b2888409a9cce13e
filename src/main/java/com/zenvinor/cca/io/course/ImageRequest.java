package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;

import java.util.Hashtable;

/**
 * The data of an item that the player makes in code rather than reads from the page file (a
 * scroll container's scrollbar, a title, a background image): an id and the attributes the
 * code sets on it, no behaviors. Its category and group ids are its "category", "groupId",
 * "exclusivityId" and "videoGroupId" attributes.
 */
public class ImageRequest implements CourseInterface
{
    private String id;
    private final Hashtable attributes = new Hashtable();
    private String itemType;

    public ImageRequest()
    {
    }

    /**
     * A request for the same item as the given node (a titled container wraps a copy
     * of its page item): its id, its attributes (copied, so the copy's changes stay its own) and
     * its type.
     */
    public ImageRequest( CourseInterface item )
    {
        id = item.getId();
        attributes.putAll( item.getAttributes().getTable() );
        if( item instanceof com.zenvinor.cca.io.courseinterface.PageItemDescriptor )
        {
            itemType = ( (com.zenvinor.cca.io.courseinterface.PageItemDescriptor)item ).getType();
        }
    }

    /** The type name of the item to make ("titlebar_text_item", ...), as in the page file. */
    public String getItemType()
    {
        return itemType;
    }

    public void setItemType( String itemType )
    {
        this.itemType = itemType;
    }

    /** Sets the item's name (its "name" attribute); null removes it. */
    public void setName( String name )
    {
        setAttribute( "name", name );
    }

    public void putAttribute( String name, String value )
    {
        setAttribute( name, value );
    }

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    /** The attributes set so far; a change to them is a change to the request. */
    public ItemAttributes getAttributes()
    {
        return new ItemAttributes( attributes );
    }

    public void setAttribute( String name, Object value )
    {
        if( value == null )
        {
            attributes.remove( name );
        }
        else
        {
            attributes.put( name, value );
        }
    }

    public ItemBehavior[] getBehaviors()
    {
        return new ItemBehavior[0];
    }

    public String getCategory()
    {
        return (String)attributes.get( "category" );
    }

    public String getGroupId()
    {
        return (String)attributes.get( "groupId" );
    }

    public String getExclusivityId()
    {
        return (String)attributes.get( "exclusivityId" );
    }

    public String getVideoGroupId()
    {
        return (String)attributes.get( "videoGroupId" );
    }

    /** Takes over all the attributes of the set (a button's label). */
    public void setAttributes( ItemAttributes map )
    {
        attributes.clear();
        attributes.putAll( map.getTable() );
    }
}
