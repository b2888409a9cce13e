package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.templatePage.TemplateContainerPage;
import com.zenvinor.cca.awt.item.FeedbackItem2;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.net.URL;
import java.util.Vector;

/**
 * The base of the pages whose content is an html page of their own (002 BranchPage, ca/SimDiaPage,
 * ChallengeHtmlPage): when the page starts (beginPage) its html page, with the page's parameters
 * as its query (buildUrlSuffix / buildQueryParams, then appendBadge), is handed to the host's
 * hidden frame; the page's own items are the ones it makes itself (addItems, setItemData).
 * The html page reports back to the page (a branch page's setParameters and next()).
 */
public class BasePage extends PageAwt
{
    /** The page's data (its child pages: getChildren). */
    protected com.zenvinor.cca.io.courseinterface.CourseInitParams courseData;
    /** The page's attributes, with topicPath: the folder (URL) of its html files, the lesson's by default. */
    protected ItemAttributes properties;
    /** Set when the page keeps the player's navigation off (markNoNav). */
    protected boolean noNavigation;
    /** Whether the html page holds media that the player waits for (attribute hasFlash). */
    protected boolean hasFlashContent;
    /** Cleared when the page's html file is missing (nopage.htm is shown in its place). */
    protected boolean pageExists = true;
    /** The html page pauses for the learner's answer (attribute pauseForRep). */
    protected boolean pauseForRep;
    /** False when the page lays out its own items. */
    protected boolean standardLayout = true;
    /** The page's container page, when it is the child page of one. */
    protected TemplateContainerPage containerPage;
    /** The choice whose feedback the page shows. */
    protected FeedbackItem2 activeFeedbackItem;
    /** The url last handed to the host. */
    private String launchedUrl;

    public void init( CourseInterface data )
    {
        super.init( data );
        courseData = getPageData();
        properties = data.getAttributes();
        if( properties != null )
        {
            if( properties.getOptionalString( "topicPath" ) == null )
            {
                properties.setAttribute( "topicPath", getNavigationMgr().getLessonDir() );
            }
            hasFlashContent = properties.getBoolean( "hasFlash" );
            pauseForRep = properties.getBoolean( "pauseForRep" );
        }
    }

    /**
     * The page's own items (002 BranchPage: an html_page_item, a type no item class of the build
     * makes yet): nothing calls these in this build; the page's items are those its data gives.
     */
    protected void addItems( CourseItem[] items )
    {
    }

    protected void setItemData( ContainerData[] data )
    {
    }

    public void setupPage( boolean update )
    {
        super.setupPage( update );
        configureToolbar();
        if( isDrilldownChild() )
        {
            // a group's child page (ChallengeHtmlPage) is not started by the player: it hands its
            // html page to the host once its own setup (after this one) is done
            java.awt.EventQueue.invokeLater( new Runnable()
            {
                public void run()
                {
                    beginPage();
                }
            } );
        }
    }

    /** Hides the content toolbar where the page has none. */
    protected void configureToolbar()
    {
    }

    protected void refreshToolbar()
    {
    }

    /** The page's html page, as the host loads it (a path under the player's base, or a full url). */
    public String getPageUrl()
    {
        return properties == null ? null : properties.getOptionalString( "htmlFilename" );
    }

    /** The page's parameters for its html page: "x-page=<id>", each further one after a comma. */
    public String buildQueryParams()
    {
        return "x-page=" + getID();
    }

    /** The query that follows the page's url: its parameters. */
    protected String buildUrlSuffix()
    {
        return "&x-params=" + buildQueryParams();
    }

    /** The badge of the course's html pages, when the course has one (setting BADGE). */
    protected String appendBadge( String url )
    {
        String badge = com.zenvinor.shared.util.AppSettings.getInstance().get( "BADGE" );
        if( url != null && badge != null && badge.length() > 0 )
        {
            url += "&x-badgeImage=" + badge;
        }
        return url;
    }

    /** Hands the page's html page to the host. */
    protected void beginPage()
    {
        String url = getPageUrl();
        if( url == null )
        {
            return;
        }
        url = appendBadge( buildLaunchParams() );
        launchedUrl = url;
        BrowserPageAwt.loadInFrame( url );
    }

    /** The page's html page with its parameters, as the host loads it (ChallengeHtmlPage: its start page). */
    protected String buildLaunchParams()
    {
        return getPageUrl() + buildUrlSuffix();
    }

    /** The page on show hands its html page to the host (002 BranchPage does so in its own start). */
    protected void onPageShown()
    {
        beginPage();
    }

    /** The url last handed to the host (null before the page started). */
    public String getLaunchedUrl()
    {
        return launchedUrl;
    }

    /** Whether the html file is there (opened and closed at once). */
    protected boolean urlExists( URL url )
    {
        try
        {
            url.openStream().close();
            return true;
        }
        catch( Exception e )
        {
            return false;
        }
    }

    /** A page seen before lets the learner move on before its audio is over. */
    public void setNavButtonOverride()
    {
        if( getNavigationMgr().isNavUnlocked( getLocID() ) )
        {
            getNavigationMgr().setButtonOverride( true, true );
        }
    }

    // A child page of a container page (TemplateContainerPage's ChildPage).

    public void initialize()
    {
        loadImages();
    }

    public void setParentPage( PageAwt parent )
    {
    }

    public void setContainerPage( TemplateContainerPage container )
    {
        containerPage = container;
    }

    public Component getFeedbackComponent()
    {
        return activeFeedbackItem;
    }

    /** Answered once the html page has reported a choice that was recorded. */
    public boolean isInViewMode()
    {
        return activeFeedbackItem != null;
    }

    public void setActiveFeedbackItem( FeedbackItem2 item )
    {
        activeFeedbackItem = item;
    }

    // 002 ChallengeHtmlPage (a challenge's solution page as html): its own containers and header.

    /** The containers the page builds itself (its html item, its caption containers). */
    protected Vector containers;
    /** Set once the learner has gone on from the page. */
    protected boolean pageNavigated;

    /** Adds the built items among data (not the containers) to the page. */
    protected void addItems( Vector data )
    {
        for( int i = 0; data != null && i < data.size(); i++ )
        {
            if( data.elementAt( i ) instanceof Component && !( data.elementAt( i ) instanceof com.zenvinor.cca.awt.container.ContainerAwt ) )
            {
                add( (Component)data.elementAt( i ) );
            }
        }
    }

    /** Adds the built containers among data to the page and to its containers. */
    protected void addContainers( Vector data )
    {
        for( int i = 0; data != null && i < data.size(); i++ )
        {
            if( data.elementAt( i ) instanceof com.zenvinor.cca.awt.container.ContainerAwt )
            {
                if( containers == null )
                {
                    containers = new Vector();
                }
                containers.addElement( data.elementAt( i ) );
                add( (Component)data.elementAt( i ) );
            }
        }
    }

    /** The header's parameters for the start page: the page's title for the host's header (none when the header is off). */
    protected String appendHeaderParams( String url )
    {
        if( url != null && !com.zenvinor.shared.util.AppSettings.getInstance().isHeaderDisabled() )
        {
            url += "&x-headerTitle=" + com.zenvinor.shared.util.AwtUtil.encode( getPageTitle() );
        }
        return url;
    }
}
