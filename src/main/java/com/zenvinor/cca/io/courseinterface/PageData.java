package com.zenvinor.cca.io.courseinterface;

/**
 * A page that the player builds in code (its special pages, cca.awt.PageManager): its id, the
 * request it answers (PageInfo), attributes, containers and items.
 */
public interface PageData extends ContainerData
{
    void setId( String id );

    /** The page's id; PageFactory.createPage picks the special page's class by it. */
    default void setPageId( String id )
    {
        setId( id );
    }

    void setPageInfo( com.zenvinor.cca.util.PageInfo info );

    /** The name the page's files are resolved under ("" for the page's own folder). */
    default void setPageResolver( String resolver )
    {
        setAttribute( "pageResolver", resolver );
    }

    void setAttribute( String name, Object value );

    ItemAttributes getAttributes();

    void setItems( PageItemDescriptor[] items );

    void setContainers( ContainerData[] containers );
}
