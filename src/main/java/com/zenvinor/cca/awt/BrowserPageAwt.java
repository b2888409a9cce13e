package com.zenvinor.cca.awt;

import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.player.PlayerContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Page whose content the browser shows: when the page is shown, the player loads the start page
 * (buildStartUrl) into the host's hidden frame, and the start page opens the page's html wrapper
 * (getWrapperUrl) on the page's content file. The wrapper reports back through contentLoaded.
 */
public class BrowserPageAwt extends VideoPage
{
    /** The frame of the host page that the start page and the wrapper commands go to. */
    static final String HIDDEN_FRAME = "HiddenFrame";

    /** The page's file and style, read from its entry in the course file. */
    protected PageConfig pageConfig;
    /** The page's style values (topicPath: the folder of the page's files). */
    protected PageStyle style;
    /** The dialog items of the page, keyed "1", "2" ... from dialogStartIndex in page order. */
    protected Hashtable dialogItems = new Hashtable();
    protected int dialogStartIndex = 1;

    /** The content file the wrapper shows, relative to the player's base. */
    private String contentFile;

    public void init( CourseItem target )
    {
        super.init( target );
        String folder = "";
        Course course = getNavigationMgr().getCourse();
        if( course != null && course.getFolderName() != null )
        {
            folder = "output/" + course.getFolderName() + "/";
        }
        pageConfig = new PageConfig( target.getFile(), folder );
    }

    public void setContentFile( String file )
    {
        contentFile = file;
    }

    /**
     * The file the wrapper shows: the content file when one is set, else the page's own file.
     */
    public String getHtmlFile()
    {
        if( contentFile != null )
            return contentFile;
        if( pageConfig == null )
            return null;
        return pageConfig.getStyle().getValue( "topicPath" ) + pageConfig.getFile();
    }

    /** The wrapper page that the start page opens; none for a page that is shown as it is. */
    protected String getWrapperUrl()
    {
        return null;
    }

    /**
     * Adds the wrapper to a start url, e.g. "assets/html/start.htm?x-htmlFile=p.xml" gives
     * "assets/html/start.htm?x-htmlFile=p.xml&x-wrapper=assets/html/sdWrapper.htm".
     */
    protected String appendLaunchParams( String url )
    {
        String wrapper = getWrapperUrl();
        if( url != null && wrapper != null )
        {
            url += "&x-wrapper=" + wrapper;
        }
        return url;
    }

    protected String resolveUrl( String url )
    {
        return appendLaunchParams( url );
    }

    protected String buildStartUrl()
    {
        return resolveUrl( "assets/html/start.htm?x-htmlFile=" + getHtmlFile() );
    }

    /**
     * Showing the page loads its start page into the hidden frame; the page's items show as well.
     */
    public void setVisible( boolean show )
    {
        if( show && !isVisible() )
        {
            loadInFrame( buildStartUrl() );
        }
        super.setVisible( show );
    }

    /**
     * Called by the player when the wrapper reports that the page's content has loaded.
     */
    public void contentLoaded()
    {
        onPageLoaded();
    }

    /** What a page does once its content has loaded; the pages that wait for it override this. */
    protected void onPageLoaded()
    {
    }

    static void loadInFrame( String path )
    {
        try
        {
            PlayerContext player = PlayerContext.getCurrent();
            player.showDocument( new URL( player.getBaseUrl(), path ), HIDDEN_FRAME );
        }
        catch( MalformedURLException e )
        {
            System.out.println( "Unable to display the following link: " + path );
        }
    }

    /**
     * A page's file and style as its entry in the course file gives them.
     */
    protected static class PageConfig
    {
        private final String file;
        private final PageStyle style;

        PageConfig( String file, String topicPath )
        {
            this.file = file;
            style = new PageStyle();
            style.values.put( "topicPath", topicPath );
        }

        String getFile()
        {
            return file;
        }

        /** The page's file name without its extension, e.g. "p3" for "p3.xml". */
        public String getFileName()
        {
            int dot = file.lastIndexOf( '.' );
            return dot < 0 ? file : file.substring( 0, dot );
        }

        public PageStyle getStyle()
        {
            return style;
        }
    }

    /**
     * Named style values of a page.
     */
    protected static class PageStyle
    {
        final Hashtable values = new Hashtable();

        public Object getValue( String name )
        {
            return values.get( name );
        }
    }
}
