package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.util.Vector;

/**
 * An item or a container of a special page made in code (007 assess pages: ComponentUtil's
 * createItem, createContainer, createContainerConfig): its type, category, id and style, and a
 * container's children, which it makes as it is built (the containers among them as containers,
 * the others as items). ComponentFactory.create makes the component of its type.
 */
public class ItemConfig extends CourseInitParams
{
    private final boolean container;

    /**
     * An item: its type (text_item ...), category, id and style ("" none). An item without a
     * category is one of the player's own, category player_item (its text items are the label class, sc).
     */
    public ItemConfig( String type, String category, String id, String style )
    {
        super( type, category == null || "".equals( category ) ? "player_item" : category, id, "".equals( style ) ? null : style );
        container = false;
    }

    /** A plain container: its id, its style (the styles table's container style) and its category. */
    public ItemConfig( String id, String style, String category )
    {
        super( "container", category, id, style );
        container = true;
        // made in code: no topic path, no page file (a container loads its children only with a topic path)
        setAttribute( "topicPath", "" );
        setAttribute( "parentPageId", "" );
    }

    public boolean isContainer()
    {
        return container;
    }

    public void setChildren( CourseInterface[] children )
    {
        Vector items = new Vector();
        Vector containers = new Vector();
        for( int i = 0; i < children.length; i++ )
        {
            boolean isContainer = children[i] instanceof ItemConfig ? ( (ItemConfig)children[i] ).isContainer() : children[i] instanceof CourseContainerData;
            ( isContainer ? containers : items ).addElement( children[i] );
        }
        CourseInterface[] itemList = new CourseInterface[items.size()];
        items.copyInto( itemList );
        setItems( itemList );
        ContainerData[] containerList = new ContainerData[containers.size()];
        containers.copyInto( containerList );
        setContainers( containerList );
    }
}
