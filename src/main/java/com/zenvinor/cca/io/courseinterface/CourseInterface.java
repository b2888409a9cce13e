package com.zenvinor.cca.io.courseinterface;

/**
 * The course as the loader and the pages see it. The test settings return -1 where the course
 * does not set them; the player's settings then apply.
 */
public interface CourseInterface
{
    // The course's test settings; a node that is not the course sets none of them (-1).

    default int getPreTestPercentage()
    {
        return -1;
    }

    default int getPreTestMaxQuestions()
    {
        return -1;
    }

    default int getPostTestPercentage()
    {
        return -1;
    }

    default int getPostTestMaxQuestions()
    {
        return -1;
    }

    default int getTopicTestPercentage()
    {
        return -1;
    }

    default int getTopicTestMaxQuestions()
    {
        return -1;
    }

    // The node members: what pages, containers and items read from their data node.

    String getId();

    void setId( String id );

    ItemAttributes getAttributes();

    void setAttribute( String name, Object value );

    ItemBehavior[] getBehaviors();

    String getCategory();

    String getGroupId();

    String getExclusivityId();

    String getVideoGroupId();

    /** The node's name (its "name" attribute), or null. */
    default String getName()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "name" );
    }

    /** The node's caption (its "caption" attribute), or null. */
    default String getCaption()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "caption" );
    }

    /** The node's attributes, where defaults are put (ItemAttributes.putDefault) before an item reads them. */
    default ItemAttributes getDefaults()
    {
        return getAttributes();
    }

    /** The key the item's texts are looked up by (buttonItem.text.<key>): its id. */
    default String getKey()
    {
        return getId();
    }
}
