package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.NavHost;
import com.zenvinor.cca.awt.item.AudioButtonItem;
import com.zenvinor.cca.awt.item.AudioClipItem;
import com.zenvinor.cca.awt.item.AudioControl;
import com.zenvinor.cca.awt.item.AudioItem;
import com.zenvinor.cca.awt.item.AudioItemAwt;
import com.zenvinor.cca.awt.item.AudioItemSwf;
import com.zenvinor.cca.awt.item.ButtonStateItem;
import com.zenvinor.cca.awt.item.HtmlAudioItem;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.awt.ComponentHost;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.AwtUtil;
import com.zenvinor.shared.util.DynamicClassHelper;
import com.zenvinor.shared.util.SequenceUtil;
import com.zenvinor.shared.util.SystemConfig;
import com.zenvinor.shared.util.TextUtil;
import com.zenvinor.shared.util.UrlHelper;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PageHtml extends PageAwt implements TranscriptPage {

    Vector cachedAudioItems;
    AudioControl swfAudioItem;
    AudioClipItem soundAudioItem;
    private String alternateUrl;  // if content has a 508 version, this is it's url
    private String pageUrl;
    private String displayName;
    public boolean navigationHidden;

    boolean flashLoadPending; // track if flash load should be postponed till later
    boolean assistiveHintPending; // track if should send assistive hint to flash
    boolean loading;
    boolean visibleRequested = false; // track if we have requested our display
    boolean finishRequested;
    boolean displayed;	// track if we have been displayed or not

    /**
     * Shared by every page. Only Java 1.4.1 runtimes wait on it before testing a URL.
     */
    public static boolean urlCheckPending = false;  // shared resource - used for url checking

    public void enableAudioItem() {
        AudioButtonItem audioItem = (AudioButtonItem)(NavigationBar.getInstance().getNavHost().getAudioButton());
        if (audioItem != null) {
            audioItem.setEnabled(true);
            audioItem.replay();
        }
    }

    public void setStateAudioDurationItems(boolean state) {
        super.setStateAudioDurationItems(state);
        // Pending audio plays only when the duration items are enabled. With navigation hidden,
        // the next button is disabled again afterwards.
        if (state) {
            ComponentHost host = ((CoursePlayer)PlayerContext.getPlayer()).getComponentHost();
            if (host.hasPendingAudio()) {
                host.playPendingAudio();
                if (navigationHidden) {
                    getNavigationMgr().setNextEnabled(false); // disable next
                }
            }
        }
    }

    protected void initFlashPage() {
        super.initFlashPage();
        // Flash lab pages neither defer their flash load nor get an assistive hint.
        if (!isFlashLabPage()) {
            assistiveHintPending = true;
            flashLoadPending = true;
        }
    }

    public Vector getCachedAudioItems() {
        return cachedAudioItems;
    }

    public void updateAudioState() {
        // On the active task with audio mode 1, a visible page that is not yet displayed gets
        // displayed. Any other audio mode finishes the page. On an inactive task, the page is
        // finished only once it is hidden.
        if (AwtTask.getTaskIndex((Object)this) == 0) { // on active task
            if (NavigationAudioController.getInstance().getAudioMode() == 1) {
                if (isVisible() && !displayed) {
                    setPageActive(true);
                }
            }
            else {
                setPageActive(false);
            }
        }
        else if (!isVisible()) { // not on active task
            setPageActive(false);
        }
    }

    public void paintAll(Graphics g) {
        paint(g);
    }

    public Rectangle getBounds() {
        Rectangle r = super.getBounds();
        // The height is always 100, whatever the real bounds are.
        r.height = 100;
        return r;
    }

    public void paint(Graphics g) {
        if (AnimationFlags.paintSuspended) {
            return;
        }
        // A repaint is what drives page activation. Depending on audio mode and task, it can call
        // displayPage or finishPage through setPageActive.
        updateAudioState();
    }

    private String getFlashFolderUrl()  {
        String folderUrl = "";
        String location = getRelativeFileLocation();
        // An empty location falls back to the player's flash folder. Otherwise "course" gives
        // "course/flash/".
        if (location == null || location.equals("")) {
            folderUrl = ((CoursePlayer)PlayerContext.getPlayer()).getFlashFolder();
        }
        else {
            folderUrl = location + "/flash/";
        }
        return folderUrl;
    }

    public void loadAudioItems(Vector cachedAudioFiles) {
        String next_name = "";
        String tmp = "";
        int seqcount = 0;
        String tempName = "";

        for (int counter1 = 0; counter1 < cachedAudioFiles.size(); counter1++) {
            Vector clipVector = new Vector();
            AudioClipItem clipItem = new AudioClipItem();
            String name = (String)(cachedAudioFiles.elementAt(counter1));
            // count the number of times an audio clip is associated with a given name
            int numAudioFiles = SequenceUtil.countSequence(name, cachedAudioFiles);

            if (numAudioFiles > 1 && (SequenceUtil.getSequenceNumber(name) != -1)) {
                // extract the base name of the audio clips
                String nameBase = name.substring(0, name.lastIndexOf("_") + 1);

                // tempName holds only the last base name. A sequence is skipped only when its
                // entries are adjacent; the same base appearing again later is loaded again.
                if (tempName.equals(nameBase)) {
                    // already loaded this item, continue
                    continue;
                }
                else {
                    tempName = nameBase;
                }

                // Clip names are always rebuilt from 1 to the count, whatever numbers were listed.
                // For example, a base "intro_" with a count of 3 loads "intro_1", "intro_2" and
                // "intro_3" into one item.
                for(int counter2 = 0; counter2 < numAudioFiles; counter2++) {
                    String specificName = new StringBuffer().append(nameBase).append(counter2 + 1).toString();

                    // create a new audio clip for each sequence
                    AudioClipItem subClipItem = new AudioClipItem();
                    subClipItem.loadFile(specificName, getFlashFolderUrl());
                    clipVector.addElement(subClipItem);
                } // end for

                clipItem.setName(nameBase);
                clipItem.setClips(clipVector);

            } // end if
            else {
                // no sequence present or sequence of 1, just load the audio clip
                AudioClipItem clip = new AudioClipItem();
                clip.loadFile(name, getFlashFolderUrl());
                clipVector.addElement(clip);
                clipItem.setName(name);
                clipItem.setClips(clipVector);
            } // end else

            // add the AudioClipItem to a vector that will be used to play clips sequentially
            cachedAudioItems.addElement(clipItem);
        } // end for
    }  // end loadAudioItems

    private void loadAudioCache(String audiocache) {
        StringTokenizer freshCacheTokens = new StringTokenizer(audiocache, ",");
        Vector freshCacheVector = new Vector();

        while (freshCacheTokens.hasMoreTokens()) {
            String filename = freshCacheTokens.nextToken();

            if (filename != null) {
                // Drops the 3-character suffix, so "clip_1.we" is cached as "clip_1".
                if (filename.endsWith(".we") || filename.endsWith(".WE")) {
                    filename = filename.substring(0, filename.length() - 3);
                }
                freshCacheVector.addElement(filename);
            }
        }
        loadAudioItems(freshCacheVector);
    }

    public String getRelativeFileLocation() {
        String location = "";
        String source = getPageSource();
        // For example, "course/pages/p1.htm" gives "course". Without "/pages/" the result is
        // empty.
        if (source != null && source.indexOf("/pages/") > -1) {
            location = source.substring(0, source.lastIndexOf("/pages/"));
        }
        return location;
    }

    public boolean hasAudio() {
        // Without a caption container, or for dialogue content, this page's own audio decides.
        // This is a sound clip, a swf item or at least one cached clip.
        if (super.captionContainer == null || isDialogueContentOrigin()) {
            if (soundAudioItem == null && swfAudioItem == null && cachedAudioItems.size() <= 0) {
                return false;
            }
            else {
                return true;
            }
        }
        return super.hasAudio();
    }

    private String buildAudioLaunchParams() {
        String params = "";

        // allow use of sf assistive mode as a flag for hybrid assistive
        if (AppSettings.getInstance().isSet("SECTION_508_MODE") ||
            (AppSettings.getInstance().isSet("DISABLE_ANIMATION"))) {
            String isHybrid = super.courseInterface.getAttributes().getString("assistivehybrid");
            if (isHybrid != null) {
                params += ",x-buseassistive=" + isHybrid;
            }
        }

        // x-orgaudio is always present, either true or false, so the content never has to assume a
        // default.
        if (BaseAudioController.isAudioAvailable() && AppSettings.getInstance().isOrgAudioEnabled()) {
 	        params += ",x-orgaudio=true";
        }
        else {
            params += ",x-orgaudio=false";
        }

        params += ",x-sfaudiostate=" + BaseAudioController.isAudioOn();
        String audiointerface = super.courseInterface.getAttributes().getString("audiointerface");

        if (audiointerface != null) {
            params += ",x-audiointerface=" + audiointerface;
        }

        params += ",x-sfkeyboardstate=" +
            ((CoursePlayer)PlayerContext.getPlayer()).getComponentHost().getState("keyboard");

        return params;
    }

    public boolean isConvertedE3() {
        boolean convertedE3 = false;
        if (courseAttributes != null) {
            convertedE3 = courseAttributes.getFlag("convertedE3");
        }
        return convertedE3;
    }

    public boolean usesToolbar() {
        return ((isSoftwareSim() && !isDialogueContentOrigin()) || isConvertedE3());
    }

    public boolean hideTopToolbar() {
        return (getCaptionContainer() != null && !usesToolbar());
    }

    public String buildLaunchParams() {
        StringBuffer params = new StringBuffer();
        String buseassistive = "";

        if(!isConvertedE3() && !isSoftwareSim()) {
        	
        	// The assistive hint is sent once per request from initFlashPage. Clearing
        	// assistiveHintPending here keeps later launch URLs from repeating it, although 508
        	// mode or DISABLE_ANIMATION still send it every time.
        	if(AppSettings.getInstance().isSet("SECTION_508_MODE") || 
        	   AppSettings.getInstance().isSet("DISABLE_ANIMATION") || 
        	   assistiveHintPending) {
        		if(!isFlashLabPage()) { // don't pass for flash lab pages
	            	params.append(",x-buseassistive=yes");
        	    	assistiveHintPending = false;
        		}
        	}
        }
        else {
            // Software sims and converted content get the audio parameters instead of the
            // assistive hint.
            params.append(buildAudioLaunchParams());
        }

        if (isPauseFlashSupport())
            params.append(",x-isNA=true");

        return params.toString();
    }

    protected String buildStartUrl() {
        // add the query to the url
        String url = "assets/html/start.htm";
        // x-htmlFile starts the query with "?". Every parameter appended after it, including the
        // header ones, uses "&".
        url += "?x-htmlFile=" + getPageFileUrl();
        url = appendHeaderParams(url);

        // if fresh content or dialog content then append dialogue param
        if (AppSettings.getInstance().isFreshContent() || isDialogueContentOrigin()) {
            // Dialog parameters are comma separated. 508mode comes first without a comma, so a
            // value with no 508 mode starts with ",".
            url += "&x-dlgLaunchParams=";

            // used for wcag mode in dialog content
            if (AppSettings.getInstance().isSet("SECTION_508_MODE")) {
                url += "508mode=true";
            }

            // used for enabling screen readers in dialog content
            if (AppSettings.getInstance().isScreenReaderMode()) {
                url += ",screenReader=true";
            }

            // check if audio disabled
            if (!BaseAudioController.isAudioOn()) {
                url += ",audio_disabled=true";
                ((Observable)NavigationAudioController.getInstance()).notifyObservers(new DialogUpdateEvent(4));
            }
        }

        // buildLaunchParams output begins with a comma whenever it is non-empty, for example
        // ",x-buseassistive=yes,x-isNA=true".
        url += "&x-launchParams=" + buildLaunchParams();

        // if converted or software sim content then allow simsim toolbar
        if(isConvertedE3() || isSoftwareSim())
            url += "&x-hideTbar=false";

        // toplevel content with captions, don't use simsim toolbar
        else if (super.captionContainer != null && !usesToolbar()) {
            url += "&x-hideTbar=true";
        }

        if (isCourseIndex()) {
            String borderStyle = AwtUtil.encode(PlayerContext.getResource("courseIndex.border.style"));
            url += "&x-indexBorderStyle=" + borderStyle;
        }
        return url;
    }

    protected String appendHeaderParams(String url) {
        if (url != null) {
            if (AppSettings.getInstance().isHeaderDisabled() || AppSettings.getInstance().isBareMode()) {
                // no header
            }
            else {
                url += "&x-headerTitle=" + AwtUtil.encode(getPageTitle());
            }

            url += "&x-isUAE=" + false;

            if (AppSettings.getInstance().isResizeAllowed() || PlayerContext.getPlayer().isResizable()) {
                url += "&x-isMaxed=" + PlayerContext.getPlayer().isMaximized();
            }

            // only need to pass these down once
            if (!PlayerContext.headerParamsSent) {
                PlayerContext.headerParamsSent = true;
                url += "&x-headerSkinPath=" + PlayerContext.getPlayer().getHeaderSkinPath();
                if (AppSettings.getInstance().isSet("IS_LOGO_SKIN")) {
                    url += "&x-isLogoSkin=true";
                    url += "&x-logoFile=" + PlayerContext.
                        getResource("M_Logo_IMAGEON");
                    url += "&x-logoW=" + PlayerContext.
                        getResource("M_8x6Logo_WIDTH");
                    url += "&x-logoH=" + PlayerContext.
                        getResource("M_8x6Logo_HEIGHT");
                }
                url += "&x-helpStr=" + AwtUtil.encode
                    (PlayerContext.getResource("M_HelpButtonToolTip"));
                url += "&x-exitStr=" + AwtUtil.encode
                    (PlayerContext.getResource("M_ExitButtonToolTip"));
                if(PlayerContext.isHighContrast()) {
                    url += "&x-hiContrast=true";
                }

                String normalText = PlayerContext.getResource("M_ExitButtonFG_Normal");
                if (normalText != null) {
                    url += "&x-btnTextNormal=" + normalText;
                }

                String overText = PlayerContext.getResource("M_ExitButtonFG_Rollover");
                if (overText != null) {
                    url += "&x-btnTextOver=" + overText;
                }

                String customText = PlayerContext.getPlayer().getCustomization().getCustomString();
                if (customText != null) {
                    url += "&x-custStr=" + customText;
                }

                if(AppSettings.getInstance().isResizeAllowed()) {
                    url += "&x-allow10x7=true";
                }

                if (AppSettings.getInstance().isResizeAllowed() || PlayerContext.getPlayer().isResizable()) {
                    if(CoursePlayer.getInstance().isPassiveView()) {
                        url += "&x-psvBgColorStr=" + AwtUtil.encode(PlayerContext.getResource("pageWrapper.psv.bgColor"));
                    }

                    String bgColorStr;

                    if (SystemConfig.getPlatform() == 3) {
                        bgColorStr = AwtUtil.encode(PlayerContext.getResource("pageWrapper.bgColorMac"));
                    }
                    else {
                        bgColorStr = AwtUtil.encode(PlayerContext.getResource("pageWrapper.bgColor"));
                    }

                    url += "&x-bgColorStr=" + bgColorStr;
                    String bgImage = AwtUtil.encode(PlayerContext.getResource("pageWrapper.bgHtmlImage"));
                    url += "&x-bgImgStr=" + "assets/img8x6/" + bgImage;
                }
            }
        }
        return url;
    }

    // flash may have not loaded properly, so defensively check
    // loading value to ensure we are not loading a new flash movie
    // on top of an existing flash movie presumably in mid-execution
    private void waitForPageLoad() {
        int counter = 10;

        // At most 11 sleeps of 200 ms, about 2.2 seconds, before giving up and going on
        // regardless.
        while (loading) {
            try {
                Thread.sleep(200);
            }
            catch (InterruptedException e) {};

            if (counter <= 0) {
                System.out.println("****** Timed out waiting for new LP page to load *****");
                break;
            }
            counter--;
        }
    }

    protected static void loadUrlInFrame(String location, String frameName) {
        try {
            // create the full url from partial path
            URL pageurl = new URL(PlayerContext.getPlayer().getBaseUrl(), location);

            // load page into the (invisible) html frame in the browser
            PlayerContext.getPlayer().showDocument(pageurl, frameName);

            // allow page to load before another page is
            // possibly loaded which causes conflict w/ liveplan
            // force thread to relinquish control
            try {
                // Gives the browser 300 ms to take this page before another frame load can follow
                // and collide with it.
                Thread.sleep(300);
            }
            catch (InterruptedException e) {};

            // synch audio buttons on both nav bars
            // this may not work if hiddenFrame is being used
            // to load additional pages in quick succession
            try {
                // Copies the audio button label from the current navigation bar to the next one,
                // so both show the same audio state. It is skipped in 508 mode.
                if (!AppSettings.getInstance().isSet("SECTION_508_MODE")) {
                   CoursePlayer player = ((CoursePlayer)PlayerContext.getPlayer());
                   NavigationBar currentNavBar = player.getNavigationContainer().getCurrentNavBar();

                   if (currentNavBar != null && (currentNavBar.getNavHost().getAudioButton()) != null &&
                    ((((ButtonStateItem)((currentNavBar.
                    getNavHost()).getAudioButton()))).getLabel()) != null) {
                       String value =
                       (((((ButtonStateItem)((currentNavBar.
                       getNavHost()).getAudioButton()))).getLabel()).getText());
                       NavigationBar nextNavBar = player.getNavigationContainer().getNextNavBar();
                       if (nextNavBar != null &&
                            (nextNavBar.getNavHost().getAudioButton()) != null) {
                        (((ButtonStateItem)((nextNavBar.
                        getNavHost()).getAudioButton()))).setLabelText(value);
                       }
                   }
                }
            }
            catch (Exception e) {
                // audio buttons couldn't be synched
                // this is not a critical problem
            	if(AppSettings.getInstance().isSet("DEBUG") && !AppSettings.getInstance().getBoolean("HIDE_AUDIO_TOGGLE", false)) {
	            	System.out.println("Failed to synch audio buttons between the two nav bars." +
	            			"  Exception: " + e);
            	}
            }
        }
        catch (MalformedURLException me) {
            // A bad location is only logged; nothing is loaded.
            System.out.println("Unable to display the following link: " + location);
        }
    }

    protected static void loadInHiddenFrame(String pagePath) {
        loadUrlInFrame(pagePath, "PageHTMLHiddenFrame");
    }

    // clears the focus from the html wrapper header
    public void clearHeaderFocus() {
        loadInHiddenFrame("assets/html/clearHeaderFocus.htm");
    }

    // sets the focus to html content
    public void flashFocus() {
        if (allowsHtmlContentFocus()) {
        	if (AppSettings.getInstance().isScreenReaderMode()) {
        		// flash may have not loaded properly, so defensively check
        		// loading value to ensure we are not loading a new flash movie
        		// on top of an existing flash movie presumably in mid-execution
        		waitForPageLoad();
        	}
            loadInHiddenFrame("assets/html/flashFocus.htm");
        }
        else {
            // Captioned pages keep focus out of the html content and start at the help button.
            htmlHeaderFocus(true);
        }
    }

    public void htmlHeaderFocus(boolean startWithHelp) {
        if (startWithHelp) {
            helpFocus();
        }
        else {
            exitFocus();
        }
    }

    public void pageTranscriptFocus() {
        loadInHiddenFrame("assets/html/pageTranscriptFocus.htm");
    }

    // sets focus to the help button in the html wrapper header
    public void helpFocus() {
        loadInHiddenFrame("assets/html/helpFocus.htm");
    }

    // sets the default focus in the html wrapper
    public void focusDefault() {
        loadInHiddenFrame("assets/html/focus.htm");
    }

    // sets focus to the exit button in the html wrapper header
    public void exitFocus() {
        loadInHiddenFrame("assets/html/exitFocus.htm");
    }

    public boolean allowsHtmlContentFocus() {
        return !hasCaptions();
    }

    public void setPageActive(boolean active) {
        // Activation needs a visible page. Any other call finishes the page.
        if(active && isVisible()){
            showPage();
        }
        else {
            finishPage();
        }
    }
    
    public void resetItemsVisibility() {
		if(captionContainer!=null) captionContainer.resetVisibility();
		super.resetItemsVisibility();
	}

    public void setVisible(boolean visible) {
        // Ignores a repeated show while one is already requested, and any show while showing is
        // suspended. This keeps the start page from loading twice.
        if ((visibleRequested && visible) || (visible && AnimationFlags.showSuspended)) {
            return;
        }

        if (visible) {
            // loading stays true while the start page goes to the hidden frame; waitForPageLoad
            // polls it. Screen reader mode holds it one extra second before clearing.
            loading = true;
            visibleRequested = true;
            displayName = getPageSource();
	        // build the url path
	        String url = buildStartUrl();

	        if(isPauseFlashSupport()) {
	        	DynamicClassHelper.invokeMethod(null,
	        		"setFlashLoadRequested",
	        		new Class[]{Boolean.class},
	        		new Object[]{Boolean.valueOf(true)},
	        		"PageHTML.setVisible()");
	        }

	        // The start page is requested before super.setVisible, so it is already loading when
	        // the component appears.
	        loadInHiddenFrame(url);

	        if (AppSettings.getInstance().isScreenReaderMode()) {
                try {
                   Thread.sleep(1000);
                }
                catch (InterruptedException e) {}
                loading = false;
            }
            else {
            	loading = false;
            }
        }

        super.setVisible(visible);

        if (visible) {

            if (soundAudioItem != null) {
                soundAudioItem.playAudio();
            }
            else if (swfAudioItem != null) {
                // the audio buffers will not have been freed if revisiting
                // reregister the audio buffers for an unfreed audio item
                // before trying to use the audio buffers (or buttons) again
                swfAudioItem.registerAudio();
            }
        }

        // Only a hide that follows a requested show gets here. Clearing the flag lets the next
        // show through, and updateAudioState then finishes the page if it should stop.
        if (!visible && visibleRequested) {
            visibleRequested = false;
            updateAudioState();
        }
    }

    public void loadPendingFlash() {
    	// Runs only for a load deferred by initFlashPage. In screen reader mode the flag is left
    	// set until finishPage clears it.
    	if (flashLoadPending && !AppSettings.getInstance().isScreenReaderMode()) {
	        String url = buildStartUrl();

	        if(isPauseFlashSupport()) {
	        	DynamicClassHelper.invokeMethod(null,
	        		"setFlashLoadRequested",
	        		new Class[]{Boolean.class},
	        		new Object[]{Boolean.valueOf(true)},
	        		"PageHTML.setVisible()");
	        }

	        loadInHiddenFrame(url);
            flashLoadPending = false;
    	}
    }

    protected boolean isPauseFlashSupport() {
        boolean isSupportFlag = false;
        if(hasCaptions()) {
            // Only captioned pages support pausing flash; the page attribute defaults to true.
            isSupportFlag = getPageAttributes().getBoolean("pauseFlashSupport", true);
        }
        return isSupportFlag;
    }

    public boolean previous() {
        // A sim handles its own navigation through a "back" command. Returning false keeps the
        // player from moving off this page.
        if (softwareSim) {
            PlayerContext.getPlayer().sendCommand(
                ((CoursePlayer)PlayerContext.getPlayer()).getComponentHost().getSimulation().getCommandPrefix() + "back");
            return false;
        }
        else {
            if (super.captionContainer != null) {
                // A captioned page that refuses to step back returns false before the toolbar is
                // touched.
                if (!super.previous()) {
                    return false;
                }
            }
            // recover simsim toolbar behavior
            resetToolbar();
        }
        return true;
    }

    public boolean next() {
        // A sim handles its own navigation through a "forward" command. Returning false keeps the
        // player on this page.
        if (softwareSim) {
            PlayerContext.getPlayer().sendCommand(
                ((CoursePlayer)PlayerContext.getPlayer()).getComponentHost().getSimulation().getCommandPrefix() + "forward");
            return false;
        }
        else {
            if (super.captionContainer != null) {
                if (!super.next()) {
                    return false;
                }
            }
            // recover simsim toolbar behavior
            resetToolbar();
        }
        return true;
    }

    protected String getCaptionQuery() {
    	String param = "";

        if (super.captionContainer != null) {
            CoursePlayer p = ((CoursePlayer)PlayerContext.getPlayer());
            // pass the height of the caption container
            // to establish proper sizing
            if (AppState.getInstance().isCaptionsShown()) {
                // With a 60-pixel-high caption container this gives "?x-showCap=60". When captions
                // are hidden the result stays empty.
                param = "?x-showCap=" + captionContainer.getBounds().height;
                // position captioncontainer over html content
                p.getNavigationContainer().showOverContent(captionContainer);
                handleCaptionResize();
            }
            // refresh the layout
            ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().validate();
        }
        return param;
    }

    protected void updateToolbar() {
        ComponentHost host = ((CoursePlayer)PlayerContext.getPlayer()).getComponentHost();

        // Pages with a caption container always hide the simsim toolbar. Other pages hide it only
        // when hideTopToolbar says so.
        if (super.captionContainer == null) {
        	// hide simsim toolbar only
        	if(hideTopToolbar()) {
        		host.setToolbar(null);
     	        ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().setToolbarHidden(true);
     	        ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().validate();
        	}
        	else {
                host.showToolbar();
     	        ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().setToolbarHidden(false);
        	}
        }
        else {
            // hide the simsim toolbar
            host.setToolbar(null);
            ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().setToolbarHidden(true);
        }
    }

    public void displayPage() {
        if (!displayed) {
            // Runs once per display. displayed is reset only by finishPage, so repeated show
            // requests do not reload display.htm.
            String path = "assets/html/display.htm";

            ComponentHost host = ((CoursePlayer)PlayerContext.getPlayer()).getComponentHost();
            // hide toolbar when it should not be visible
            updateToolbar();

            // build the caption query
            String captionQuery = getCaptionQuery();
            path += captionQuery;

            if (AppSettings.getInstance().isFreshContent()) {
                // For fresh content, player input is off while display.htm is requested, then
                // restored from the configured input state.
                PlayerContext.getPlayer().setInputEnabled(false);
            }

            // tell display page to hide toolbar
            if (hideTopToolbar()) {
            	// This mirrors getCaptionQuery. The query has already started with "?x-showCap="
            	// only when there is a caption container and captions are shown; otherwise this
            	// parameter starts the query.
            	if(captionContainer!=null && AppState.getInstance().isCaptionsShown()) {
	                path += "&x-hideTbar=true";
            	}
            	else {
	                path += "?x-hideTbar=true";
            	}
            }

            loadUrlInFrame(path, "HiddenFrame");

            if (AppSettings.getInstance().isFreshContent()) {
                PlayerContext.getPlayer().restoreInputState(AppSettings.getInstance().getInputState());
            }
            displayed = true;
        }

        // html pages stay disabled after requesting display
        this.setEnabled(false);
    }

    public void showPage() {
        displayPage();
    }

    protected boolean isUrlReachable(URL url) {
        boolean reachable = true;
        int counter = 10;
        // with Java 1.4.1 wait for any pending url check
        String javaVersion = System.getProperty("java.version");

        if (javaVersion != null && javaVersion.startsWith("1.4.1")) {
            // Polls the static urlCheckPending flag at most 11 times, one second apart, so this
            // waits about 11 seconds at worst.
            while (urlCheckPending) {
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {}

                if (counter <= 0) {
                    System.out.println("WARNING: timed out waiting to check pagehtml url [" + url + "]");
                    break;
                }
                counter--;
            }
        }

        // counter is still 10 on runtimes other than 1.4.1. It reaches 0 only after the wait times
        // out; the connection test is then skipped and the URL counts as reachable.
        if (counter > 0) {
            try {
                // open and close a connection to the url
                UrlHelper.getInstance().openConnection(url).getInputStream().close();
            }  catch (Exception e) {
                reachable = false;
            }
        }
        return reachable;
    }

    public String getPageFileUrl() {
        URL url = null;
        try {
            String urlString = getPageSource();

            // The query part of the page source is dropped before the reachability test.
            if (urlString != null && urlString.indexOf("?") != -1) {
                urlString = urlString.substring(0, urlString.indexOf("?"));
            }

            // possible problems with slashes, so normalize
            if (urlString != null) {
                urlString = urlString.replace('\\','/');
            }

            url = new URL(urlString);

            // An unreachable page is replaced by nopage.htm, and the page also stops counting as a
            // software sim. That changes later toolbar, navigation and launch parameter choices.
            if (!isUrlReachable(url)) {
                //build the url path
                url = new URL(PlayerContext.getPlayer().getBaseUrl(),
                              "assets/html/nopage.htm");
                softwareSim = false;
            }
        }
        catch (Exception e) {
            System.out.println("Error obtaining url for htmlPage");
            e.printStackTrace();
            try {
                url = new URL(PlayerContext.getPlayer().getBaseUrl(),
                              "assets/html/nopage.htm");
                softwareSim = false;
            }
            catch (MalformedURLException me) {
                me.printStackTrace();
            }
        }

        // prepend the wrapper url and add the page location as a
        // query to be looked for
        String filePath = getWrapperPath();
        // The page location goes to the wrapper as its x-location query.
        filePath += "?x-location=" + url.toString();

        try {
            // create the url
            url = new URL(PlayerContext.getPlayer().getBaseUrl(), filePath);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // return file urls in full
        if(url.getProtocol().startsWith("file"))
            return url.toString();

        // otherwise return only the file part of the url
        return url.getFile();
    }

    protected String getWrapperPath() {
        return "assets/html/wrapper.htm";
    }

    public String toString() {
        return displayName;
    }

    public boolean isPageHtml() {
        return true;
    }

    public void requestFinish() {
        finishRequested = true;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void resetPage() {
        // resetting is true only for the duration of this method.
        resetting = true;
        super.resetPage();

        // A flash load still pending is performed now. Otherwise flashaudioload.htm restarts the
        // movie that is already loaded.
        if (flashLoadPending) {
        	loadPendingFlash();
        }
        else {
            String swfToggle = "restart";
            String path = "assets/html/flashaudioload.htm?x-swftoggle=" +
                swfToggle + "&x-maintoggle=true";
            if (!BaseAudioController.isAudioOn()) {
                path += "&x-audio_disabled=true";
            }
            PlayerContext.getPlayer().showDocumentPath(path, "HiddenFrame");
        }

        // failsafe for next action
        if (soundAudioItem != null) {
        // unregister the audio, then play it again
            ((AudioItemAwt)soundAudioItem).unregisterAudio();
            soundAudioItem.playAudio();
        }
        else if (swfAudioItem != null) {
            // unregister then reregister the audio buffers
            swfAudioItem.unregisterAudio();
            swfAudioItem.registerAudio();
        }
        resetting = false;
    }

    public void resetToolbar() {
        // reset toolbar if the previous visited page was not html with captions
        PageAwt previousPage =
                ((CoursePlayer)PlayerContext.getPlayer()).getPreviousPage();

        // if previous page existed and not html with captions
        if (previousPage != null &&
                (previousPage.captionContainer == null ||
                !previousPage.isPageHtml()))
        {
            ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().resetNavigation();

            // we are not on the page we retrieved as last visited
            if(!previousPage.equals(this)) {
                // The toolbar stays hidden only when both this page and the previous one are
                // captioned html pages without the toolbar.
                if ((super.captionContainer != null) && !usesToolbar() &&
                    previousPage.isPageHtml() && !previousPage.usesToolbar()) {
                    // neither this page nor the last visited page uses the toolbar
                    // hide simsim toolbar
                    ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().setToolbarHidden(true);
                }
                else {
                    // show the simsim toolbar
                    ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().setToolbarHidden(false);
                }
            }
        }
        ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().validate();
    }

    public void finishPage() {
        // The pending flags are cleared even when the page was never displayed, so a deferred
        // flash load or assistive hint cannot fire later.
        finishRequested = false;
        assistiveHintPending = false;
        flashLoadPending = false;

        // ok if there is a pending finish
        if (displayed) {
            if ((super.finishOnExit && AppSettings.getInstance().isAudioObserverEnabled()) ||
                AppSettings.getInstance().isAudioObserverForced()) {
                ((Observable)NavigationAudioController.getInstance()).deleteObserver(this);
            }
            ((CoursePlayer)PlayerContext.getPlayer()).getComponentHost().reset();

            // Only audio modes other than 1 load finish.htm, turn captions off and enable the
            // forward button.
            if (NavigationAudioController.getInstance().getAudioMode() != 1) {
                loadInHiddenFrame("assets/html/finish.htm");
                AppState.getInstance().setCaptionsShown(false);
                // enable forward button
                ((CoursePlayer)PlayerContext.getPlayer()).getNavigationContainer().getForwardButton().setEnabled(true);
            }

            resetToolbar();
            // Resetting displayed lets the next showPage load display.htm again. Re-enabling
            // undoes the disable from displayPage.
            displayed = false;
            stopAudioItem();

            // re-enable the page once finished
            this.setEnabled(true);
        }
    }

    public void setDisplayName(String name) {
        // Sets the page URL too, so the name is also what getPageSource returns.
        displayName = name;
        pageUrl = name;
    }

    public String getPageSource() {
        // Screen reader mode and DISABLE_ANIMATION prefer the 508 URL on non-sim pages, falling
        // back to the normal one.
        if (((AppSettings.getInstance().isScreenReaderMode()) || (AppSettings.getInstance().isSet("DISABLE_ANIMATION"))) && !isSoftwareSim()) {
            String pageUrl = alternateUrl;

            // default to non-ada page if no 508 page
            if (pageUrl == null) {
                pageUrl = this.pageUrl;
            }
            return pageUrl;
        }
        else {
            return this.pageUrl;
        }
    }

    public void setupPage(boolean update) {
    	super.setupPage(update);
    	((CoursePlayer)PlayerContext.getPlayer()).getComponentHost().showToolbar();
    }

    public void init(CourseInterface cci)
    {
        super.init(cci);
        courseAttributes = super.courseInterface.getAttributes();

        if (courseAttributes != null) {

            super.softwareSim = courseAttributes.getFlag("isSoftwareSim");
            // get the course items
            if (super.courseInterface.getItems() != null) {
                CourseItem [] courseItems = super.courseInterface.getItems();
                // Only the first course item is read for page settings.
                CourseItem sectionItem =  courseItems[0];

                // check if there are any sections
                if (sectionItem != null) {
                    ItemAttributes itemAttributes = sectionItem.getAttributes();
                    if (itemAttributes != null) {
                        String coursePath = (String)courseAttributes.getValue("topicPath");

                        // Guarantees a trailing slash so coursePath can be joined directly with
                        // file names.
                        if (!coursePath.endsWith("/"))
                            coursePath =  coursePath + "/";
                        pageUrl = itemAttributes.getString("htmlFilename");

                        // get 508 page if exists
                        String alt = itemAttributes.getString("htmlFilename508");
                        // With no 508 file name, the normal file name is used instead, but only
                        // when one exists.
                        if (alt == null || alt.length() == 0) {
                            // if content does not have 508 version, use default.
                            if (pageUrl != null) {
                                alt = itemAttributes.getString("htmlFilename");
                            }
                        }

                        if (alt != null) {
                            // normalize
                            alt = alt.replace('\\','/');
                            alternateUrl = TextUtil.replace(alt, "//", "/");
                            alternateUrl = coursePath + alternateUrl;
                        }

                        if (pageUrl != null) {
                            // if path starts with slash, remove it to improve match
                            // with cached url in the url helper
                            if (pageUrl.startsWith("/")) {
                                pageUrl = pageUrl.substring(1);
                            }
                            // normalize
                            pageUrl = pageUrl.replace('\\','/');
                            pageUrl = TextUtil.replace(pageUrl, "//", "/");
                        }

                        // coursePath is prepended even when htmlFilename was absent. Leading
                        // slashes and doubled slashes are removed first, so "/sub//p.htm" under
                        // "course/" becomes "course/sub/p.htm".
                        pageUrl = coursePath + pageUrl;

                        // initialize page name and title
                        displayName = getPageSource();

                        // determine whether mute button is enabled
                        super.enableMute =
                            itemAttributes.getBoolean("enableMute",
                            true);

                        // determine the estimated duration of the page
                        if(itemAttributes.getString(
                            "estimatedDuration") != null) {
                            super.estimatedDuration = itemAttributes.
                                getInt("estimatedDuration");
                        }

                        // check if the page should continue
                        super.autoAdvance = itemAttributes.getBoolean(
                            "autoAdvance", true);

                        // check if embedded audio
                        super.embeddedAudio = itemAttributes.getBoolean(
                            "embeddedAudio", false);

                        boolean lcmsAudio = false;

                        if(courseAttributes.getString("audiointerface") != null) {
                            // The interface name is compared without regard to case.
                            lcmsAudio = (courseAttributes.getString("audiointerface").
                                equalsIgnoreCase("lcmsaudio"));
                       }

                        super.audioFilename = itemAttributes.
                            getString("audioFilename");

                        if (pageHasAudioFilename()) { // single audio file
                           super.audioFilename = itemAttributes.
                                    getString("audioFilename");

                           // A ".swf" name, in any case, becomes a swf audio item that starts
                           // idle. Any other name is loaded as a sound clip.
                           if (super.audioFilename.toLowerCase().endsWith(
                               ".swf")) { // single audio swf file
                               swfAudioItem = new AudioItemSwf();
                               swfAudioItem.load(super.audioFilename,
                                                           coursePath,
                                                           AudioItem.IDLE);
                               super.currentAudio = (AudioItemAwt)swfAudioItem;
                           }
                           else { // single audio mp3 file
                               soundAudioItem = new AudioClipItem();
                               soundAudioItem.loadFile(super.audioFilename, coursePath);
                           }
                           // single audio file
                       }
                       else { // no single audio file present
                           // check for lcms audio
                           if (lcmsAudio) {
                               if (AppSettings.getInstance().isSet("DEBUG")) {
                            	   System.out.println("LCMS Audio loaded");
                               }

                               swfAudioItem = new HtmlAudioItem();
                               String htmlFile = itemAttributes.getString("htmlFilename");
                               swfAudioItem.load(htmlFile, coursePath, AudioItem.PLAYING);
                               super.currentAudio = (AudioItemAwt)swfAudioItem;
                               // Returning here skips loading the audiocache list and choosing
                               // currentAudio below; the HtmlAudioItem stays current.
                               return;  // lcms audio exists
                           }
                           else if (super.embeddedAudio) { // embedded audio
                               if (AppSettings.getInstance().isSet("DEBUG")) {
                               	   System.out.println("Main Frame Audio loaded");
                               }

                               swfAudioItem = new AudioItemSwf();
                               String mainSWF = "mainFrame.swf";
                               swfAudioItem.load(mainSWF,coursePath,AudioItem.PLAYING);
                               super.currentAudio = (AudioItemAwt)swfAudioItem;
                               // As with lcms audio, returning here leaves mainFrame.swf as
                               // currentAudio and loads no cached clips.
                               return;
                           } // end embedded audio
                       } // end lcms audio
                    } // end of if retrieved itemAttributes
                } // end of if there were sections
            } // end of if there were course items
            // if there is a sequenced play list, load the audio filenames
            // into a vector and feed them into the liveplan
            String audiocache = courseAttributes.getString("audiocache");

            if (audiocache != null && !audiocache.equals("")) {
                loadAudioCache(audiocache);
            }

            // A sound clip always becomes currentAudio. Otherwise the first cached item replaces
            // any currentAudio set above, including a single swf item, whenever the audiocache
            // list is non-empty.
            if (soundAudioItem != null) {
             super.currentAudio = soundAudioItem;
            }
            else {
                // otherwise use the first cached audio item, if any
                if (cachedAudioItems != null && cachedAudioItems.size() > 0) {
                    super.currentAudio = soundAudioItem = (AudioClipItem)
                        cachedAudioItems.elementAt(0);
                }
            }
        } // end of if courseAttributes exist
    }

    public void freePageResources() {
        super.freePageResources();

        if (soundAudioItem != null) {
            soundAudioItem.freeAllResources();
            soundAudioItem = null;
        }

        if (swfAudioItem != null) {
            swfAudioItem.freeAllResources();
            swfAudioItem = null;
        }

        if (cachedAudioItems != null) {
            for (int i = 0; i < cachedAudioItems.size(); i ++) {
                ((AudioItemAwt)cachedAudioItems.elementAt(i)).freeAllResources();
            } // end for
            cachedAudioItems.removeAllElements();
        }

        // After freeing, cachedAudioItems is null rather than empty, and the page holds no URLs.
        cachedAudioItems = null;
        displayName = null;
        pageUrl = null;
        alternateUrl = null;
    }

    public void stopAudioItem() {
        if (swfAudioItem != null) {
            swfAudioItem.stopAudio();
        }
    }

    public PageHtml() {
        loading = false;
        assistiveHintPending = false;
        flashLoadPending = false;
        navigationHidden = false;
        displayed = false;
        // A page starts disabled with an empty cache. init fills the cache from the audiocache
        // list.
        this.setEnabled(false);
        cachedAudioItems = new Vector();
    }
}
