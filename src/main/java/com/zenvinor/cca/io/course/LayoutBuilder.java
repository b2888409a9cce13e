package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;

/**
 * The data of a container that the player builds in code rather than reads from the page file
 * (a scroll container and its pane): only its attributes, which the code sets. Its id and
 * category are the "id" and "category" attributes; its children are added by the code itself,
 * or given as items (setItems) before the container is built; it holds no nested containers.
 */
public class LayoutBuilder implements ContainerData
{
    private ItemAttributes attributes;

    public void setAttributes( ItemAttributes attributes )
    {
        this.attributes = attributes;
    }

    public ItemAttributes getAttributes()
    {
        return attributes;
    }

    public String getId()
    {
        return attributes == null ? null : attributes.getString( "id" );
    }

    public String getCategory()
    {
        return attributes == null ? null : attributes.getString( "category" );
    }

    /** Sets an attribute; the attribute set is made when there is none yet. */
    public void setAttribute( String name, Object value )
    {
        if( attributes == null )
        {
            attributes = new PropertyMap();
        }
        attributes.put( name, value );
    }

    private CourseInterface[] items;

    public void setItems( CourseInterface[] items )
    {
        this.items = items;
    }

    public CourseInterface[] getPageItems()
    {
        return items;
    }

    public ContainerData[] getContainers()
    {
        return null;
    }

    /** Drops the attributes when the container's page is freed. */
    public void release()
    {
        attributes = null;
    }
}
