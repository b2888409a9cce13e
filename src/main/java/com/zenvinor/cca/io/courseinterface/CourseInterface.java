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
    /** The id of the page (a page's node; its stub's id in the course). */
    default String getPageId()
    {
        return getId();
    }

    /** What a page is made of: a node read from a page file has its attributes. */
    default Object getContent()
    {
        return getAttributes();
    }

    /** A child page reads its files where its parent does (the topic path). */
    default void setSharedResourcePath( String path )
    {
        if( path != null )
        {
            setAttribute( "topicPath", path );
        }
    }

    /** A child page's items stand on the parent's page of the course. */
    default void setResourceBase( String pageId )
    {
        if( pageId != null )
        {
            setAttribute( "parentPageId", pageId );
        }
    }

    default String getKey()
    {
        return getId();
    }

    /** The attributes that style the node (its own, over its style's): an answer item's state file. */
    default ItemAttributes getStyleState()
    {
        return getAttributes();
    }

    /** The item's attributes with its style (the 002 answer items' name). */
    default ItemAttributes getProperties()
    {
        return getAttributes();
    }

    /** The page type of a page node (its pageType attribute), or null. */
    default String getTypeName()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "pageType" );
    }

    /** The course's folder (the topic path the items read their files from) and the page its content stands on, as a container page hands them to its child pages. */
    default String getCoursePath()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "topicPath" );
    }

    default void setCoursePath( String path )
    {
        if( path != null )
        {
            setAttribute( "topicPath", path );
        }
    }

    default String getContentPath()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "parentPageId" );
    }

    default void setContentPath( String path )
    {
        if( path != null )
        {
            setAttribute( "parentPageId", path );
        }
    }

    /** The folder (URL) that a page's html files lie under: its topicPath (002 BranchPage hands it to its branch pages). */
    default String getContentRoot()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "topicPath" );
    }

    default void setContentRoot( String root )
    {
        if( root != null )
        {
            setAttribute( "topicPath", root );
        }
    }

    /** A branch page's html file under its topicPath (attribute branchDir, e.g. "branch/b1.htm"). */
    default String getBranchDir()
    {
        String dir = getAttributes() == null ? null : getAttributes().getOptionalString( "branchDir" );
        return dir == null ? "" : dir;
    }

    /** The node's type name in the page file (text_item ...), or null. */
    default String getItemType()
    {
        return this instanceof PageItemDescriptor ? ( (PageItemDescriptor)this ).getType() : null;
    }

    /** The node's name (getName). */
    default String getItemName()
    {
        return getName();
    }

    /** The page node of a child entry: the entry itself when it names a page type, else none (002 RolePlayPage). */
    default CourseInterface getChildNode()
    {
        return getTypeName() != null ? this : null;
    }

    /** A child page takes the lesson and topic of its parent page. */
    default void setLessonId( String id )
    {
        getAttributes().put( "lessonId", id );
    }

    default void setTopicId( String id )
    {
        getAttributes().put( "topicId", id );
    }
}
