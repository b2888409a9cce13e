package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.ItemAttributes;

import java.util.Enumeration;

/**
 * An item described in code, set up member by member (003 DiscoveryZoneItem: an asset zone's
 * animation, made from the zone's own attributes).
 */
public class ItemBuilder extends ItemDescriptor
{
    public ItemBuilder()
    {
        super( null, null, null, null );
    }

    /** An item of the type, category, id and style given (003 DiscoveryAudioContainer's buttons). */
    public ItemBuilder( String type, String category, String id, String style )
    {
        super( type, category, id, style );
    }

    /** Sets an attribute (a null value sets nothing). */
    public void addConfigDataPair( String name, Object value )
    {
        if( value != null )
        {
            setAttribute( name, value );
        }
    }

    /** Takes over all the attributes (later setAttribute calls override them). */
    public void setAttributes( ItemAttributes attributes )
    {
        for( Enumeration e = attributes.getTable().keys(); e.hasMoreElements(); )
        {
            Object name = e.nextElement();
            setAttribute( (String)name, attributes.getTable().get( name ) );
        }
    }

    public void setType( String type )
    {
        setItemType( type );
    }
}
