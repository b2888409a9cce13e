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
}
