/*
 * Drives a media page shown through an HTML wrapper in the browser, in either a video mode or a
 * static mode where caption labels are revealed one build step at a time. init collects the
 * caption labels, the static "gi" images and the ids of the first "vi" and "audioi" items.
 * setupPage and applyPageMode choose between those ids through audioEnabled and activeItemId, and
 * applyPageMode reloads the current page through the page manager. next and previous move the
 * page's item counter over buildItems and call showCaption, which has captionDialog build the
 * matching item. Commands reach the HTML side as videoApi.htm URLs loaded into "HiddenFrame", and
 * buildLaunchParams assembles the query string for start.htm.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.CaptionTextContainer;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.DialogContainerAwt;
import com.zenvinor.cca.awt.image.CachedImageItem;
import com.zenvinor.cca.awt.item.LabelItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.cca.player.CCAPlayer;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.awt.AudioEvent;
import com.zenvinor.shared.awt.AwtSupport;
import com.zenvinor.shared.io.TextCodec;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class HtmlMediaPage extends MediaPageBase implements PropertyChangeListener {

    private String audioItemId;
    private String videoItemId;

    protected PageAwt pageContainer;
    /**
     * Shared by every instance: markWrapperLoaded sets it, hiding a page clears it, and
     * waitForWrapper polls it, so volatile lets a write from another thread end the polling loop.
     */
    private static volatile boolean wrapperLoaded = false;
    private Hashtable containerStyles;
    private ContainerAwt graphicsContainer;
    /**
     * When true and the page is not in video mode, the page is buildable, and next and previous
     * step through the captions one at a time.
     */
    private boolean audioEnabled;
    private boolean useTranscript;
    protected Hashtable simDialogParams;
    protected DialogContainerAwt captionDialog;
    protected Hashtable staticImages;
    private boolean resetPending;
    /**
     * One-shot flag set by applyPageMode and propertyChange so that the finishPage call following
     * a mode switch or hide returns early; finishPage clears it again.
     */
    private boolean skipFinish;
    /**
     * Item id passed to showCaption; always holds either videoItemId or audioItemId once init has
     * run.
     */
    private String activeItemId;

    /**
     * With flag true, sleeps 100 ms per try for at most 150 tries (about 15 s) until wrapperLoaded
     * turns true. A failed sleep does not count as a try, so an interrupted wait can last longer.
     * With flag false nothing waits and the current state is returned.
     */
    public boolean waitForWrapper(boolean flag) {
        int i = 150;
        if (flag)
            while (!wrapperLoaded && i > 0)
                try {
                    Thread.sleep(100L);
                    i--;
                }
                catch (Exception exception) {
                    if (DebugConfig.getInstance().isEnabled("DEBUG"))
                        System.out.println("PageHTML-EVC:  Failed trying to wait for staticWrapper to load.");
                }
        // i only reaches zero after every try has been used, so this message marks a true timeout
        // rather than an early success.
        if (i <= 0 && DebugConfig.getInstance().isEnabled("DEBUG"))
            System.out.println("PageHTML-EVC:  Time-out waiting for wrapper to load.");
        return wrapperLoaded;
    }

    /**
     * In PSV courses with navigation override, Back is enabled only on a buildable page whose item
     * counter is above 2. This matches previous(), which leaves the page when the counter is 2 or
     * less.
     */
    public void setNavButtonOverride() {
        if (CoursePlayer.getCoursePlayer().isPsvCourse() && ((PageAwt)this).getNavigationMgr().isNavOverrideEnabled())
          if (isBuildable())
            AwtContext.getInstance().setBackEnabled(((PageAwt)this).getItemCounter() > 2);
          else
            AwtContext.getInstance().setBackEnabled(false);
    }

    public static void markWrapperLoaded() {
        wrapperLoaded = true;
    }

    @Override
    public void loadImages() {
    }

    /**
     * staticImages must already exist, which loadStaticImages ensures when init runs. Each cached
     * image is flushed before the base class frees the rest.
     */
    public void freePageResources() {
        Enumeration enumeration = staticImages.keys();
        while (enumeration.hasMoreElements())
            ((CachedImageItem)staticImages.get(enumeration.nextElement())).flushReference();
        super.freePageResources();
    }

    public void finishPage() {
        if (skipFinish) {
            skipFinish = false;
            return;
        }
        super.finishPage();
    }

    /**
     * Only acts in static mode. flag true selects the video item and turns off stepping; flag
     * false selects the audio item and turns stepping on. Either way the build is reset, and
     * skipFinish is set so that reloading the current page by its location id skips this page's
     * finishPage. When switching to true while audio was enabled, pauseForRepPending is set;
     * buildLaunchParams consumes it once as x-pauseForRep=true.
     */
    public void applyPageMode(boolean flag) {
        if (!isVideoMode()) {
            captionDialog.resetBuild();
            ((PageAwt)this).resetItemCounter();
            started = false;
            resetPending = true;
            skipFinish = true;
            CoursePlayer coursePlayer = (CoursePlayer)CCAPlayer.getPlayerAppletContext();
            PageAwt pageAwt = coursePlayer.getPageManager().getCurrentPage();
            if (flag) {
                resetMedia();
                if (audioEnabled)
                    ((PageAwt)this).pauseForRepPending = true;
                activeItemId = videoItemId;
                audioEnabled = false;
            }
            else {
                activeItemId = audioItemId;
                audioEnabled = true;
            }
            // Reload the current page in the newly selected mode
            coursePlayer.getPageManager().goToPage(pageAwt.getLocID());
        }
    }

    @Override
    public void setVisible(boolean flag) {
        // Only a true value is changed, so hiding the page clears the flag and the next
        // waitForWrapper must wait for a fresh markWrapperLoaded.
        if (wrapperLoaded)
            wrapperLoaded = flag;
        if (flag && !isVideoMode()) {
            // started is read before super.setVisible runs, so the first caption is shown only
            // when the page has just become visible without having started.
            boolean flag1 = started;
            super.setVisible(flag);
            if (((ContainerAwt)this).isVisible() && !flag1) {
                ((PageAwt)this).resetItemCounter();
                showCaption(1, activeItemId);
                if (!audioEnabled)
                    ((PageAwt)this).decrementItemCounter();
            }
        }
        else {
            super.setVisible(flag);
        }
    }

    public void resetPage() {
        super.resetPage();
        captionDialog.resetBuild();
    }

    public void returnToPage() {
        // On a revisit, the build group's visibility is reset before the base class restores the
        // page. Navigation is re-enabled only when no audio duration is running.
        if (((PageAwt)this).getNavigationMgr().isRevisit() && ((PageAwt)this).buildGroup!= null)
            ((PageAwt)this).buildGroup.resetVisibility();
        super.returnToPage();
        if (!((PageAwt)this).isAudioDurationInProgress())
            ((PageAwt)this).getNavigationMgr().setNavigationEnabled(true);
    }

    public boolean isAudioMode() {
        return ((PageAwt)this).audioMode;
    }

    /**
     * Registered in init. It handles only VIDEO_MODE changes while the page is visible: it hides
     * the page, resets the caption build and marks the page as not started. skipFinish makes the
     * finishPage that follows return early.
     */
    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        if (propertychangeevent.getPropertyName().equals("VIDEO_MODE") && ((ContainerAwt)this).isVisible()) {
            skipFinish = true;
            setVisible(false);
            captionDialog.resetBuild();
            ((PageAwt)this).audioMode = true;
            started = false;
            resetPending = true;
        }
    }

    @Override
    public boolean showAllBuildItemsWithPrevPage() {
        return false;
    }

    @Override
    protected void registerAudioObserver() {
        // The observer is added only for pages using audio when audio is available, but
        // audioSetupDone is set in both cases.
        if (((PageAwt)this).usesAudio && DebugConfig.getInstance().isAudioAvailable())
            ((Observable)AudioPlayer.getInstance()).addObserver(this);
        ((PageAwt)this).audioSetupDone = true;
    }

    @Override
    public void showStaticImage(PageItemAwt pageitemawt) {
        CachedImageItem cachedimageitem = (CachedImageItem)pageitemawt;
        String s = (String)cachedimageitem.getAttributes().get("topicPath");
        String s1 = s + "media/graphics/";
        String s2 = s1 + cachedimageitem.getAttributes().getText("file");
        String s3 = "assets/html/videoApi.htm";
        String s4 = s3 + "?x-cmd=showImage";
        String s5 = s4 + "&x-imageURL=" + s2;
        try {
            waitForWrapper(true);
            PlayerContext.getContext().startLoading();
            URL url = new URL(PlayerContext.getContext().getBaseUrl(), s5);
            PlayerContext.getContext().showDocument(url, "HiddenFrame");
            if (!skipLoadWait) {
                int i = 100;
                while (PlayerContext.getContext().isLoading() && i > 0)
                    try {
                        Thread.sleep(150L);
                        i--;
                    }
                    catch (Exception exception) { }
                // A load timeout is raised as MalformedURLException, so it takes the same
                // cancel-and-log path as a bad URL.
                if (PlayerContext.getContext().isLoading() && i <= 0)
                    throw new MalformedURLException();
            }
        }
        catch (MalformedURLException malformedurlexception) {
            PlayerContext.getContext().cancelLoading();
            System.out.println("*** Error: Unable to show static image " + s2);
        }
    }

    /**
     * Loads an enableButtons or disableButtons command into HiddenFrame without waiting for the
     * wrapper or for loading to finish.
     */
    public void setMediaButtons(boolean flag) {
        String s = "assets/html/videoApi.htm";
        String s1;
        if (flag)
            s1 = s + "?x-cmd=enableButtons";
        else
            s1 = s + "?x-cmd=disableButtons";
        try {
            URL url = new URL(PlayerContext.getContext().getBaseUrl(), s1);
            PlayerContext.getContext().showDocument(url, "HiddenFrame");
        }
        catch (MalformedURLException malformedurlexception) {
            System.out.println("*** Error: Audio duration control, enabling buttons");
        }
    }

    @Override
    public boolean hasStem() {
        return false;
    }

    /**
     * Returns true to leave the page when it is not buildable or the counter is 2 or less.
     * Otherwise, with counter 4, it hides item 3, lowers the counter twice to 2 and shows caption
     * 2.
     */
    @Override
    public boolean previous() {
        if (isBuildable()) {
            boolean flag = false;
            if (((PageAwt)this).getItemCounter() <= 2)
                flag = true;
            else {
                hidePreviousItem();
                ((PageAwt)this).decrementItemCounter();
                ((PageAwt)this).decrementItemCounter();
                showCaption(((PageAwt)this).getItemCounter(),activeItemId);
            }
            return flag;
        }
        else {
            return true;
        }
    }

    /**
     * Returns true to leave the page once the counter exceeds the number of build items. With 3
     * items, counter 4 leaves; counter 3 hides item 2 and shows caption 3.
     */
    @Override
    public boolean next() {
        if (isBuildable()) {
            boolean flag = false;
            if (((PageAwt)this).getItemCounter() > ((PageAwt)this).buildItems.size())
                flag = true;
            else {
                hidePreviousItem();
                showCaption(((PageAwt)this).getItemCounter(),activeItemId);
            }
            return flag;
        }
        else {
            return true;
        }
    }

    @Override
	    public boolean stopClipWhenToggledOff() {
        if (isVideoMode())
            return false;
        else
            return true;
    }

    @Override
    public void hidePreviousItem() {
        if (((PageAwt)this).buildGroup != null) {
            // buildItems is keyed by the decimal string of the item index. A missing key leaves
            // everything unchanged.
            LabelItemAwt labelitemawt = (LabelItemAwt)((PageAwt)this).buildItems.get(String.valueOf(((PageAwt)this).getItemCounter() - 1));
            if (labelitemawt != null)
                setItemsVisibility(labelitemawt, false);
        }
    }

    public void showCaption(int i,String s) {
        // Indexes past the last build item, and all indexes in transcript mode, are ignored.
        if (i > ((PageAwt)this).buildItems.size() || useTranscript)
            return;
        if (((PageAwt)this).buildGroup != null) {
            // On a page that is not buildable, a jump to any index other than counter − 1 hides
            // the item at counter − 1 first.
            if (i != ((PageAwt)this).getItemCounter() - 1 && !isBuildable())
                hidePreviousItem();
            captionDialog.buildDialogItem(i);
            ((ContainerAwt)pageContainer).clippedPaint();
        }
    }

    @Override
    public void update(Observable observable, Object obj) {
        if (((PageAwt)this).usesAudio) {
            // Holds the build start index as it was before super.update runs. The type-10 branch
            // compares it with the item count.
            int i = ((PageAwt)this).buildStartIndex;
            super.update(observable, obj);
            // Audio event type 2 switches to the video item only on a buildable page, type 3
            // always switches to the audio item, and type 10 resets media. Pages that do not use
            // audio forward all events to captionDialog.
            if ((obj instanceof AudioEvent) && ((AudioEvent)obj).getType() == 2 && !isVideoMode() && audioEnabled)
                applyPageMode(true);
            if ((obj instanceof AudioEvent) && ((AudioEvent)obj).getType() == 3)
                applyPageMode(false);
            if ((obj instanceof AudioEvent) && ((AudioEvent)obj).getType() == 10 ) {
                resetMedia();
                // Media buttons are re-enabled in static mode only when the page is not stepping,
                // or when its build start index is already past the last item.
                if(!isVideoMode() && (!isBuildable() || i > ((PageAwt)this).buildItems.size()))
                	setMediaButtons(true);
            }
        }
        else if (captionDialog != null)
            captionDialog.update(observable, obj);
    }

    /**
     * Gives consecutive string keys from buildStartIndex to "standard" items only, and stores
     * their decoded raw text as both text and alt text. With start 1 and items standard, other,
     * standard, the keys are "1" and "2". Such items are cast to LabelItemAwt.
     */
    @Override
    public void setupBuildItems() {
        int i = ((PageAwt)this).buildStartIndex;
        Vector vector = ((ContainerAwt)this).getPageItems();
        if (vector != null) {
            for (int j = 0; j < vector.size(); j++) {
                PageItemAwt pageitemawt = (PageItemAwt)vector.elementAt(j);
                if (pageitemawt.getCategory() != null && pageitemawt.getCategory().equals("standard")) {
                    ((LabelItemAwt)pageitemawt).setText(TextCodec.decode(((LabelItemAwt)pageitemawt).getRawText()));
                    ((LabelItemAwt)pageitemawt).setAltText(TextCodec.decode(((LabelItemAwt)pageitemawt).getRawText()));
                    ((PageAwt)this).buildItems.put(String.valueOf(i), pageitemawt);
                    i++;
                }
            }

        }
    }

    @Override
    public void setupPage(boolean flag) {
        super.setupPage(flag);
        if (!isVideoMode()) {
            captionDialog.resetBuild();
            started = false;
            // audioEnabled is set to the opposite of AwtSupport.isAudioOn(); true then selects
            // videoItemId and false selects audioItemId.
            if (!AwtSupport.isAudioOn())
                audioEnabled = true;
            else
                audioEnabled = false;
            if (audioEnabled)
                activeItemId =videoItemId;
            else
                activeItemId = audioItemId;
        }
    }

    @Override
    protected void startBuild() {
        if (isBuildable())
            super.startBuild();
    }

    @Override
    public void setItemsVisibility(PageItemAwt pageitemawt, boolean flag) {
        if (pageitemawt != null) {
            if (!isVideoMode() && "gi".equals(pageitemawt.getGroupId())) {
                showStaticImage(pageitemawt);
                return;
            }
            pageitemawt.setSuppressBehaviors(isVideoMode());
            pageitemawt.setVisible(flag);
            pageitemawt.setSuppressBehaviors(false);
            ((ContainerAwt)this).validate();
            if (flag)
                ComponentUtil.onItemShown(pageitemawt);
        }
    }

    /**
     * Replaces the table on each call, so freePageResources flushes only the current page's
     * images. A duplicate item id keeps the later item, and no "gi" items leaves the table empty.
     */
    public void loadStaticImages() {
        staticImages = new Hashtable();
        PageItemAwt[] apageitemawt = ((PageAwt)this).findPageItemByGroupId("gi");
        if (apageitemawt == null)
            return;
        for (int i = 0; i < apageitemawt.length; i++) {
            CachedImageItem cachedimageitem = (CachedImageItem)apageitemawt[i];
            String s = cachedimageitem.getPageItemId();
            staticImages.put(s, cachedimageitem);
        }

    }

    private boolean hasCategory(String s) {
        boolean flag = false;
        // Matches the page's "category" attribute ignoring case. It is false for null attributes,
        // a null or empty argument, or a missing attribute.
        if (attributes == null || s == null || s.length() <= 0 || attributes.getString("category") == null)
            flag = false;
        else
        if (attributes.getString("category").equalsIgnoreCase(s))
            flag = true;
        return flag;
    }

    @Override
    protected String buildLaunchParams() {
        String s = "assets/html/start.htm";
        String s6 = s + "?x-htmlFile=" + getHtmlFile();
        s6 = buildUrl(s6);
        String s3 = s6 + "&x-launchParams=";
        if (AwtSupport.isAudioOn() && !useTranscript)
            s3 = s3 + ",x-audio_disabled=false";
        else
            s3 = s3 + ",x-audio_disabled=true";
        s3 = s3 + ",x-videoMode=" + isVideoMode();
        if (((PageAwt)this).pauseForRep || ((PageAwt)this).pauseForRepPending) {
            s3 = s3 + ",x-pauseForRep=true";
            ((PageAwt)this).pauseForRepPending = false;
        }
        boolean flag = false;
        if (CoursePlayer.getCoursePlayer().isPsvCourse()) {
            flag = DebugConfig.getInstance().getBoolean("USER_VIDEO_MAX", false) && allowsMaxVideo();
            s3 = s3 + ",x-psvCourse=true,x-isMaxVideo=" + flag;
        }
        String s7 = CoursePlayer.getCoursePlayer().getAudioFormats();
        if (s7.indexOf("AAC") >= 0)
            s3 = s3 + ",x-isAACSupported=true";
        s3 = s3 + getVideoParams(flag);
        // Always appended: "standard" when the category matches, otherwise "Standard".
        String s5 = "Standard";
        if (hasCategory("standard"))
            s5 = "standard";
        if (s5.length() > 0)
            s3 = s3 + ",x-category=" + s5;
        s3 = s3 + ",x-audioInProgress=" + ((PageAwt)this).isAudioDurationInProgress();
        if (useTranscript)
            s3 = s3 + ",x-useTranscript=true";
        if (!((HtmlPageBase)this).usesToolbar())
            s3 = s3 + "&x-hideTbar=true";
        return s3;
    }

    /**
     * The graphics container and the containerstyle_vidStatic style table are looked up once and
     * cached. flag true switches to the max sizes. When container.border is "true", both insets
     * grow by one, e.g. left "5" becomes "6". x-vw prints a double such as "320.0".
     */
    public String getVideoParams(boolean flag) {
        String s = "";
        if (graphicsContainer == null)
            graphicsContainer = ComponentUtil.findContainer(((ContainerAwt)this).getChildComponents(), "graphics_item_container");
        double d1 = graphicsContainer.getAttrWidth();
        int i = graphicsContainer.getAttrHeight();
        if (containerStyles == null)
            containerStyles = (Hashtable)XmlStyles.styles.get("containerstyle_vidStatic");
        String s1 = (String)containerStyles.get("width");
        String s2 = (String)containerStyles.get("height");
        if (flag) {
            d1 = graphicsContainer.getAttrWidthMax();
            i = graphicsContainer.getAttrHeightMax();
            s1 = (String)containerStyles.get("width.max");
            s2 = (String)containerStyles.get("height.max");
        }
        String s3 = (String)containerStyles.get("container.inset.left");
        String s4 = (String)containerStyles.get("container.inset.top");
        String s5 = (String)containerStyles.get("container.border");
        if (s5 != null && s5.equalsIgnoreCase("true")) {
            s3 = Integer.toString(Integer.parseInt(s3) + 1);
            s4 = Integer.toString(Integer.parseInt(s4) + 1);
        }
        s = s + ",x-vh=" + String.valueOf(i);
        s = s + ",x-vw=" + String.valueOf(d1);
        s = s + ",x-vcw=" + s1;
        s = s + ",x-vch=" + s2;
        s = s + ",x-vleft=" + s3;
        s = s + ",x-vtop=" + s4;
        return s;
    }

    public boolean allowsMaxVideo() {
        return ((PageAwt)this).hasVideo() && CoursePlayer.getCoursePlayer().isPsvCourse() && DebugConfig.isMaxVideoSupported();
    }

    @Override
    protected String getWrapperUrl() {
        if (isVideoMode())
            return "assets/html/videoWrapper.htm";
        else
            return "assets/html/staticWrapper.htm";
    }

    @Override
    public boolean isBuildable() {
        return !isVideoMode() && audioEnabled;
    }

    @Override
    protected boolean shouldAutoPlay() {
        // Auto-play needs doAutoPlayPageAndStop, plus one of: video mode, a page that is not
        // buildable, or a buildable page with no item at buildStartIndex.
        return ((PageAwt)this).doAutoPlayPageAndStop() && (isVideoMode() || isBuildable() && ((PageAwt)this).buildItems.get(String.valueOf(((PageAwt)this).buildStartIndex)) == null || !isBuildable());
    }

    public void initCaptionDialog(String s) {
        // The container found by this name is cast to CaptionTextContainer.
        captionDialog = (CaptionTextContainer)ComponentUtil.findContainer(((ContainerAwt)this).getChildComponents(), "dialog_caption_text_container");
        captionDialog.initSimDia(this, simDialogParams, s);
        captionDialog.setAllowAutoPlayLocal(false);
    }

    @Override
    public void init(CourseInitParams courseinitparams) {
        // super.init runs first because pageData and the child components must exist. The XML file
        // is topicPath + file name + ".xml". The static images are loaded here, before
        // freePageResources can need them. At least one "vi" and one "audioi" item are required,
        // because index 0 is read.
        super.init(courseinitparams);
        initCaptionDialog("");
        captionDialog.setAllowAutoPlayLocal(false);
        pageContainer = this;
        attributes = ((PageAwt)this).pageData.getAttributes();
        if (attributes != null) {
            String s = (String)attributes.get("topicPath");
            String s2 = ((PageAwt)this).pageData.getFileName();
            String s3 = s + s2 + ".xml";
            setXmlFile(s3);
        }
        loadStaticImages();
        PlayerContext.getContext().addPropertyChangeListener(this);
        videoItemId =((PageAwt)this).findPageItemByGroupId("vi")[0].getPageItemId();
        activeItemId = videoItemId;
        audioItemId =((PageAwt)this).findPageItemByGroupId("audioi")[0].getPageItemId();
        // Transcript mode is turned on only in SECTION_508_MODE when the page's transcripts
        // attribute is true. It then stops captions and adds x-useTranscript to the launch
        // parameters.
        if (DebugConfig.getInstance().isEnabled("SECTION_508_MODE") && attributes != null && attributes.getBoolean("transcripts", false))
            useTranscript = true;
    }

    public HtmlMediaPage() {
        resetPending = false;
        skipFinish = false;
        // captionDialog stays null until init, and resetPage, setupPage and applyPageMode use it,
        // so they need init to have run first.
        captionDialog = null;
        simDialogParams = new Hashtable();
        graphicsContainer = null;
        containerStyles = null;
        pageContainer = null;
        useTranscript = false;
        audioEnabled = false;
        activeItemId = null;
        videoItemId = null;
        audioItemId = null;
    }
}
