package com.zenvinor.cca.io.xml;

import com.zenvinor.cca.io.course.ItemDescriptor;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.io.courseinterface.PageItemDescriptor;
import com.zenvinor.shared.io.xml.XmlElement;
import com.zenvinor.shared.io.xml.XmlParser;
import com.zenvinor.shared.player.PlayerContext;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a page file of the course (output/&lt;folder&gt;/&lt;file&gt;) into the data the page is
 * built from. The file:
 * <pre>
 * &lt;page id="page2" type="PageHtml" title="..." style="..." category="..." any="attribute"&gt;
 *   &lt;attribute name="..." value="..."/&gt;          (or the value as the element's text)
 *   &lt;item id="..." type="text_item" category="..." style="..." any="attribute"&gt;
 *     &lt;attribute name="..." value="..."/&gt;
 *     &lt;behavior trigger="showWith" action="..." target="..."/&gt;
 *   &lt;/item&gt;
 *   &lt;container id="..." type="container" category="..." style="..."&gt; attributes, items, containers &lt;/container&gt;
 *   &lt;page ...&gt; a child page, read the same way &lt;/page&gt;
 * &lt;/page&gt;
 * </pre>
 * Every XML attribute of page, item and container is an attribute of that node.
 */
public class PageXmlLoader extends CourseXmlBase
{
    public CourseInitParams load( PlayerContext playerContext, String fileName ) throws Exception
    {
        InputStream stream = open( playerContext, fileName );
        try
        {
            return readContainer( new XmlParser().parse( stream ) );
        }
        finally
        {
            stream.close();
        }
    }

    /** A page or a container: its node, then its attributes, items, containers and child pages. */
    CourseInitParams readContainer( XmlElement element )
    {
        Hashtable attrs = element.getAttributes();
        CourseInitParams node = new CourseInitParams( (String)attrs.get( "type" ), (String)attrs.get( "category" ),
            (String)attrs.get( "id" ), (String)attrs.get( "style" ) );
        copyAttributes( attrs, node );
        node.setTitle( (String)attrs.get( "title" ) );
        Vector items = new Vector();
        Vector containers = new Vector();
        Vector pages = new Vector();
        for( Enumeration e = element.getChildren(); e.hasMoreElements(); )
        {
            XmlElement child = (XmlElement)e.nextElement();
            String tag = child.getName();
            if( tag.equalsIgnoreCase( "attribute" ) )
            {
                readAttribute( child, node );
            }
            else if( tag.equalsIgnoreCase( "item" ) )
            {
                items.addElement( readItem( child ) );
            }
            else if( tag.equalsIgnoreCase( "container" ) )
            {
                containers.addElement( readContainer( child ) );
            }
            else if( tag.equalsIgnoreCase( "page" ) )
            {
                pages.addElement( readContainer( child ) );
            }
        }
        PageItemDescriptor[] itemArray = new PageItemDescriptor[items.size()];
        items.copyInto( itemArray );
        node.setItems( itemArray );
        ContainerData[] containerArray = new ContainerData[containers.size()];
        containers.copyInto( containerArray );
        node.setContainers( containerArray );
        CourseInitParams[] pageArray = new CourseInitParams[pages.size()];
        pages.copyInto( pageArray );
        node.setChildPages( pageArray );
        return node;
    }

    ItemDescriptor readItem( XmlElement element )
    {
        Hashtable attrs = element.getAttributes();
        ItemDescriptor item = new ItemDescriptor( (String)attrs.get( "type" ), (String)attrs.get( "category" ),
            (String)attrs.get( "id" ), (String)attrs.get( "style" ) );
        copyAttributes( attrs, item );
        item.setGroupId( (String)attrs.get( "groupId" ) );
        item.setExclusivityId( (String)attrs.get( "exclusivityId" ) );
        item.setVideoGroupId( (String)attrs.get( "videoGroupId" ) );
        Vector behaviors = new Vector();
        for( Enumeration e = element.getChildren(); e.hasMoreElements(); )
        {
            XmlElement child = (XmlElement)e.nextElement();
            if( child.getName().equalsIgnoreCase( "attribute" ) )
            {
                readAttribute( child, item );
            }
            else if( child.getName().equalsIgnoreCase( "behavior" ) )
            {
                Hashtable b = child.getAttributes();
                behaviors.addElement( new ItemBehavior( (String)b.get( "trigger" ), (String)b.get( "action" ),
                    (String)b.get( "target" ) ) );
            }
        }
        ItemBehavior[] behaviorArray = new ItemBehavior[behaviors.size()];
        behaviors.copyInto( behaviorArray );
        item.setBehaviors( behaviorArray );
        return item;
    }

    private static void copyAttributes( Hashtable attrs, ItemDescriptor node )
    {
        for( Enumeration e = attrs.keys(); e.hasMoreElements(); )
        {
            String name = (String)e.nextElement();
            node.setAttribute( name, (String)attrs.get( name ) );
        }
    }

    /**
     * &lt;attribute name="x" value="10"/&gt;, or the value as the element's text. An attribute that
     * holds attribute elements is a table of them (an animation's stages, an item's effects).
     */
    private static void readAttribute( XmlElement element, ItemDescriptor node )
    {
        node.setAttribute( (String)element.getAttributes().get( "name" ), readValue( element ) );
    }

    private static Object readValue( XmlElement element )
    {
        if( element.countChildren( "attribute" ) > 0 )
        {
            Hashtable table = new Hashtable();
            for( Enumeration e = element.getChildren(); e.hasMoreElements(); )
            {
                XmlElement child = (XmlElement)e.nextElement();
                if( child.getName().equalsIgnoreCase( "attribute" ) )
                {
                    table.put( child.getAttributes().get( "name" ), readValue( child ) );
                }
            }
            return table;
        }
        String value = (String)element.getAttributes().get( "value" );
        return value == null ? element.getText() : value;
    }
}
