package com.zenvinor.cca.awt;

import com.zenvinor.cca.io.courseinterface.CourseItem;

/**
 * The base of the player's own html pages (007 CourseIndexPage, CourseTranscriptPage): a page
 * whose content is one html document, named by its html item (htmlFilename: getPagePath), that the
 * host shows in the page wrapper. As a content page (PageHtml) it hands the host its start page,
 * built from the wrapper's url for the document (getLaunchStr), the launch parameters
 * (getLaunchParams) and the start page's query (getTranscriptQuery). When the page is on show
 * (onShow) it sets the content toolbar for itself.
 */
public class HtmlPageBase extends PageHtml
{
    /** Cleared when the page's document is missing (nopage.htm is shown in its place). */
    protected boolean pageAvailable = true;

    /** The document as the page's html item names it (its first item's htmlFilename), or null. */
    public String getPagePath()
    {
        CourseItem[] items = courseInterface == null ? null : courseInterface.getItems();
        if( items == null || items.length == 0 || items[0] == null || items[0].getAttributes() == null )
        {
            return null;
        }
        return items[0].getAttributes().getString( "htmlFilename" );
    }

    /** The page's title; a page without one (the transcript) has the course's, as the header shows it. */
    public String getPageTitle()
    {
        String title = super.getPageTitle();
        return title != null ? title : getNavigationMgr().getTopicName();
    }

    /** Whether the document is there (PageHtml's reachability test). */
    protected boolean urlExists( java.net.URL url )
    {
        return isUrlReachable( url );
    }

    /** The wrapper's url for the page's document, as the start page loads it (x-htmlFile). */
    public String getLaunchStr()
    {
        return super.getPageFileUrl();
    }

    public String getPageFileUrl()
    {
        return getLaunchStr();
    }

    /** The parameters the page's document gets (x-launchParams), each after a comma. */
    public String getLaunchParams()
    {
        return super.buildLaunchParams();
    }

    public String buildLaunchParams()
    {
        return getLaunchParams();
    }

    /** The start page with its query (the document, the header's and the launch parameters). */
    protected String getTranscriptQuery()
    {
        return super.buildStartUrl();
    }

    protected String buildStartUrl()
    {
        return getTranscriptQuery();
    }

    /** Shows the page, then lets it set the player's bars for itself (onShow). */
    public void setupPage( boolean update )
    {
        super.setupPage( update );
        onShow();
    }

    /** The page is on show: the content toolbar shows or hides as the page uses it. */
    public void onShow()
    {
        updateToolbar();
    }
}
