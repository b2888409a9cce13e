package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageLoader;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.xml.PageXmlLoader;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The page loader of a course: reads the page file of a page stub (output/&lt;folder&gt;/&lt;file&gt;)
 * and builds the page class that the file's page type names. A page once built is kept and
 * shown again on the next visit.
 */
public class PageFactory implements PageLoader
{
    /** Page type names of the page files, to the page classes. */
    private static final Hashtable PAGE_CLASSES = new Hashtable();

    static
    {
        PAGE_CLASSES.put( "CourseStartPage", "com.zenvinor.cca.awt.CourseStartPage" );
        PAGE_CLASSES.put( "PageHtml", "com.zenvinor.cca.awt.PageHtml" );
        PAGE_CLASSES.put( "HtmlPage", "com.zenvinor.cca.awt.HtmlPage" );
        PAGE_CLASSES.put( "MediaCaptionPage", "com.zenvinor.cca.awt.MediaCaptionPage" );
    }

    private final Course course;
    private final Hashtable pages = new Hashtable();

    PageFactory( Course course )
    {
        this.course = course;
    }

    static PageLoader create( Course course )
    {
        return new PageFactory( course );
    }

    public PageAwt createPage( PlayerState state, NavigationTarget target )
    {
        PageAwt page = (PageAwt)pages.get( target.getPageId() );
        if( page != null )
        {
            return page;
        }
        String file = null;
        CourseItem stub = null;
        for( int i = 0; i < state.getPageCount(); i++ )
        {
            if( state.getPageStub( i ).getId().equals( target.getPageId() ) )
            {
                stub = state.getPageStub( i );
                file = stub.getFile();
            }
        }
        if( file == null )
        {
            throw new IllegalArgumentException( "the course has no page " + target.getPageId() );
        }
        // The topic path is a full URL: the html pages open their files from it as they stand.
        String base = PlayerContext.getPlayer().getBaseUrl().toString();
        if( !base.endsWith( "/" ) )
        {
            base += "/";
        }
        String topicPath = base + "output/" + course.getFolderName() + "/";
        CourseInitParams params;
        try
        {
            params = new PageXmlLoader().load( PlayerContext.getPlayer(), topicPath + file );
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "cannot read the page file " + topicPath + file + ": " + e );
        }
        // The items read their files from the topic path; each knows the page it stands on.
        params.setAttribute( "topicPath", topicPath );
        params.setAttribute( "parentPageId", target.getPageId() );
        // The pages built from their stub (CorePage) read its file and learning point from the params.
        params.setFile( file );
        params.setLearningPointId( stub.getLearningPointId() );
        page = newPage( params.getType() );
        page.init( (CourseItem)params );
        pages.put( target.getPageId(), page );
        return page;
    }

    private static PageAwt newPage( String type )
    {
        String className = (String)PAGE_CLASSES.get( type );
        if( className == null )
        {
            throw new IllegalArgumentException( "no page class for the page type " + type );
        }
        try
        {
            return (PageAwt)Class.forName( className ).newInstance();
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "cannot make the page " + className + ": " + e );
        }
    }

    /** Frees the pages built so far. */
    public void releaseResources()
    {
        for( Enumeration e = pages.elements(); e.hasMoreElements(); )
        {
            ( (PageAwt)e.nextElement() ).freeAllResources();
        }
        pages.clear();
    }
}
