/*
 * HTML page that shows the course transcript, with no bookmark, no toolbar and no assessment
 * toolbar. It adds help mode, language and an x-is508 flag to the parent's launch parameters. It
 * also adds transcript flags and the encoded courseIndex.border.style property to the transcript
 * query. Its launch string wraps the misc page of the current course folder in the wrapper page,
 * falling back to nopage when the file is missing.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AwtUtil;

import java.net.URL;

public class CourseTranscriptPage
    extends HtmlPageBase
    implements PageCapabilities
{
    public void release()
    {
    }


    /**
     * Uses the same delegation as the index page: when there is no active page, or the active page
     * is this one, the result is true, which stops the recursion.
     */
    public boolean allowsVideoDisable()
    {
        PageAwt active = getNavigationMgr().getActivePage();
        if (null == active || active == this)
        {
            return true;
        }
        else
        {
            return active.allowsVideoDisable();
        }
    }

    public boolean isCourseTranscript()
    {
        return true;
    }

    public boolean allowsBookmark()
    {
        return false;
    }


    // ensure hidden Index button state is always reset.
    protected void resetTranscriptToolbar()
    {
        ((CoursePlayer) PlayerContext.getInstance()).getToolbar().setOwnerPage(null);
        ((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getOverlayPanel().setIndexVisible(true);
        ((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getOverlayPanel().validate();
    }


    public String getLaunchParams()
    {
        // Example: parent params P, help mode h and language L give
        // P,x-help=h,x-lang=L,x-is508=true.
        StringBuffer params = new StringBuffer(super.getLaunchParams()).append(",x-help=").append(
            PlayerContext.getInstance().getHelpMode()).append(",x-lang=").append(
                PlayerContext.getInstance().getLanguage()).append(",x-is508=true");

        return params.toString();
    }


    protected String getTranscriptQuery()
    {
        String query = super.getTranscriptQuery();
        // These flags are appended after the parent query, so they follow whatever it already
        // holds.
        query += "&x-isTrans=true&x-hideTbar=true&x-mob=false";

        // The border style property is passed through AwtUtil.encode before it goes into the
        // query.
        String border = AwtUtil.encode(PlayerContext.getProperty("courseIndex.border.style"));
        query += "&x-indexBorderStyle=" + border;
        return query;

    }

    public String getLaunchStr()
    {
        URL pageURL = null;
        try
        {
            String pp = this.getPagePath();
            // Only the query part is removed. Example: page path t.htm?a=1 with course folder F
            // gives root/output/F/misc/t.htm.
            if (pp != null && pp.indexOf("?") != -1)
                    pp = pp.substring(0, pp.indexOf("?"));

            // The folder name of the current course selects the output subfolder that holds the
            // transcript file.
            Course activity = ((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getCourseState().getCourse()
                ;

            String urlroot = PlayerContext.getInstance().getRootUrl().toString();
            if (!urlroot.endsWith("/"))
                urlroot += '/';
            pageURL =
                new URL(urlroot + "output/" + activity.getFolderName() + "/misc/" + pp);
            if (!urlExists(pageURL))
            {
                pageURL = new URL(PlayerContext.getInstance().getBaseUrl(), "assets/html/" + "nopage.htm");
                this.pageAvailable = false;
            }
        }
        catch (Exception e)
        {
            System.out.println("Error obtaining url for htmlPage");
            e.printStackTrace();
        }

        String tmplLaunch = "assets/html/wrapper.htm" + "?x-location=" + pageURL.toString();

        try
        {
            URL mUrl = new URL(PlayerContext.getInstance().getBaseUrl(), tmplLaunch);
            pageURL = mUrl;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // As on the index page, file URLs are returned whole and any other URL as path plus query
        // only.
        if (pageURL.getProtocol().startsWith("file"))
            return pageURL.toString();
        return pageURL.getFile();
    }


    public boolean useAssessmentToolbar()
    {
        return false;
    }

    public boolean usesToolbar()
    {
        return false;
    }


    public boolean isSpecialPage()
    {
        return true;
    }

}
