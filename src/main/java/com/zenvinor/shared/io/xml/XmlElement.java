package com.zenvinor.shared.io.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One element of a parsed XML document: its tag name, its attributes, its child elements and
 * its text.
 */
public class XmlElement
{
    private final Element element;

    XmlElement( Element element )
    {
        this.element = element;
    }

    public String getName()
    {
        return element.getTagName();
    }

    /** The element's attributes, name to value. */
    public Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();
        NamedNodeMap map = element.getAttributes();
        for( int i = 0; i < map.getLength(); i++ )
        {
            Node attribute = map.item( i );
            attributes.put( attribute.getNodeName(), attribute.getNodeValue() );
        }
        return attributes;
    }

    /** The child elements (XmlElements), in document order. Text between them is skipped. */
    public Enumeration getChildren()
    {
        Vector children = new Vector();
        NodeList nodes = element.getChildNodes();
        for( int i = 0; i < nodes.getLength(); i++ )
        {
            if( nodes.item( i ).getNodeType() == Node.ELEMENT_NODE )
            {
                children.addElement( new XmlElement( (Element)nodes.item( i ) ) );
            }
        }
        return children.elements();
    }

    /**
     * The number of child elements with the given tag name. Case is ignored, as callers match
     * the tags they then walk with equalsIgnoreCase.
     */
    public int countChildren( String name )
    {
        int count = 0;
        NodeList nodes = element.getChildNodes();
        for( int i = 0; i < nodes.getLength(); i++ )
        {
            Node node = nodes.item( i );
            if( node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase( name ) )
            {
                count++;
            }
        }
        return count;
    }

    /** The text inside the element, without the white space around it. */
    public String getText()
    {
        return element.getTextContent().trim();
    }
}
