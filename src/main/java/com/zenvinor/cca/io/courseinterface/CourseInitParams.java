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

    public CourseInitParams[] getChildPages()
    {
        return childPages;
    }

    public void setChildPages( CourseInitParams[] childPages )
    {
        this.childPages = childPages;
    }

    /** Drops the items, containers and child pages once the page is built from them. */
    public void release()
    {
        items = new PageItemDescriptor[0];
        containers = new ContainerData[0];
        childPages = new CourseInitParams[0];
    }
}
