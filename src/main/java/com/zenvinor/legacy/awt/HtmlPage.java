package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.CourseLoader;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.legacy.player.PlayerAppletContext;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.VisibilityState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AwtUtil;
import com.zenvinor.shared.util.UrlHelper;
import com.zenvinor.shared.util.TextUtil;

import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * This component is used to display a page of HTML content in the content area
 * of the player.
 */
public class HtmlPage extends Page {
    /**
     * Variable to indicate whether the page is being loading
     */
    boolean shown;

    /**
     * Variable to indicate whether content is loading
     */
    boolean loading;

    /**
     * Variable to indicate whether the UAE wrapper is being used for launching
     * this page
     */
    boolean uaeMode = false;

    /**
     * Variable to indicate whether the page has been requested to exit
     */
    boolean exitRequested;

    /**
     * Variable to indicate whether the page has been displayed yet
     */
    boolean displayed;

    /**
     * Notifies this HtmlPage that it has been activated. If the player is in
     * manual control mode, enters manual mode on this page.
     */
    public void onActivate() {
        super.onActivate();

        if (PlayerContext.getInstance().isManualControl() == true) {
            this.enterManualMode();
        }
    }

    /**
     * Sets this page as active or not based on visibility.
     */
    public void updateVisibility() {
        // Only visibility state 0 changes the active state. Control types 3 and 5 can only
        // deactivate a page, never activate it.
        if (VisibilityState.getState((Object) this) == 0) {
            if ((NavigationState.getControlType() == 3)
                    || (NavigationState.getControlType() == 5)) {
                if (NavigationState.getCurrent().getCurrentPage() instanceof HtmlPage || displayed) {
                    setPageActive(false);
                }
            } else {
                if (isVisible() && NavigationState.getCurrent().getCurrentPage() instanceof HtmlPage) {
                    setPageActive(true);
                } else {
                    setPageActive(false);
                }
            }
        }
    }

    /**
     * Overrides Component.paint() to update the active state instead of
     * painting.
     *
     * @param g
     *            the paint graphics
     */
    public void paint(Graphics g) {
        // Painting does no drawing here; it is used as the trigger for re-evaluating the active
        // state.
        if (AnimationFlags.paintSuspended) {
            return;
        }

        updateVisibility();
    }

    /**
     * Returns the path of the URL which should appear in the HTML iframe.
     *
     * @return the path of the URL to be used in creating the iframe
     */
    private String getStartLink() {
        // getLaunchUrl() runs here, before the uaeMode checks below, because it sets uaeMode to
        // true for control types 8 and 9 or a UAE launch.
        String link = "assets/html/start.htm" + "?x-htmlFile=" + getLaunchUrl();

        if (AppSettings.getInstance().isShellMode() && !uaeMode) {
            // The course parameters are one comma and equals delimited string, so they are
            // URL-encoded to stay a single query value; for example "path=a,num=3" becomes
            // "path%3Da%2Cnum%3D3".
            link += "&x-dlgLaunchParams=" +
                    URLEncoder.encode(getCourseParams());
        } else {
            link += "&x-headerTitle="
                    + AwtUtil.encode(((PlayerAppletContext) PlayerContext.getInstance()).getHeaderTitle());

            link += "&x-isUAE=" + uaeMode;

            // headerParamsSent lives on the shared PlayerContext, so the header parameters go only
            // into the first start link built outside shell mode, and every later page leaves them
            // out.
            if (!PlayerContext.getInstance().headerParamsSent) {
                PlayerContext.getInstance().headerParamsSent = true;

                link += "&x-headerSkinPath=" + PlayerContext.getInstance().getHeaderSkinPath();

                link += "&x-helpStr="
                        + AwtUtil.encode(PlayerContext.getInstance().getString("M_HelpButtonToolTip"));
                link += "&x-exitStr="
                        + AwtUtil.encode(PlayerContext.getInstance().getString("M_ExitButtonToolTip"));

                if (AppSettings.getInstance().isExitPromptEnabled()) {
                    String exitMsg = PlayerContext.getInstance().getString(
                            "M_ExitMsg");
                    exitMsg = PlayerContext.resolveText(exitMsg);
                    link += "&x-exitPrompt=" + AwtUtil.encode(exitMsg);
                }

                String btnFg = PlayerContext.getInstance().getString("M_ExitButtonFG_Normal");
                if (btnFg != null) {
                    link += "&x-btnTextNormal=" + btnFg;
                }

                btnFg = PlayerContext.getInstance().getString("M_ExitButtonFG_Rollover");
                if (btnFg != null) {
                    link += "&x-btnTextOver=" + btnFg;
                }

                String custStr = PlayerContext.getInstance().getCustomization().getCustomString();
                if (custStr != null) {
                    link += "&x-custStr=" + custStr;
                }

                if (PlayerContext.isHighContrast()) {
                    link += "&x-hiContrast=true";
                }

                if (AppSettings.getInstance().isWrapperMode()) {
                    String uaeBdrBG = PlayerContext.getInstance().getSkinColor("UaeTopBorder");
                    if (uaeBdrBG != null) {
                        link += "&x-uaeBdrBG=" + uaeBdrBG;
                    }
                    String uaeBdrFG = PlayerContext.getInstance().getSkinColor("UaeTopBorderFG");
                    if (uaeBdrFG != null) {
                        link += "&x-uaeBdrFG=" + uaeBdrFG;
                    }

                    if (!AppSettings.getInstance().isUaeDisplayName()) {
                        link += "&x-uaeDisplayName=false";
                    }
                }
            }

            // Launch params are passed as a comma delimited list.
            String launchStr = "";
            if (AppSettings.getInstance().isWrapperMode()) {
                launchStr = this.getAudioParams();
            }
            link += "&x-launchParams=" + launchStr;
        }

        if (AppSettings.getInstance().isFlagSet("DEBUG")) {
            System.out.println("PageHTML.getStartLink(): link: " + link);
        }

        return link;
    }

    private void waitForNewPage() {
        // This polls every 200 ms. The counter is checked after each sleep, so it gives up after
        // 11 sleeps, about 2.2 seconds. The loading flag is cleared in setVisible() after the
        // start link is shown.
        int timeout = 10;
        while (loading) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
            if (timeout <= 0) {
                System.out
                        .println("****** Timed out waiting for new LP page to load *****");
                break;
            } else {
                timeout--;
            }
        }
    }

    /**
     * Waits until the player reports that it is ready, or a time-out has been
     * exceeded.
     *
     * @see com.zenvinor.legacy.player.PlayerAppletContext#isPlayerReady()
     */
    private void waitForPlayerReady() {
        // The readiness check runs at most 121 times, one second apart. After that it returns
        // silently whether or not the player is ready.
        int timeout = 120; // 120 seconds
        while (!((PlayerAppletContext) PlayerContext.getInstance()).isPlayerReady()) {
            try {
                Thread.sleep(1000); // 1 second
            } catch (InterruptedException ex) {}
            if (timeout <= 0) break;
            else timeout--;
        }
    }

    /**
     * Builds the audio and keyboard launch parameters. Some values may not be
     * present.
     *
     * @return a partial string of launch parameters
     */
    private String getAudioParams() {
        String params = "";
        CourseSession session = CourseSession.getInstance();
        AppSettings settings = session.getSettings();
        
        if (AppSettings.getInstance().isFlagSet("SECTION_508_MODE")) {
            params += ",x-buseassistive=" + settings.usesAssistive();
        }

        if (NavigationAudioController.isAudioOn() && AppSettings.getInstance().isAudioAllowed()) {
            params += ",x-orgaudio=true";
        } else {
            params += ",x-orgaudio=false";
        }

        params += ",x-sfaudiostate=" + (BaseAudioController.isAudioOn() ? 1 : 0);

        params += ",x-audiointerface=" + (settings.getAudioInterface());

        params += ",x-sfkeyboardstate="
                + PlayerController.getInstance().getInputStates().getState("keyboard");

        return params;
    }

    /**
     * Causes the specified link to be displayed in the specified window.
     *
     * @param link
     *            the link to show
     * @param windowName
     *            the name of the frame
     */
    private void showLink(String link, String windowName) {
        URL linkURL;
        try {
            linkURL = new URL(PlayerContext.getInstance().getAssetBase(), link);

            if (AppSettings.getInstance().isFlagSet("DEBUG")) {
                System.out.println("PageHTML.showLink(): linkURL: " + linkURL);
            }

            PlayerContext.getInstance().showDocument(linkURL, windowName);

            // Each document request is followed by a 300 ms pause, so links loaded one after
            // another into the hidden frames are spaced apart.
            try {
                Thread.sleep(300);
            } catch (InterruptedException ex) {
            }
        } catch (MalformedURLException ex) {
            System.out
                    .println("Unable to display the following link: " + link);
        }
    }

    private void showDefaultLink(String link) {
        // Focus and finish pages go to "PageHTMLHiddenFrame", while display.htm goes to
        // "HiddenFrame".
        showLink(link, "PageHTMLHiddenFrame");
    }

    /**
     * Clears focus from the header iframe.
     */
    public void clearHeaderFocus() {
        showDefaultLink("assets/html/clearHeaderFocus.htm");
    }

    /**
     * Loads the flash focus page into the hidden frame.
     */
    public void showFlashFocus() {
        // Wait for the page load to complete.
        if (AppSettings.getInstance().isWebAccessible()) {
            waitForNewPage();
        }

        showDefaultLink("assets/html/flashFocus.htm");
    }

    /**
     * Loads the help focus page into the hidden frame.
     */
    public void showHelpFocus() {
        showDefaultLink("assets/html/helpFocus.htm");
    }

    /**
     * Loads the focus page into the hidden frame.
     */
    public void showFocus() {
        showDefaultLink("assets/html/focus.htm");
    }

    /**
     * Loads the exit focus page into the hidden frame.
     */
    public void showExitFocus() {
        showDefaultLink("assets/html/exitFocus.htm");
    }

    public void setPageActive(boolean newActive) {
        int timeout = 0;

        if (newActive && isVisible()) {
            displayPageSynced();
        } else {
            finishPage();
        }
    }

    /**
     * This method should be called to indicate whether the component should be
     * shown or hidden. When shown, the start page for the lesson is loaded.
     *
     * @param newState
     *            true to show the component, false to hide it.
     */
    public void setVisible(boolean newState) {
        if (AppSettings.getInstance().isFlagSet("DEBUG")) {
            System.out.println("PageHTML.setVisible() " + newState);
        }

        // A repeated show request is ignored, so the start page is not reloaded.
        if (shown && newState) {
            // if the page has already been made visible and is now being set
            // visible again, no need to do anything
            return;
        }

        if (newState) {
            PageFocusController.getInstance().setPending(true);
            // loading is set before the start link is shown, so showFlashFocus() in web accessible
            // mode waits until this method clears it.
            loading = true;
            shown = true;

            // isVisible() still reports the visibility from before super.setVisible(true) below.
            // The progress indicator is refreshed only when the page was already visible and has
            // not been displayed.
            if (!displayed && isVisible() && AppSettings.getInstance().isWrapperMode()) {
                getPlayer().progressBar.getIndicator().refresh();
            }

            // Is the progress bar "Pause" button allowed?
            if (AppSettings.getInstance().isExitPromptEnabled() || ((AppSettings.getInstance().isShellMode())
                    && (NavigationState.getControlType() != 8)
                    && (NavigationState.getControlType() != 9) && !AppSettings.getInstance().isUaeLaunch())) {
                getPlayer().progressBar.pauseButton.setAllowed(false);
            } else {
                getPlayer().progressBar.pauseButton.setAllowed(true);
            }

            showDefaultLink(getStartLink());

            // Both branches clear loading. In web accessible mode the start page first gets one
            // second to load.
            if (AppSettings.getInstance().isWebAccessible()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {}
                loading = false;
            } else {
                loading = false;
            }

            // uaeMode here already reflects the getLaunchUrl() call made while building the start
            // link above.
            if (AppSettings.getInstance().isWrapperMode() && uaeMode) {
                // Wait for the player to be ready
                waitForPlayerReady();
            }
        }

        super.setVisible(newState);
        // After a shown page is hidden, the active state is re-evaluated. Because isVisible() is
        // now false, the page is deactivated.
        if (!newState && shown) {
            shown = false;
            updateVisibility();
        }
    }

    /**
     * Shows an html lesson and gives it focus.
     */
    public void displayPage() {
        if (!displayed) {
            // The displaying flag is shared by all pages, so display.htm is loaded only once until
            // finishPage() clears it. This page is still marked displayed either way.
            if (!PageFocusController.getInstance().isDisplaying()) {
                PageFocusController.getInstance().setDisplaying(true);

                showLink(
                        "assets/html/display.htm?x-isUAE=" + uaeMode,
                        "HiddenFrame");
            }

            displayed = true;
            PageFocusController.getInstance().setPending(false);
        }

        // The page is disabled on every call, including when it was already displayed.
        setEnabled(false);
    }

    /**
     * Displays an html page in a synchronized thread safe manner
     */
    public void displayPageSynced() {
        // Locking on this page is used only when the configuration asks for synchronized display.
        if (AppSettings.getInstance().isSynchronizedDisplay()) {
            synchronized (this) {
                displayPage();
            }
        } else {
            displayPage();
        }
    }

    private boolean isUrlReachable(URL url) {
        boolean successful = true;
        int isURL_CheckDone = 10;

        String version = System.getProperty("java.version");

        // On Java 1.4.1, wait for a running URL check to finish first.
        if (version != null && version.startsWith("1.4.1")) {
            // On 1.4.1 this polls Page.urlCheckBusy once a second and gives up after about 10
            // seconds.
            while (Page.urlCheckBusy) {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }

                if (isURL_CheckDone <= 0) {
                    System.out.println(
                            "WARNING: timed out waiting to check pagehtml url ["
                                    + url + "]");
                    break;
                }
                isURL_CheckDone--;
            }
        }

        // On other Java versions the counter stays at 10, so the stream check always runs. After a
        // 1.4.1 wait that counts down to zero, the check is skipped and the URL is reported as
        // reachable.
        if (isURL_CheckDone > 0) {

            try {
                // Reachability means the stream opens. Any exception while opening or closing
                // counts as unreachable.
                InputStream urlStream = UrlHelper.getInstance()
                        .openConnection(url).getInputStream();
                urlStream.close();
            } catch (Exception ex) {
                successful = false;
            }
        }

        return successful;
    }

    private String getCourseParams() {
        String params = "";
        int lessonIndex = getNavigationState()
                .getLessonIndex();
        int numLessons = getNavigationState().getLessonCount();
        String xmlPath = AppSettings.getInstance().get("E3_XML_URL");

        // only want to keep this part of the path
        int cbtlibIndex = xmlPath.toLowerCase().indexOf("cbtlib/");
        if (cbtlibIndex > 0) {
            xmlPath = xmlPath.substring(cbtlibIndex);
        }

        String lang = (AppSettings.getInstance()
                .getProperty("COURSE_LOCALE", "en"));

        String res = "high";
        // Screens narrower than 1000 pixels are reported as "low".
        if (Toolkit.getDefaultToolkit().getScreenSize().width < 1000) {
            res = "low";
        }

        params += "path=" + xmlPath;
        params += ",lessonIndex=" + lessonIndex;
        // The value sent is the lesson count plus one; for 5 lessons it is "num=6".
        params += ",num=" + (numLessons + 1);
        params += ",webaccessible=" + AppSettings.getInstance().isWebAccessible();
        params += ",lang=" + lang;
        params += ",res=" + res;
        params += ",width=" + PlayerContext.getInstance().getContentWidth();
        params += ",height=" + PlayerContext.getInstance().getContentHeight();
        params += ",isFitInWindow=true;";
        return params;
    }

    /**
     * Returns the url for the lesson pointed to by this PageHTML object
     *
     * @return the url for the lesson pointed to by this PageHTML object, or
     *         the url for the error page if the url is unavailable
     */
    public String getLaunchUrl() {
        URL url = null;
        String location = "";

        try {
            if ((AppSettings.getInstance().isShellMode()) && (NavigationState.getControlType() != 8)
                    && (NavigationState.getControlType() != 9)
                    && !AppSettings.getInstance().isUaeLaunch()) {
                url = new URL(PlayerContext.getInstance().getAssetBase() + "fsfp/shell.html");
            } else {
                if (!AppSettings.getInstance().isWebAccessible()) {
                    location = LaunchPathResolver.getLaunchPath();
                } else {
                    location = LaunchPathResolver.getWebLaunchPath();
                }

                // Replace ampersands with commas so they don't break the
                // query string.
                if (location != null && location.indexOf("&") != -1) {
                    location = location.replace('&', ',');
                }

                if (location != null) {
                    // Backslashes become forward slashes first, so Windows paths are handled by
                    // the slash collapsing below.
                    location = location.replace('\\', '/');
                    // Reduce multiple "path-ending" slashes to single slashes
                    if (location.indexOf("://") > -1) {
                        // It's a URL, pass over the protocol //
                        int idx = location.indexOf("://");
                        // The protocol, including "://", is split off so that its double slash is
                        // not collapsed with the rest.
                        String protocol = location.substring(0, idx + 3);
                        String endPath = location.substring(idx + 3);
                        endPath = TextUtil.replace(endPath, "//", "/");
                        location = protocol + endPath;
                    } else {
                        location = TextUtil.replace(location, "//", "/");
                    }
                }

                // A location holding a full URL overrides the content base. A relative one is
                // resolved against it.
                url = new URL(PlayerContext.getInstance().getContentBase(), location);

                if (AppSettings.getInstance().isFlagSet("DEBUG")) {
                    System.out
                            .println("PageHTML.getLaunchStr(): url: " + url);
                }
            }

            // For file URLs the query is cut off and the bare file is checked. In shell mode
            // location is empty, so the shell URL itself is checked in the else branch.
            if (url.getProtocol().startsWith("file")
                && location != null && !location.equals("")) {
                // Check that the file exists and show nopage.htm if it
                // does not.
                if (location.indexOf("?") != -1) {
                    location = location.substring(0, location.indexOf("?"));
                }

                URL checkUrl = new URL(PlayerContext.getInstance().getContentBase(),
                                       location);

                // Test it.
                if (!isUrlReachable(checkUrl)) {
                    url = new URL(PlayerContext.getInstance().getAssetBase(),
                                  "assets/html/nopage.htm");
                }
            } else {
                // Else, if it's not reachable, also switch it
                if (!isUrlReachable(url)) {
                    url = new URL(PlayerContext.getInstance().getAssetBase(),
                                  "assets/html/nopage.htm");
                }
            }
        } catch (Exception ex) {
            System.out.println("Error obtaining url for htmlPage");
            ex.printStackTrace();
            try {
                url = new URL(PlayerContext.getInstance().getAssetBase(),
                              "assets/html/nopage.htm");
            } catch (MalformedURLException mex) {
                mex.printStackTrace();
            }
        }

        if (AppSettings.getInstance().isWrapperMode()) {
            // Wrap the lesson URL in a wrapper page
            String wrapperPath = "";
            // This is the same control-type test that keeps shell mode from being used in the
            // branch above.
            if ((NavigationState.getControlType() == 8)
                || (NavigationState.getControlType() == 9)
                || AppSettings.getInstance().isUaeLaunch()) {
                wrapperPath = "assets/html/uaewrapper.htm";
                uaeMode = true;
            } else {
                wrapperPath = "assets/html/wrapper.htm";
            }

            String wrappedUrlPath =
                wrapperPath + "?x-location=" + url.toString();

            try {
                url = new URL(PlayerContext.getInstance().getAssetBase(),
                              wrappedUrlPath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Only the path and query are returned, without protocol or host, and that is what goes
        // into x-htmlFile.
        return url.getFile();
    }

    public void requestExit() {
        exitRequested = true;
    }

    public boolean canFinish() {
        return true;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /**
     * Tells the HTML page to go to the "Rollover (finished)" screen
     */
    public void finishPage() {
        // In UAE mode status 4 is reported on every call, even when the page was not displayed.
        if (uaeMode) {
            ((CourseStats) PlayerContext.getInstance().getStats()).reportStatus(
                4, null);
        }

        exitRequested = false;

        // displayed is cleared before the checks so that a repeated call does nothing more than
        // the status report.
        if (displayed) {
            displayed = false;
            // If another HTML page is current, leave the header buttons and
            // the finished screen alone.
            if ((getNavigationState() == null)
                || (NavigationState.getControlType() == 5)
                || !(getNavigationState().getCurrentPage() instanceof HtmlPage)
                || (getNavigationState().getCurrentPage() == this)
                || ((NavigationState.getControlType() == 4)
                    && getNavigationState().getCourse().isAutoLaunched())) {
                HeaderPanel.getInstance().helpButton.setEnabled(true);
                HeaderPanel.getInstance().exitButton.setEnabled(true);

                // Show the rollover
                showDefaultLink("assets/html/finish.htm");

                // Clearing the shared flag lets the next displayPage() load display.htm again.
                PageFocusController.getInstance().setDisplaying(false);
            }

            setEnabled(true);
        }

    }

    /**
     * Create a new page object.
     */
    public HtmlPage(PlayerHost playerHost, CourseLoader cl) {
        super(playerHost, cl);

        shown = false;
        loading = false;
        displayed = false;
        // A new page starts disabled. displayPage() and finishPage() change this later.
        setEnabled(false);
    }
}
