package com.zenvinor.cca.io.courseinterface;

import com.zenvinor.cca.io.course.ItemDescriptor;

/**
 * What a page is built from (PageAwt.init): the page's own node (id, type, title, style,
 * attributes) with its items, its containers and its child pages, as read from the page file.
 */
public class CourseInitParams extends ItemDescriptor implements ContainerData, CourseInterface2
{
    private String pageType;
    private String title;
    private PageItemDescriptor[] items = new PageItemDescriptor[0];
    private ContainerData[] containers = new ContainerData[0];
    private CourseInitParams[] childPages = new CourseInitParams[0];
    /** The request a special page answers (cca.awt.PageManager), or null for a page of the course file. */
    private com.zenvinor.cca.util.PageInfo pageInfo;

    public void setPageInfo( com.zenvinor.cca.util.PageInfo pageInfo )
    {
        this.pageInfo = pageInfo;
    }

    /** What a special page shows about where the player stands (its PageInfo). */
    public com.zenvinor.cca.util.CommonPageData getCommonData()
    {
        return pageInfo;
    }

    public CourseInitParams( String type, String category, String id, String style )
    {
        super( type, category, id, style );
        pageType = type;
    }

    /** The page's video (its media file and sizes), handed from a page to its video page. */
    private Object mediaInfo;

    public Object getMediaInfo()
    {
        return mediaInfo;
    }

    public void setMediaInfo( Object mediaInfo )
    {
        this.mediaInfo = mediaInfo;
    }

    /** The kind of page ("startup", ...); starts as the page's type name from the page file. */
    public String getPageType()
    {
        return pageType;
    }

    public void setPageType( String pageType )
    {
        this.pageType = pageType;
        setAttribute( "pageType", pageType );
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
        if( title != null )
        {
            setAttribute( "title", title );
        }
    }

    public PageItemDescriptor[] getItems()
    {
        return items;
    }

    public void setItems( PageItemDescriptor[] items )
    {
        this.items = items;
    }

    /** Adds the item after the container's items (a container made in code). */
    public void addItem( PageItemDescriptor item )
    {
        PageItemDescriptor[] old = items == null ? new PageItemDescriptor[0] : items;
        items = new PageItemDescriptor[old.length + 1];
        System.arraycopy( old, 0, items, 0, old.length );
        items[old.length] = item;
    }

    /** Sets the items from the container code's list (each an item of the page file's kind). */
    public void setItems( CourseInterface[] items )
    {
        this.items = new PageItemDescriptor[items.length];
        System.arraycopy( items, 0, this.items, 0, items.length );
    }

    /** The items, as the container code reads them. */
    public CourseInterface[] getPageItems()
    {
        return items;
    }

    public ContainerData[] getContainers()
    {
        return containers;
    }

    public void setContainers( ContainerData[] containers )
    {
        this.containers = containers;
    }

    // A question page's objective and its child pages (002 AssessmentPage, TemplateContainerPage).

    /** The page type names the page's class (PageFactory). */
    public String getTypeName()
    {
        return getPageType();
    }

    /** The child pages, as a container page builds them. */
    public CourseInterface[] getChildren()
    {
        return getChildPages();
    }

    /**
     * The objective the page's questions count for: the page's objectiveId attribute, else the
     * objective whose Objective element holds the page's stub in the course file.
     */
    public String getObjectiveId()
    {
        String id = getAttributes() == null ? null : getAttributes().getOptionalString( "objectiveId" );
        com.zenvinor.cca.player.PlayerState state = com.zenvinor.cca.player.PlayerState.getInstance();
        if( id == null && state != null && state.getCourse() != null )
        {
            CourseSection[] sections = state.getCourse().getSections();
            for( int i = 0; id == null && sections != null && i < sections.length; i++ )
            {
                CourseItem[] stubs = sections[i].getPageStubs();
                for( int j = 0; stubs != null && j < stubs.length; j++ )
                {
                    if( stubs[j].getId() != null && stubs[j].getId().equals( getId() ) )
                    {
                        id = sections[i].getId();
                    }
                }
            }
        }
        return id;
    }

    /** The group of the page's objective (its objectiveGroupId attribute), or null. */
    public String getObjectiveGroupId()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "objectiveGroupId" );
    }

    /** The counts of the page's objective that weigh its score. */
    public ObjectiveData getObjectiveData()
    {
        com.zenvinor.cca.player.PlayerState state = com.zenvinor.cca.player.PlayerState.getInstance();
        return new ObjectiveData( com.zenvinor.cca.util.ObjectiveUtil.findObjective( getObjectiveGroupId(), getObjectiveId() ),
            state != null && state.isPretest() );
    }

    public CourseInitParams[] getChildPages()
    {
        return childPages;
    }

    public void setChildPages( CourseInitParams[] childPages )
    {
        this.childPages = childPages;
    }

    /**
     * The page's drill-down groups, by group id: its child pages that name a group in their
     * drilldownGroup attribute, in file order.
     */
    public java.util.Hashtable getDrilldownGroups()
    {
        java.util.Hashtable groups = new java.util.Hashtable();
        for( int i = 0; i < childPages.length; i++ )
        {
            String id = childPages[i].getAttributes() == null ? null : childPages[i].getAttributes().getOptionalString( "drilldownGroup" );
            if( id != null )
            {
                com.zenvinor.cca.io.course.ChildPageGroup group = (com.zenvinor.cca.io.course.ChildPageGroup)groups.get( id );
                if( group == null )
                {
                    group = new com.zenvinor.cca.io.course.ChildPageGroup( id );
                    groups.put( id, group );
                }
                group.addPage( childPages[i] );
            }
        }
        return groups;
    }

    /** Where the page's items read their files (the topic path). */
    public String getSharedResourcePath()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "topicPath" );
    }

    /** The case study's page that its branch pages' html pages report to (attribute smPage; sent as x-smpage). */
    public String getSmPage()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "smPage" );
    }

    /** The page of the course that the items stand on (its id). */
    public String getResourceBase()
    {
        return getAttributes() == null ? null : getAttributes().getOptionalString( "parentPageId" );
    }

    /** Drops the items, containers and child pages once the page is built from them. */
    public void release()
    {
        items = new PageItemDescriptor[0];
        containers = new ContainerData[0];
        childPages = new CourseInitParams[0];
    }
}
