/*
 * HTML page that shows the course index inside the player. It takes the course title as its page
 * title and turns off bookmarks and the navigation buttons. Whenever it shows or sets toolbar
 * buttons, it hides the overlay's index entry and enables a keyboard-reachable CloseIndexButton.
 * Its launch string points at a wrapper page whose x-location parameter names the index HTML under
 * output/html, or a nopage placeholder when that file is missing.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtToolbar;
import com.zenvinor.shared.player.PlayerContext;

import java.net.URL;

public class CourseIndexPage
    extends HtmlPageBase
    implements PageCapabilities
{
    public void release()
    {
    }

    /**
     * Defers to the active page when another page is active. Returning true when the active page
     * is this one keeps the method from calling itself forever.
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

    public boolean isCourseIndex()
    {
        return true;
    }

    public void init(CourseInitParams initParams)
    {
        super.init(initParams);
        setPageTitle(((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getCourseTitle());
    }


    public boolean allowsBookmark()
    {
        return false;
    }

    private void focusCloseButton()
    {
        /**
         * Enable the close button and make it reachable by keyboard.
         */
        AwtToolbar tb = ((CoursePlayer) PlayerContext.getInstance()).getToolbar();
        // The overlay and button changes sit between beginUpdate and endUpdate, which must stay
        // paired.
        tb.beginUpdate();
        ((CoursePlayer) PlayerContext.getInstance()).getPlayerState().getOverlayPanel().setIndexVisible(false);
        tb.setItemEnabled("CloseIndexButton", true);
        zb closeButton =
            (zb) ((ToolbarContainer) tb.getContainer()).getItems().get("CloseIndexButton");
        // The button may be absent from the container's item map, in which case only its enabled
        // flag is set.
        if (null != closeButton)
        {
            closeButton.setFocusTraversable(true);
        }
        tb.endUpdate();
    }

    public void setToolbarButtons()
    {
        super.setToolbarButtons();
        // Called after the parent's setup, so the close button changes are applied last.
        focusCloseButton();
    }

    public void setNavButtons()
    {
        getNavigationMgr().setNavEnabled(false, false);
        getNavigationMgr().setNavMode(2);
    }


    public void onShow()
    {
        super.onShow();
        focusCloseButton();
    }

    public boolean usesToolbar()
    {
        return true;
    }


    public String getLaunchStr()
    {
        URL pageURL = null;
        try
        {
            String pp = this.getPagePath();
            if (pp != null)
            {
                if (pp.indexOf("?") != -1)
                    pp = pp.substring(0, pp.indexOf("?"));
                if (pp.startsWith("/"))
                    pp = pp.substring(1);
            }
            //this should always be a url, so append to root
            String urlroot = PlayerContext.getInstance().getRootUrl().toString();
            if (!urlroot.endsWith("/"))
                urlroot += '/';

            pageURL = new URL(urlroot + "output/html/" + pp);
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

        // The content URL is placed as-is into the x-location value of the wrapper page, which is
        // then resolved against the base URL.
        String tmplLaunch = "assets/html/wrapper.htm" + "?x-location=" + pageURL.toString();

        System.out.println("CourseIndexPage.getLaunchStr() link=" + tmplLaunch);

        try
        {
            pageURL = new URL(PlayerContext.getInstance().getBaseUrl(), tmplLaunch);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // File URLs are returned whole. Any other URL returns only its path and query from
        // getFile, so scheme and host are dropped.
        if (pageURL.getProtocol().startsWith("file"))
            return pageURL.toString();
        return pageURL.getFile();
    }

    public boolean isSpecialPage()
    {
        return true;
    }

}
