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

    // An item made in code sets none of the course's test settings (-1: the player's settings apply).

    public int getPreTestPercentage()
    {
        return -1;
    }

    public int getPreTestMaxQuestions()
    {
        return -1;
    }

    public int getPostTestPercentage()
    {
        return -1;
    }

    public int getPostTestMaxQuestions()
    {
        return -1;
    }

    public int getTopicTestPercentage()
    {
        return -1;
    }

    public int getTopicTestMaxQuestions()
    {
        return -1;
    }

    /** Takes over all the attributes of the set (helper-14: a button's label). */
    public void setAttributes( PropertyMap map )
    {
        attributes.clear();
        attributes.putAll( map.getTable() );
    }
}
