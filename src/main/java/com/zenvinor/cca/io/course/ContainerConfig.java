package com.zenvinor.cca.io.course;

/**
 * A container of a special page made in code (007 assess/TestStatusPage, TestStatusHeader): the
 * component factory's type name of its class, its style and its id.
 */
public class ContainerConfig extends ItemConfig
{
    public ContainerConfig( String type, String style, String id )
    {
        super( id, style, null );
        setItemType( type );
    }
}
