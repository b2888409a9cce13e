package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.xml.StyleRegistry;
import com.zenvinor.cca.player.CcaPlayerContext;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.awt.AudioSupport;
import com.zenvinor.shared.awt.ObservableEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.MessageFormatter;
import com.zenvinor.shared.util.StringUtil;
import com.zenvinor.shared.util.UtilityConfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;

/**
 * For holding the HTML/FLV presentation window
 */
public class HtmlVideoPage extends HtmlWrapperPage 
    implements PropertyChangeListener {
  
  /**
   * This flag is static, so it is shared by all instances. markWrapperLoaded sets it, and hiding a
   * page through setVisible(false) clears it.
   */
  private static volatile boolean wrapperLoaded = false;
  
  /**
   * Returns the wrapperLoaded flag, optionally waiting up to 15 seconds
   * for the loading to occur.
   */
  public boolean waitForWrapper(boolean doWaiting) {
    // 150 ticks of 100 ms give the 15 second limit.
    int timeOut = 150;
    if (doWaiting)
    {
      while (!wrapperLoaded && timeOut > 0) {
        try {
          Thread.sleep(100);
          timeOut--;
        } catch (Exception e) {
          if (UtilityConfig.getInstance().isSet("DEBUG"))
            System.out.println("PageHTML-EVC:  Failed trying to wait for " +
                "enhancedStaticWrapper to load.");
        }
      }
      if (timeOut <= 0 && UtilityConfig.getInstance().isSet("DEBUG"))
        System.out.println("PageHTML-EVC:  Time-out waiting for enhanced " +
            "wrapper to load.");
    }
    // The flag is returned even after a time-out, so callers must check it themselves.
    return wrapperLoaded;
  }
  
  /**
   * Inform the enhanced graphics page that the static wrapper has 
   * been loaded to the window.
   */
  public static void markWrapperLoaded()
    {wrapperLoaded = true;}
  
  /**
   * Set the behaviour for the Next and Previous buttons on the 
   * Item Frame for the various pages (discovery, challenge...)
   */
  public void setNavButtonOverride() {
    if (isCategory(discoveryCategory) || isCategory(challengeCategory)) {
      
      // Item navigation is built only for buildable pages outside HTML mode; otherwise Previous
      // (discovery only) and Next are both disabled.
      if (isBuildable() && 
          !UtilityConfig.isHtmlMode()) {
        if (isCategory(discoveryCategory))
            ItemFrameNav.getInstance().setPreviousEnabled(getItemCounter() > 2);
        
        // The current item group will be null if no more items remain.
        ItemFrameNav.getInstance().setNextEnabled(itemGroups.get( String.valueOf( currentGroup )) != null );
      } else {
        if (isCategory(discoveryCategory))
          ItemFrameNav.getInstance().setPreviousEnabled(false);
        ItemFrameNav.getInstance().setNextEnabled(false);
      }
      
    } else if (CcaPlayerContext.getCurrent().isPsvCourse() && 
                ((PageAwt)this).getNavigationMgr().usesItemNavigation()) { 
      // For non-video pages that are not buildable, the Previous state is left as it was.
      if (isVideoMode())
        ItemFrameNav.getInstance().setPreviousEnabled(false);
      else if (isBuildable())
        ItemFrameNav.getInstance().setPreviousEnabled(getItemCounter() > 2);
    }
  }
  
  public void loadImages()
  {
    // Images are loaded only for discovery pages, and never in SynergyEditMode.
    if( !UtilityConfig.getInstance().getBoolean("SynergyEditMode", false) &&
        pageType != null &&
        pageType.equalsIgnoreCase("discovery")
        )
      super.loadImages();
  } 
  
  /**
   * For cleaning up ImageItem resources.
   */
  public void freePageResources() {
    // This relies on staticImages having been built by buildStaticImageMap in init. Each image is
    // flushed before the superclass frees the rest.
    Enumeration keys = staticImages.keys();
    while (keys.hasMoreElements())
    {
      ImageItem currItem = (ImageItem)staticImages.get(keys.nextElement());
      currItem.flushReference();
    }
    super.freePageResources();
  }
  
  /** Flag to indicate if finishPage should be skipped once. */
  private boolean suppressFinish;
  
  /**  Flag to indicate we may need to add an observer for video steps. */
  private boolean awaitingVideoObserver;
  
  /**
   * Skips one call when suppressFinish is set (after a VIDEO_MODE
   * change), otherwise finishes the page and registers the pending
   * video observer.
   */
  public void finishPage() {
    // This is a one-shot skip armed by propertyChange on a VIDEO_MODE change. The call after it
    // finishes the page normally.
    if (suppressFinish) {
      suppressFinish = false;
      return;
    }

    super.finishPage();
    // Have to add an observer in case we're in videoMode.
    if (awaitingVideoObserver) {
      // The observer is added only after the superclass has finished the page, and only once per
      // VIDEO_MODE change.
      MediaPlayerMgr.getInstance().addObserver(this);
      awaitingVideoObserver = false;
    }
  }
  
  /**
   * Add call-back code for setVisible to fire when we're not prepping a page.
   */
  public void setVisible(boolean isVisible) {
    // This only ever clears the flag. Showing the page never sets it; only markWrapperLoaded does.
    if (wrapperLoaded) {
      // Hiding the page clears the loaded flag.
      wrapperLoaded = isVisible;
    }
    
    if (isVisible && !isVideoMode()) {
      // pageBuilt is read before super.setVisible runs, so the checks below use the state the page
      // had on entry.
      boolean restoreAutoPlay = super.pageBuilt;
      super.setVisible(isVisible);
      if (isVisible() && 
          !restoreAutoPlay && 
          !resumeFromMultiPage)
      {
        // On the first showing of an unbuilt page, the item counter is reset and autoplay starts
        // from the beginning.
        resetItemCounter();
        nextAutoplay();
      } else if (isVisible() && resumeFromMultiPage) {
        //Restore from multiPage
        audioMode = false;
        // audioMode is false only for the duration of the rebuild and is left true afterwards.
        rebuildItems();
        audioMode = true;
        resumeFromMultiPage = false;
        ((HtmlContentPage)this).updateButtons();
      }
    } else 
      super.setVisible(isVisible);
  }
  
  /**
   * Resets the page and restarts autoplay when not in video mode.
   */
  public void resetPage()
  {
    super.resetPage();
    if (!isVideoMode())
      nextAutoplay();
  }
  
  public boolean isAudioMode()
  {
    return audioMode;
  }
  
  /**
   * Returns to the parent page, if there is one.
   */
  public void returnToParentPage() {
    if (parentPage != null) {
      if (!UtilityConfig.isHtmlMode())
        MediaPlayerMgr.stopAll();
      parentPage.returnToParent();
    }
  }
  
  /**
   * Opens the topic file named by the launch button in the notes window.
   */
  public void displayNotes() {
    PlayerContext pc = (CcaPlayerContext)PlayerContext.getInstance();
    pc.setNotesTitle( PlayerContext.t("M_ExtHTMLTopicNotesOptions") );
        
    String fName = topicFile;
    // The leading slash is dropped because the name is appended directly to the content base
    // string, e.g. "/notes/t.htm" becomes base + "notes/t.htm".
    if (fName.startsWith("/"))
      fName = fName.substring(1);
    
    String strUrl = pc.getContentBase().toExternalForm() + fName;
    try {
      // The notes URL is stored in the player context first; startwin.htm is then opened in the
      // hidden frame.
      pc.setNotesUrl(strUrl);
      URL url = new URL(pc.getPlayerBase(), 
          "startwin.htm");
      pc.showDocument(url, "HiddenFrame");
    } 
    catch (MalformedURLException mue) {
      System.err.println(mue);
    }
  }
  
  /**
   * Loads the button attributes (such as file and buttonText)
   */
  public void loadLaunchAttributes()
  {
    PageItemAwt buttonItem = (PageItemAwt)getButton("launch", null);
    // topicFile and notesTitle change only when the launch button and its attributes exist;
    // otherwise both keep their earlier values.
    if (buttonItem != null) {
      ItemAttributes itemAtts = buttonItem.getAttributes();
      if (itemAtts != null) {
        topicFile = itemAtts.getString("file");
        String buttonText = itemAtts.getString("buttonText");
        if (buttonText != null) {
          notesTitle = PlayerContext.t(buttonText);
        }
      }
    }
  }
  
  /**
   * Intercepts VIDEO_MODE property change while the page is visible.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    if (evt.getPropertyName().equals("VIDEO_MODE")) {
      if (isVisible()) {
        // Hide the page and reset its build for the new mode
        suppressFinish = true;
        setVisible(false);
        itemBuilder.resetBuild();
        audioMode = true;
        pageBuilt = false;
        
        awaitingVideoObserver = true;
      }
    }
  }

  public boolean showAllBuildItemsWithPrevPage()
  {
    return false;
  }
  
  protected void suspendForMultiPage() 
  {
    // Put a Observer here so that this object gets a event that
    // returns us to a state where the ItemGroups will continue.
    if (super.mediaEnabled && 
        UtilityConfig.getInstance().observesAudioDuration())
      MediaPlayerMgr.getInstance().addObserver(this);
    // The resume flag is set whether or not an observer was added; setVisible(true) consumes it
    // and rebuilds the items.
    resumeFromMultiPage = true;
  }
  
  public void showStaticImage(PageItemAwt itemArg) {
    URL url;
    /* Parse the file name */
    ImageItem item = (ImageItem)itemArg;
    String topicPath = (String) item.getAttributes().get( "topicPath" );
    // For example, topicPath "t1/" and file "a.gif" give "t1/media/graphics/a.gif".
    String graphicsPath = topicPath + "media/graphics/";
    String imgURL = graphicsPath + item.getAttributes().getString("file");
        
    String urlString = "assets/html/videoApi.htm";
    urlString += "?x-cmd=showImage";
    urlString += "&x-imageURL=" + imgURL;
    
    try {
      // WaitFor correctly waits for the wrapper to load or times out
      waitForWrapper(true);
      // The frame request is opened before showDocument so that its pending state can be polled
      // below.
      PlayerContext.getInstance().beginFrameRequest();
      
      url = new URL( PlayerContext.getInstance().getPlayerBase(), urlString );
      PlayerContext.getInstance().showDocument( url, "HiddenFrame" );
      
      if( !super.skipFrameWait )
      {
        // 100 ticks of 150 ms allow up to 15 seconds. A time-out is raised as
        // MalformedURLException so that it reaches the handler that cancels the request.
        int ticks = 100;
        while ((PlayerContext.getInstance().isFrameRequestPending()) && ticks > 0)
        {
          try
          {
            Thread.sleep(150);
            ticks--;
          } catch (Exception e) 
          {
          }
        }
        if (PlayerContext.getInstance().isFrameRequestPending() && ticks <= 0)
          throw new MalformedURLException();
      } 
    } catch (MalformedURLException mue) {
      PlayerContext.getInstance().cancelFrameRequest();
      System.out.println( "*** Error: Unable to show static image " + 
          imgURL );
    }
  }
  
  public void setAudioButtons(boolean enableButtons)
  {
    // The flag is updated before the request is sent, so it changes even when the URL cannot be
    // built.
    buttonsEnabled = enableButtons;
    String urlString = "assets/html/videoApi.htm";    
    if (enableButtons)
      urlString += "?x-cmd=enableButtons";
    else
      urlString += "?x-cmd=disableButtons";
    URL url;
    try {
      url = new URL( PlayerContext.getInstance().getPlayerBase(), urlString );
      PlayerContext.getInstance().showDocument( url, "HiddenFrame" );
    } catch (MalformedURLException e) {
      System.out.println( 
          "*** Error: Audio duration control, enabling buttons" );
    }
  }
  
  /**
   * This advances the image.
   */
  public boolean advanceItem()
    {return itemBuilder.next();}
  
  public boolean hasStem() {return false;}
  
  /**
   * This action depends on whether or not 
      A.) we are in videoMode 
      B.) all item groups were shown upon entry to the page, which is
          determined by the size of the item group table.
   */
  public boolean previous()
  {
    if (isVideoMode())
      return true;
    // User showed all items upon entry of page
    else if (itemGroups.size() == 2)
      return true;
    // The current item is not the item that is first with stem shown
    else if( getItemCounter() > 1 )
      return itemBuilder.previous();
    // The current item is the only one that's with stem shown
    else
      return true;
  }
  
  /**
   * In videoMode defers to the superclass, otherwise advances the item.
   */
  public boolean next()
  {
    if (isVideoMode())
      return super.next();
    else 
      return advanceItem();
  }
  
  /**
   * Returns false in videoMode, true otherwise.
   */
  public boolean stopClipWhenToggledOff()
  {
    if (isVideoMode())
      return false;
    return true;
  }
  
  /**
   * Handles the audio to video handling
   */
  public void update(Observable observed, Object message) 
  {
    if( mediaEnabled )
    {
      // The group is captured before super.update, so the check below uses the group that was
      // current on entry.
      int id = currentGroup;
      
      super.update(observed, message);
      
      // On a media event of type 10, re-enable the audio buttons when needed
      if( message instanceof ObservableEvent &&
          ((ObservableEvent)message).getType() == 10 ) 
      {
        if (!itemBuilder.isAutoPlayInProgress())
        {
          ((HtmlContentPage)this).updateButtons();
          if (!isVideoMode())
          {
            // Audio buttons are re-enabled only when a topic file exists, the buttons are
            // currently off, and the page is either not buildable or past its last group.
            if (hasTopicFile() && 
                !buttonsEnabled && 
                (!isBuildable() || id > itemGroups.size()))
              setAudioButtons(true); 
          }
        }  
      }    
    } else if (itemBuilder!=null) 
    {
      itemBuilder.update(observed, message);
    }
  }
  
  
  /**
   * Only rebuilds the items when not in videoMode.
   */
  protected void rebuildItems()
  {
    if (!isVideoMode()) 
      super.rebuildItems();
  }
  

  /**
   * Shows or hides the given item; static image items are shown in the
   * wrapper when not in videoMode.
   * */
  public void setItemsVisibility(PageItemAwt item, boolean vis)
  {
    if (item != null) {
      
      // Outside video mode, static images are shown in the wrapper and are not made visible as
      // components; validate is skipped for them.
      if (!isVideoMode() &&
          "gi".equals(item.getGroupId())) 
      {
        showStaticImage(item);
        return;
      }
      // Behaviors are suppressed only while visibility changes in video mode, and are always
      // switched back on afterwards.
      item.setSuppressBehaviors(isVideoMode());
      item.setVisible(vis);
      item.setSuppressBehaviors(false);
      validate();
      if( vis )
        ComponentUtil.revealItem( item );
    }
  }
  
  /**
   * Maps the static image items (groupId "gi") by their z-order.
  */ 
  public void buildStaticImageMap()
  { 
    // A new table is made on every call. When no "gi" items exist it stays empty.
    staticImages = new Hashtable();
    // Retrieve the array of ImageItem groupId = "gi"
    PageItemAwt[] gis = findPageItemByGroupId("gi");
    if (gis == null) 
      return;
    for( int i = 0; i < gis.length; i++ )
    {
      ImageItem item = (ImageItem)gis[i];
      // The key is the z-order as a decimal string, so a second item with the same z-order
      // replaces the first.
      String key = new Integer(item.getZOrder()).toString();
      staticImages.put( key, item );
    }
  }
  
  private boolean isCategory(String category) {
    // The comparison ignores case; a null or empty category never matches.
    boolean retValue = false;
    if (pageAttributes != null &&
        category != null && 
        category.length() > 0 &&
        pageAttributes.getValue("category") != null && 
        (pageAttributes.getValue("category")).equalsIgnoreCase(category))
      retValue = true;
    return retValue;
  }
  
  /**
   * Defers to methods that add the following to the baseURL: 
   * launchParams and category objects.
   */
  protected String buildLaunchUrl() {    
    String retValue = resolveUrl(
        "assets/html/start.htm" + 
        "?x-htmlFile=" + getHtmlFile() );
    // The launch parameters follow as a comma-separated list, each entry with a leading comma,
    // e.g. "&x-launchParams=,x-audio_disabled=false,x-videoMode=true".
    retValue += "&x-launchParams=";
    
    if (!AudioSupport.isAudioEnabled()) 
      retValue += (",x-audio_disabled=true");
    else
      retValue += (",x-audio_disabled=false");
    
    retValue += (",x-videoMode=" + isVideoMode());
    if (pauseForRep)
      retValue += (",x-pauseForRep=true");
    
    boolean isMaxVideo = false;
    if (CcaPlayerContext.getCurrent().isPsvCourse())
    {
      // Max video applies only to PSV courses. The flag is still passed to getVideoParams when it
      // is false.
      isMaxVideo = ( UtilityConfig.getInstance().getBoolean("USER_VIDEO_MAX", false) && 
                     allowsMaxVideo() );
      retValue += (",x-psvCourse=true" +
          ",x-isMaxVideo=" + isMaxVideo);
    }

    retValue += getVideoParams(isMaxVideo);

    // category always ends up non-empty here, so x-category is always appended.
    String category = "Standard";
    
    // Set the type of page to be loaded as part of url
    if (isCategory("standard")) {
      if (UtilityConfig.getInstance().usesStandardBI())
        category = "standardBI";
      
      else if (UtilityConfig.getInstance().usesStandardBC())
        category = "standardBC";
      
      else
        category = "standard";
      
      retValue += (",x-notesTitle=" + 
          StringUtil.escapeParam( notesTitle ));
    } else if (isCategory(challengeCategory)) {
      category = challengeCategory;
      // The solution index is 1-based: a value of 0 from getCurrentSolutionIndex gives "1". Any
      // reflection failure leaves it at 1.
      int currentSolutionIndex = 1;
      
      if (parentPage != null &&
          parentPage.isChallengePage()) 
      {
        Class clazz = parentPage.getClass();
        if( clazz!=null )
        {
          try {
            Method method = clazz.getMethod(
                "getCurrentSolutionIndex",new Class[] {});
            if (method!=null) {
              Object obj = method.invoke(
                  parentPage, new Object[] {});
              if (obj!=null)
                currentSolutionIndex = ((Integer)obj).intValue() + 1;
            }
          } catch( Exception e ) { }
        }
      }
      retValue += (",x-notesTitle=" + 
                   PlayerContext.t( "M_Challenge_Button" ));
      retValue += (",x-headerText1=" +
                   MessageFormatter.replace( 
                       PlayerContext.t( "M_Title_Solution" ),
                       "|1",
                       String.valueOf(currentSolutionIndex) ));
      retValue += (",x-headerText2=" + 
                   PlayerContext.t( "M_Summation" ));
    } else if (isCategory(discoveryCategory)) {
      category = discoveryCategory;
    }
    
    if (category.length() > 0)
      retValue += (",x-category=" + category);
    
    // Building the URL also updates buttonsEnabled as a side effect.
    buttonsEnabled = !isAudioDurationInProgress();
    retValue += (",x-audioInProgress=" + 
        isAudioDurationInProgress());
    
    // The wrapper html page has a toolbar that is either shown or not 
    //   based on the value of the x-hideTbar param passed to it.
    if (!usesToolbar())
      retValue += ("&x-hideTbar=true");
        
    return retValue;
  }
  
  
  /**
   *  Builds the video size and inset parameters.
   *    Different values used if this is for Max vs. for Standard rendered mode
   *    Values are in wrapperHtml format (comma delimited parameters.)
   * @param isMaxVideo
   * @return the parameter string
   */
  public String getVideoParams(boolean isMaxVideo)
  {
    // Values for standard non-max available video space (dependent
    //    upon graphics_item_container height/width
    if( graphicsContainer == null )
    {
      // The container and the style table are looked up once and then cached per instance.
      graphicsContainer = (ContainerAwt)ComponentUtil.findContainer(
          getChildComponents(), "graphics_item_container");
    }
    double graphicWidth = graphicsContainer.getAttrWidth();
    int graphicHeight = graphicsContainer.getAttrHeight();
    
    if( containerStyles==null )
    {
      containerStyles =
        (Hashtable)StyleRegistry.styles.get("containerstyle_enhanced_video");
    }
    String containerWidth = (String)containerStyles.get("width");
    String containerHeight = (String)containerStyles.get("height");
    
    // Subsitute alternates for max
    if( isMaxVideo )
    {
      graphicWidth = graphicsContainer.getAttrWidthMax();
      graphicHeight = graphicsContainer.getAttrHeightMax();
      containerWidth = (String)containerStyles.get("width.max");
      containerHeight = (String)containerStyles.get("height.max");
    }
    
    String insetLeft = (String)containerStyles.get("container.inset.left");
    String insetTop = (String)containerStyles.get("container.inset.top");
    
    // If has border than adjust top and left
    String hasBorder = (String)containerStyles.get("container.border");
    if( (hasBorder!=null)&&(hasBorder.equalsIgnoreCase("true")) )
    {
      // A border moves each inset by one pixel, e.g. "4" becomes "5". The insets must parse as
      // integers.
      insetLeft = Integer.toString( (Integer.parseInt(insetLeft)+1) );
      insetTop = Integer.toString( (Integer.parseInt(insetTop)+1) );
    }
    
    // Because graphicWidth is a double, the width prints with a fraction, e.g.
    // ",x-vh=300,x-vw=400.0,x-vcw=...".
    String retValue = (",x-vh=" + String.valueOf(graphicHeight) +
        ",x-vw=" + String.valueOf(graphicWidth) +
        ",x-vcw=" + containerWidth + 
        ",x-vch=" + containerHeight +
        ",x-vleft=" + insetLeft +
        ",x-vtop=" + insetTop);
    return retValue;
  }
  
  public boolean allowsMaxVideo()
    { return hasVideo() && CcaPlayerContext.getCurrent().isPsvCourse() && UtilityConfig.isHtmlMode(); }

  /**
   * Dependent upon videoMode.
   */
  protected String getWrapperUrl() {
    if (isVideoMode())
      return "assets/html/enhancedVideoWrapper.htm";
    return "assets/html/enhancedStaticWrapper.htm";
  }
  
  /**
   * Stopping autoplay is deferred to the flag set as an init param.
   * If page has autoplay true, and
   * if is a video mode page,
   * or is for a buildable page whose current item group is missing,
   * or is for a page that is not buildable.
   */
  protected boolean needsAutoPlayStop()
   { return doAutoPlayPageAndStop() &&
                (isVideoMode() ||
                 (isBuildable() && (itemGroups.get( 
                          String.valueOf(currentGroup))
                          ) == null) ||
                 !isBuildable()); }
  
  /**
   * Returns true if page has a topic file that has notes that can be launched.
   */
  protected boolean hasTopicFile()
    {return topicFile != null;}
  
  /**
   * Enables auto-stop iff the page has a topic file.
   */
  protected void enableAutoPlayStop() 
    { if (hasTopicFile())
        setDoAutoPlayPageAndStop(true); }
  
  /**
   * Instance fields
   */
  protected String topicFile = null;
  protected String notesTitle = null;
  protected Hashtable staticImages;
  protected boolean buttonsEnabled = false;
  
  
  public void init(CourseInterface ci) {
    // Order matters here: loadLaunchAttributes sets topicFile, which enableAutoPlayStop then
    // checks. The static image map must exist before freePageResources runs.
    super.init( ci );
    setHtmlSource("");
    itemBuilder.setAllowAutoPlayLocal(false);
    setVideoPage(this);
    buildStaticImageMap();
    
    // This registration is what delivers the VIDEO_MODE changes to propertyChange.
    PlayerContext.getInstance().addPropertyChangeListener((PropertyChangeListener)this);
    loadLaunchAttributes();
    enableAutoPlayStop();
  }
  
  /** 
   * Category names
   */
  public final String discoveryCategory = "discovery";
  public final String challengeCategory = "challenge";
  
  private ContainerAwt graphicsContainer = null;
  private Hashtable containerStyles = null;
}
