package com.zenvinor.cca.io.courseinterface;

/**
 * A container of a page in the page file: its id, category and attributes, the items it holds and
 * the containers nested in it. ContainerAwt.init builds the container from it.
 */
public interface ContainerData
{
    String getId();

    String getCategory();

    ItemAttributes getAttributes();

    /** Sets an attribute of the container (topicPath, parentPageId). */
    void setAttribute( String name, Object value );

    /** The items of the container, or null. */
    CourseInterface[] getPageItems();

    /** Sets the items the container is built with (a container that the player makes in code: its list). */
    void setItems( CourseInterface[] items );

    /** The containers nested in this one, or null. */
    ContainerData[] getContainers();

    /** Drops the container's data when its page is freed. */
    void release();

    // The 002 question set's names (QuestionContainerPage finds its button container and its question buttons).

    /** The container's type in the page file (button_container ...). */
    default String getContainerType()
    {
        return this instanceof PageItemDescriptor ? ( (PageItemDescriptor)this ).getType() : null;
    }

    default ContainerData[] getSubContainers()
    {
        return getContainers();
    }

    /** The items of the container as the page file describes them (never null). */
    default PageItemDescriptor[] getElements()
    {
        CourseInterface[] items = getPageItems();
        PageItemDescriptor[] elements = new PageItemDescriptor[items == null ? 0 : items.length];
        for( int i = 0; i < elements.length; i++ )
        {
            elements[i] = (PageItemDescriptor)items[i];
        }
        return elements;
    }

    default void setElements( PageItemDescriptor[] items )
    {
        setItems( items );
    }
}
