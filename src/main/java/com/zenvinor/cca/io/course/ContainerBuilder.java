package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseInterface;

/**
 * A container described in code (003 DiscoveryAudioContainer's progress bar): its type, id and
 * style are attributes, its items are given with setChildren before it is built.
 */
public class ContainerBuilder extends LayoutBuilder
{
    public ContainerBuilder( String id, String style, String type )
    {
        setAttribute( "id", id );
        setAttribute( "style", style );
        setAttribute( "type", type );
    }

    public void addConfigDataPair( String name, Object value )
    {
        if( value != null )
        {
            setAttribute( name, value );
        }
    }

    public void setChildren( CourseInterface[] children )
    {
        setItems( children );
    }
}
