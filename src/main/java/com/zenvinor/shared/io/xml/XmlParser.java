package com.zenvinor.shared.io.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads an XML document into XmlElements. The parsing itself is done by the JDK's DOM parser.
 */
public class XmlParser
{
    /**
     * Parses the whole stream and returns its root element. A stream that is not well-formed
     * XML makes the parser throw.
     */
    public XmlElement parse( InputStream stream ) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse( stream );
        return new XmlElement( document.getDocumentElement() );
    }
}
