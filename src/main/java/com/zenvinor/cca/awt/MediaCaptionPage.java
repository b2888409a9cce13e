package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.xml.CourseXmlBase;
import com.zenvinor.cca.player.CCAPlayer;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/**
* A page that is optimized for prerendered media + audio description/caption information
* (i.e. text, image and video).
*/
public class MediaCaptionPage extends MediaPageAwt implements PropertyChangeListener, ManualCaptionPage {

    /**
    * Data fields
    */

    // Id of the audio item
    private String audioItemId;
    // Id of the video item
    private String videoItemId;
    // Id of the caption dialog item to be displayed
    private String currentCaptionId;
    // Whether the page is in audio mode
    private boolean audioEnabled;
    // Determines if the transcript text should be displayed instead of the dialog
    private boolean useTranscript;

    protected PageAwt pageView;

    /**
     * Static, so every page instance shares this one flag.
     */
    private static volatile boolean staticWrapperLoaded = false;

    private Hashtable containerStyles;

    private ContainerAwt graphicsContainer;

    protected Hashtable dialogProperties;

    protected SimDiaContainer2 captionDialog;

    private boolean finishSuppressed = false;

    private boolean pendingRebuild = false;

    // The graphic items of this page, keyed by page item id
    protected Hashtable imageItems;

    /**
    * waitForStaticWrapper
    */
    public boolean waitForStaticWrapper(boolean yield)
    {
       if (yield) {
          // Polls up to 150 times at 100 ms, about 15 seconds. An interrupted sleep does not count
          // as an attempt. The flag is returned whether or not the wait timed out.
          int attempt = 150;
          while ((!staticWrapperLoaded) && (attempt > 0))
          {
             try {
                Thread.sleep(100);
                attempt--;
             } catch (Exception e) {
                if ( AppSettings.getInstance().isEnabled("DEBUG")) {
                   System.out.println("PageHTML-EVC:  Failed trying to wait for "
                      + "staticWrapper to load.");
                }
             }
          }
          if (((attempt <= 0)) && ( AppSettings.getInstance().isEnabled("DEBUG"))) {
             System.out.println("PageHTML-EVC:  Time-out waiting for wrapper to load.");
          }
       }
       return staticWrapperLoaded;
    }

    /**
    * markStaticWrapperLoaded
    */
    public static void markStaticWrapperLoaded()
    {
      staticWrapperLoaded = true;
    }

    /**
    * setNavButtonOverride
    */
    public void setNavButtonOverride() {
      if((CoursePlayer.getInstance().isPsvCourse()) && (getNavigationMgr().isActive())) {
        if(isBuildable() ) {
            // Matches previous(): the previous button is enabled only when the counter is above 2,
            // where previous() steps within the page instead of leaving it.
            NavigationBar.getInstance().setPreviousEnabled((getItemCounter() > 2));
        }
        else {
            NavigationBar.getInstance().setPreviousEnabled(false);
        }
      }
    }

    /**
    * loadImages
    */
    public void loadImages() {
        //images are not preloaded on this page
    }

    /**
    * freePageResources
    */
    public void freePageResources()
    {
      // Flushes each image before the superclass frees the rest.
      Enumeration eItems = this.imageItems.keys();
      while(eItems.hasMoreElements()) {
            ImageItem item = (ImageItem) imageItems.get(eItems.nextElement());
            item.flushReference();
      }
      super.freePageResources();
      // Removes the listener added in init.
      PlayerContext.getInstance().removePropertyChangeListener((PropertyChangeListener) this);
    }

    /**
    * Finishes the page, unless finishing has been suppressed once.
    */
    public void finishPage() {
      // One-shot: setMediaMode and propertyChange set the flag so that the reload or hide they
      // trigger does not finish the page. The next call finishes normally.
      if(this.finishSuppressed) {
        this.finishSuppressed = false;
      }
      else {
        super.finishPage();
      }
    }

    /**
    * Refresh the page to the other mode. If switching to video mode, stops
    * the audio stream and switches to video mode.
    *
    * @param isVideoMode    true sets up video mode, false sets up audio mode
    */
    public void setMediaMode(boolean isVideoMode) {

        // Video-mode pages never switch.
        if(isVideoMode()) {//not allowed for video mode pages
          return;
        }
        // Build state, item counter and pageLoaded are reset before the reload, so setVisible
        // restarts captions from item 1 in the new mode.
        captionDialog.resetBuild();
        resetItemCounter();
        previouslyVisible = false;
        pendingRebuild = true;
        finishSuppressed = true;
        CoursePlayer cpac = (CoursePlayer)CCAPlayer.getPlayerAppletContext();
        PageAwt page = cpac.getPlayerState().getCurrentPage();
        if (isVideoMode) {
            stopAudioStream();
            if(audioEnabled) {
              // Read once by buildLaunchParams, which adds x-pauseForRep and clears it.
              pauseForRepPending = true;
            }
            currentCaptionId = videoItemId;
            audioEnabled = false;
        } else {
            currentCaptionId = audioItemId;
            audioEnabled = true;
        }
        // Reloads whatever page the controller currently shows, by its location id.
        cpac.getPlayerState().reloadPage(page);
    }

    /**
    * Makes the page visible or invisible.
    *
    * @param isVisible true to show the page
    *
    */
    public void setVisible(boolean isVisible)
    {
        if (staticWrapperLoaded) {
            // Hiding the page clears the shared flag, so later images wait for the wrapper again.
            // Showing never sets it; only markStaticWrapperLoaded does.
            staticWrapperLoaded = isVisible;
        }

        if(!isVisible ||isVideoMode()) {//either hiding page or it is a video mode page
            super.setVisible(isVisible);
            return;
        }

        boolean prevVal = previouslyVisible;//lookup flag before super.setVisible changes it
        super.setVisible(isVisible);
        if(isVisible() && !prevVal) {
          resetItemCounter();
          // Captions restart at item 1. Without audio, the counter is stepped back one.
          showCaption(1, currentCaptionId);
          if(!audioEnabled) {
            decrementItemCounter();
          }

        }
    }

    /**
    * initCaptionDialog
    */
    public void initCaptionDialog(String id) {
      // The child container with this name must exist and be a DialogCaptionTextContainer.
      this.captionDialog = (SimDiaContainer2)CollectionUtil.findByName(super.getChildComponents(),
                    "dialog_caption_text_container");
      captionDialog.initSimDia(this, dialogProperties, id);
      captionDialog.setAllowAutoPlayLocal(false);
    }

    /**
    * init
    */
    public void init(CourseItem courseItem) {
        super.init(courseItem);
        initCaptionDialog("");
        captionDialog.setAllowAutoPlayLocal(false);
        pageView = this;
        topicAttributes = getPageAttributes();
        if (topicAttributes != null) {
            String topicPath = (String) topicAttributes.get("topicPath");
            String fileName = pageConfig.getFileName();
            setContentFile(topicPath + fileName + ".xml");
        }
        buildImageItems();
        PlayerContext.getInstance().addPropertyChangeListener((PropertyChangeListener) this);
        // The page must hold at least one "vi" and one "audioi" item; only the first of each is
        // used. The caption starts on the video item.
        videoItemId = findPageItemByGroupId("vi")[0].getPageItemId();
        currentCaptionId = videoItemId;
        audioItemId = findPageItemByGroupId("audioi")[0].getPageItemId();
        // Transcript mode needs both SECTION_508_MODE and a true "transcripts" topic attribute.
        // Nothing in this class turns it off again.
        if (AppSettings.getInstance().isEnabled("SECTION_508_MODE") && topicAttributes != null
                && topicAttributes.getBoolean("transcripts", false)) {
            useTranscript = true;
        }
    }

     /**
     * resetPage
     */
    public void resetPage()
    {
      super.resetPage();
      captionDialog.resetBuild();
    }


     /**
     * Executes additional processing when returning to the page
     */
     public void returnToPage() {
       // On a return, caption visibility is reset before the superclass handles the return.
       if(this.getNavigationMgr().isReturning() && captionContainer != null) {
          captionContainer.resetVisibility();
       }

       super.returnToPage();

       // Buttons are re-enabled only when no audio duration is still running.
       if(!isAudioDurationInProgress()) {
          this.getNavigationMgr().setNavigationEnabled(true);
       }
     }

     /**
     * Returns the audio mode flag of the page
     */
     public boolean isAudioMode() {
       return audioMode;
     }


    /**
    * propertyChange
    */
     public void propertyChange(java.beans.PropertyChangeEvent evt) {
       if( evt.getPropertyName().equals("VIDEO_MODE") &&
           isVisible()) {
         // Set before hiding so the hide does not finish the page. Only reacts while this page is
         // visible.
         this.finishSuppressed = true;
         this.setVisible(false);
         captionDialog.resetBuild();
         audioMode = true;
         previouslyVisible = false;
         pendingRebuild = true;
       }
     }


    /**
    * showAllBuildItemsWithPrevPage
    */
    public  boolean showAllBuildItemsWithPrevPage()
    {
      return false;
    }


    /**
    * registerObservers
    */
    protected void registerObservers()
    {
      if ((buildEnabled) && (AppSettings.getInstance().isAudioObserverEnabled())) {
            ((Observable)NavigationAudioController.getInstance()).addObserver(this);
        }
        // Marked initialized even when no observer was added.
        initialized = true;
    }

    /**
    * showStaticImage
    */
    public void showStaticImage(PageItemAwt item) {
        ImageItem imageItem = (ImageItem) item;
        String imagePath = (String) imageItem.getAttributes().get("topicPath");
        String graphicsPath = imagePath + "media/graphics/";
        String graphicFileName = imageItem.getAttributes().getString("file");

        String imageAssetPath = graphicsPath + graphicFileName;

        // videoApi.htm with the x-command = showImage
        String contURL = "assets/html/videoApi.htm";

        String htmlBase = contURL + "?x-cmd=showImage";
        // Example: topicPath "t/" and file "a.png" give
        // "assets/html/videoApi.htm?x-cmd=showImage&x-imageURL=t/media/graphics/a.png".
        String htmlFileTxt = htmlBase + "&x-imageURL=" + imageAssetPath;

            try {
                // The wait result is ignored; after about 15 seconds the image request is sent
                // anyway.
                waitForStaticWrapper(true);
                PlayerContext.getInstance().markRequestPending();
                URL htmlAbsURL = new URL(PlayerContext.getInstance().getBaseUrl(),htmlFileTxt);
                PlayerContext.getInstance().showDocument(htmlAbsURL, "HiddenFrame");

                // For synchronous loads, polls up to 100 times at 150 ms, about 15 seconds.
                if(!super.noWait) {
                  //wait for HTML to load
                  int cnt = 100;
                  while((PlayerContext.getInstance().isRequestPending()) && (cnt > 0)) {
                      //yield
                      try {
                        Thread.sleep(150);
                        cnt--;
                      }
                      catch(Exception e) {
                        //do nothing just try again
                      }
                  }
                  if(PlayerContext.getInstance().isRequestPending() && (cnt <= 0)) {
                    // A timeout is raised as MalformedURLException so it shares the catch that
                    // stops loading and logs.
                    throw (new MalformedURLException());
                  }
                }

            } catch (MalformedURLException e) {
                PlayerContext.getInstance().clearRequestPending();
                System.out.println("*** Error: Unable to show static image " + imageAssetPath);
            }
    }

    /**
    * setNavButtonsEnabled
    *
    * @param isEnabled flag that determines whether navbuttons are enabled
    */
    public void setNavButtonsEnabled(boolean isEnabled)
    {
        String htmlFileTxt = "";
        String contURL = "assets/html/videoApi.htm";
        if ( isEnabled ) {
            // Commands go to the HTML wrapper through HiddenFrame, relative to the player base
            // URL.
            htmlFileTxt = contURL + "?x-cmd=enableButtons";
        } else {
            htmlFileTxt = contURL + "?x-cmd=disableButtons";
        }
        try {
                URL htmlAbsURL = new URL(PlayerContext.getInstance().getBaseUrl(),htmlFileTxt);
                PlayerContext.getInstance().showDocument(htmlAbsURL, "HiddenFrame");

            } catch (MalformedURLException e) {
                System.out.println("*** Error: Audio duration control, enabling buttons");
            }

    }

    /**
    * hasStem
    */
    public boolean hasStem() {
      return false;
    }

    /**
     * Overriden previous to implement internal buildable feature
     *
     * @return    if builditer is <= 2
     */
     public boolean previous()
     {
       boolean moveToPrevPage = false;

       if ( isBuildable() ) {
         // A counter of 2 or less means the first build item is showing, so the page itself steps
         // back. setNavButtonOverride uses the same limit of 2.
         if (getItemCounter() <= 2) {
             moveToPrevPage = true;  //just switch page
         } else {
             //move to previous item
             hideCurrentItem();
             // The counter sits one past the shown item (hideCurrentItem reads counter - 1), so
             // two decrements land on the previous item. With item 3 shown the counter is 4: item
             // 3 is hidden and caption 2 is built.
             decrementItemCounter();
             decrementItemCounter();
             showCaption(getItemCounter(), this.currentCaptionId);
         }
       } else {

         //bypass. internal item has no build states
         moveToPrevPage = true;
       }

       return moveToPrevPage;
     }

     /**
     * Overriden to implement internal buildable feature
     */
     public boolean next()
     {
       boolean moveToNextPage = false;

       if ( isBuildable() ) {
         if (getItemCounter() > itemMap.size()) {
             moveToNextPage = true;  //just switch page
         } else {
           hideCurrentItem();
           showCaption(getItemCounter(), this.currentCaptionId);
         }
       } else {

         moveToNextPage = true; //bypass. internal item has no build states
       }

       return moveToNextPage;
     }

    /**
    * stopClipWhenToggledOff
    */
    public boolean stopClipWhenToggledOff() {
      //stop the clip unless in video mode
      if(isVideoMode()) {
        return false;
      }
      return true;
    }

    /**
    * Hides the previous item in the item collection
    */
    public void hideCurrentItem() {
      if(captionContainer != null) {
          // Build items are keyed by the string of their index, and the item before the counter is
          // the one showing. If there is no such key, for example before the first item, nothing
          // changes.
          TextItemAwt prevCaptionItem = (TextItemAwt)itemMap.get( String.valueOf(( getItemCounter() - 1 )) );
          if(prevCaptionItem != null) {
            setItemsVisibility(prevCaptionItem, false);
          }
      }
    }

    /**
     * Show selected caption dialog-item
     *
     * @param index if index exceeds collection size, method returns w/o doing any processing
     * @param captionId id of the caption item
     */
    public void showCaption(int index, String captionId)
    {
        // Does nothing past the last build item or in transcript mode.
        if ((index <= itemMap.size()) && (!useTranscript)) {
          if(captionContainer != null) {
              // The showing item is hidden first only outside build mode, and only when index is
              // not the item just shown.
              if(index != (getItemCounter() - 1) && !isBuildable()) {
                hideCurrentItem();
              }

              captionDialog.buildDialogItem(index);
              // pageView is set to this page in init, so this repaints the page.
              pageView.clippedPaint();
          }
        }
    }

     /**
     * update
     */
    public void update(Observable o, Object arg)
    {
      if(buildEnabled) {
        // buildStartIndex is read before super.update, so the event-10 check uses the value from
        // before this event was handled.
        int idb = currentIndex;
        super.update(o, arg);

        //switch to video mode
        if ((arg instanceof StatusEvent) &&
            (((StatusEvent)arg).getType() == 2))  {
          // Only switches while in audio mode with audio enabled. setMediaMode itself ignores
          // video-mode pages.
          if (!this.isVideoMode() && this.audioEnabled) {
              setMediaMode(true);
          }
        }

        //switch to audio mode
        if ((arg instanceof StatusEvent) &&
            (((StatusEvent)arg).getType() == 3)) {
              setMediaMode(false);
        }

        if ((arg instanceof StatusEvent) &&
              (((StatusEvent)arg).getType() == 10))  {
              this.stopAudioStream();
              if(!isVideoMode()) {
                  // While build items remain, the buttons stay as the build logic left them.
                  if(isBuildable() && (idb <= itemMap.size()) ) {
                      //leave the buttons as they are
                  }
                  else {
                    this.setNavButtonsEnabled(true);
                  }
              }

        }

      }
      else {
        // When this page does not handle events itself, they go to the caption dialog, if one
        // exists.
        if(this.captionDialog != null) {
            captionDialog.update(o, arg);
        }
      }
    }


    public void setupBuildItems()
    {
        // Keys are consecutive strings starting at buildStartIndex and count only "standard"
        // items. With start 1 and items standard, other, standard, the keys are "1" and "2".
        // Standard items must be TextItemAwt.
        int i = currentIndex;
        Vector items = this.getPageItems();
        if (items == null) {
            return;
        }
        // Setup a map of the standard build items for this page
        for (int j = 0; j < items.size(); j++) {

            PageItemAwt itm = (PageItemAwt)items.elementAt(j);
            if (itm.getCategory() != null && itm.getCategory().equals("standard")) {
                    ((TextItemAwt)itm).setText(itm.getAttributes().getString("value"));
                    ((TextItemAwt)itm).setPendingText(itm.getAttributes().getString("value"));
                    itemMap.put( String.valueOf(( i )), itm);
                    i++;

            }
        }

    }


    /**
    * setupPage
    */
    public void setupPage(boolean initialDisplay)
    {
        super.setupPage(initialDisplay);
        if( isVideoMode() ) {
          return;  //If pageMode is video no further setup needed
        }

        captionDialog.resetBuild();
        previouslyVisible = false;
        this.audioEnabled = !BaseAudioController.isAudioOn();
        if (audioEnabled) {
              this.currentCaptionId = videoItemId;
        } else {
              this.currentCaptionId = audioItemId;
        }
    }

    /**
    * Processes the arrival at the page, only when the page is buildable.
    */
    protected void processArrival()
    {
      // Non-buildable pages skip the superclass arrival processing.
      if(isBuildable() ) {
         super.processArrival();
      }
    }


    public void setItemsVisibility( PageItemAwt item, boolean fVisible)
    {

        // Outside video mode, "gi" items are sent to the HTML wrapper through showStaticImage, and
        // fVisible is not applied to them.
        if (item != null) {
            // If not video mode, and this item is a graphics item
            // intercept and show the graphic through the wrapper.
            if(!isVideoMode() &&
                "gi".equals(
                    item.getGroupId()) )
            {
                showStaticImage(item);
                return;
            }

            // Behaviors are suppressed during the toggle only in video mode and are always
            // re-enabled afterwards.
            item.setSuppressBehaviors(isVideoMode());
            item.setVisible( fVisible );
            item.setSuppressBehaviors(false);
            this.validate();
            // Shown listeners are notified only on show, and only after validate.
            if (fVisible) {
                ComponentUtil.notifyShown(item);
            }
        }
    }

    /**
    * buildImageItems
    */
     public void buildImageItems() {
        // Replaced on every call. With no "gi" items the map stays empty, so freePageResources has
        // nothing to flush. Every "gi" item must be an ImageItem.
        this.imageItems = new Hashtable();
        PageItemAwt[] foundItems = this.findPageItemByGroupId("gi");

        if (foundItems == null) {
            return;
        }

        for (int y = 0; y < foundItems.length; y++) {
                ImageItem item = (ImageItem) foundItems[y];
                String pageItemID = item.getPageItemId();
                imageItems.put(pageItemID, item);
        }
    }

    /**
    * returns true if this course interface has the given category
    */
    private boolean isCategory(String strValue)
    {
        // Null or empty values and missing topic attributes never match. The comparison ignores
        // case.
        if((topicAttributes != null) && strValue != null &&
            strValue.length() > 0) {
            if((topicAttributes != null) && (topicAttributes.getString("category") != null)
                && topicAttributes.getString("category").equalsIgnoreCase(strValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * buildLaunchParams
     */
    protected String buildLaunchParams() {
        String strHtml = "assets/html/start.htm";
        String launchHtml = strHtml + "?x-htmlFile=" + getHtmlFile();
        // The first parameter follows "?". x-launchParams then carries comma-separated entries,
        // while x-hideTbar is a separate "&" parameter.
        String launchArgs = "&x-launchParams=";

        launchHtml = resolveUrl(launchHtml);

        String audioDisabled = "";
        // Audio is reported disabled when it is unavailable or when the transcript replaces it.
        if ( BaseAudioController.isAudioOn() && !useTranscript) {
            audioDisabled = ",x-audio_disabled=false";
        } else {
            audioDisabled = ",x-audio_disabled=true";
        }
        launchArgs = launchHtml + launchArgs + audioDisabled;

        String isVideoMode = ",x-videoMode=" + isVideoMode();
        launchArgs = launchArgs + isVideoMode;

        if(pauseForRep || pauseForRepPending) {
          launchArgs = launchArgs + ",x-pauseForRep=true";
          // Cleared so that the pause request from a mode switch applies to one launch only.
          pauseForRepPending = false;
        }
        // Handle PSV parameter
        boolean isVideoMax = false;
        if ( CoursePlayer.getInstance().isPsvCourse() ) {
            // Max video needs both USER_VIDEO_MAX and allowsMaxVideo(). Outside PSV courses,
            // neither flag is sent.
            isVideoMax = false;
            // If the user can do full video and this page can, turn it on!
            if ( AppSettings.getInstance().getBoolean("USER_VIDEO_MAX",
                false) && allowsMaxVideo() ) {
                isVideoMax = true;
            }
            String psvFlag = ",x-psvCourse=true";
            launchArgs = launchArgs + psvFlag + ",x-isMaxVideo=" + isVideoMax;
        }
        // Handle AAC parameter
        if(CoursePlayer.getInstance().getSupportedFormats().indexOf("AAC") >= 0) {
           launchArgs = launchArgs + ",x-isAACSupported=true";
        }
        // Handle video container parameters
        launchArgs = launchArgs + getVideoParams(isVideoMax);
        // Handle video page category
        String sctVideoCat = "Standard";
        if(isCategory("standard")) {
            sctVideoCat = "standard";
        }
        if(sctVideoCat.length() > 0) {
            launchArgs = launchArgs + ",x-category=" + sctVideoCat;
        }
        // Handle whether audio present or not
        launchArgs = launchArgs + ",x-audioInProgress=" + isAudioDurationInProgress();
        if(this.useTranscript) {
          launchArgs = launchArgs + ",x-useTranscript=true";
        }
        if(!usesToolbar()) {
          launchArgs = launchArgs + "&x-hideTbar=true";
        }
        return launchArgs;
    }

    /**
     * Sets up container specifications.
     *
     * @return the string of launch video parameters.
     */
    public String getVideoParams(boolean isVideoMax)
    {
        // This gets the container height/width from which the size of the
        // video window is based.
        if(graphicsContainer == null) {
             // The container and style are looked up once and cached for later calls.
             graphicsContainer = CollectionUtil.findByName(getChildComponents(),
             "graphics_item_container");
        }

        // Width is a double, so it prints with a decimal, for example 320.0, while height prints
        // as an int.
        double videoWidth = graphicsContainer.getAttrWidth();
        int videoHeight = graphicsContainer.getAttrHeight();
        // Determine container height/width from the container style
        if(containerStyles == null) {
             containerStyles = (Hashtable)CourseXmlBase.containerStyles.get("containerstyle_"+ "vidStatic");
        }

        String windowWidth = (String)containerStyles.get("width");
        String windowHeight = (String)containerStyles.get("height");

        // Determine Video max container height/width
        if(isVideoMax) {
           // Max mode takes both the video size and the window size from the .max values.
           videoWidth = graphicsContainer.getAttrWidthMax();
           videoHeight = graphicsContainer.getAttrHeightMax();
           windowWidth = (String)containerStyles.get("width.max");
           windowHeight = (String)containerStyles.get("height.max");
        }

        // Retrieve offset parameters to set window location
        String topSpace = (String)containerStyles.get("container.inset.top");
        String leftSpace = (String)containerStyles.get("container.inset.left");
        String border = (String)containerStyles.get("container.border");
        if((border != null) && (border.equalsIgnoreCase("true"))) {
            // A border shifts the window one pixel right and down: insets "10" and "5" become "11"
            // and "6". With a border, the insets must be integer strings.
            leftSpace = Integer.toString(Integer.parseInt(leftSpace) + 1);
            topSpace = Integer.toString(Integer.parseInt(topSpace) + 1);
        }

        return ",x-vh=" + String.valueOf(videoHeight) +
        ",x-vw=" + String.valueOf(videoWidth)  +
        ",x-vcw=" + windowWidth + ",x-vch=" + windowHeight +
        ",x-vleft=" + leftSpace + ",x-vtop=" + topSpace;
    }

    /**
     * allowsMaxVideo
     */
    public boolean allowsMaxVideo() {
        if (hasVideo() && CoursePlayer.getInstance().isPsvCourse() &&
            AppSettings.isVideoMaxSupported()) {
            return true;
        }
        return false;
    }

    protected String getWrapperUrl() {
      if(isVideoMode()) {
        return "assets/html/videoWrapper.htm";
      }
      else {
        return "assets/html/staticWrapper.htm";
      }
    }

    /**
     * isBuildable
     */
    public boolean isBuildable() {
      // Build steps run only in media mode with audio enabled. Otherwise the page goes straight to
      // its audio or video.
      if(isVideoMode() || !audioEnabled) {
        return false; //bypass build logic and go straight to audio/video
      }
      else {
        return true;
      }
    }

    /**
     * shouldAutoPlay
     */
    protected boolean shouldAutoPlay() {
      // Once doAutoPlayPageAndStop passes, the only case that blocks autoplay is a buildable page
      // holding an item at buildStartIndex.
      return (doAutoPlayPageAndStop() &&
          //play if video mode
           (isVideoMode() ||
            //play if media mode and on first build
            (isBuildable() &&
             (itemMap.get(String.valueOf( currentIndex )) == null) ) ||
            //play if media mode and on first load
            (!isBuildable())
            ));
    }


   /**
    * constructor
    */
    public MediaCaptionPage() {
        super();
        captionDialog = null;
        // This empty map is handed to the caption dialog in initCaptionDialog.
        dialogProperties = new Hashtable();
        graphicsContainer = null;
        containerStyles = null;
        pageView = null;
        useTranscript = false;
        audioEnabled = false;
        currentCaptionId = null;
        videoItemId = null;
        audioItemId = null;
    }

}
