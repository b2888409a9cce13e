package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;

/**
 * The player's course map page (PageManager's "courseMapPage", opened by the navigation bar's
 * course map button): the header (course title, pages seen, back to the page) over the course's
 * learning points and their pages; a click on an entry goes to its page, seen pages are ticked.
 */
public class CourseMap extends CourseMapPage
{
    /** The page factory's call: the map's parts are made, then the page (CourseMapPage.init). */
    public void init( CourseInitParams params )
    {
        initLayout( null );
        // the page's own set up takes the layout away: the map's border layout (header north,
        // entries in the scroll area) is put back
        java.awt.LayoutManager layout = getLayout();
        init( (CourseContext)params );
        setLayout( layout );
    }

    /** The page itself holds the header and the body. */
    protected ContainerAwt createWrapper()
    {
        return this;
    }

    protected ContentPanel createBody()
    {
        return new ContentPanel( this );
    }

    protected BaseMapContainer createHeader()
    {
        return new MapHeader();
    }

    public boolean isCourseMapPage()
    {
        return true;
    }

    /** The map shows the marks as they are now each time it is opened (PageManager prepares it). */
    public void prepare()
    {
        super.prepare();
        if( headerPanel != null )
        {
            refreshAll();
        }
    }
}
