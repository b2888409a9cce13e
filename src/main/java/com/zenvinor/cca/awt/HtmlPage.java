package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.xml.CourseXmlBase;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.TextUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;

/**
 * Page that shows an html topic through an html wrapper.
 */
public class HtmlPage extends SimDiaPageAwt implements PropertyChangeListener
{
    /**
     * Static, so it is shared by every HtmlPage. markWrapperLoaded sets it, and setVisible(false)
     * clears it.
     */
    private static volatile boolean wrapperLoaded = false;
    
    /**
     * Blocks the calling thread for up to 150 sleeps of 100 ms, about 15 seconds. An interrupted
     * sleep does not count against that limit. The flag is returned whether or not it was set in
     * time.
     */
    public boolean waitForWrapper(boolean waitNow)
    {
        if (waitNow)
        {
            int counter = 150;
            while(wrapperLoaded == false && counter > 0)
            {
                try
                {
                    Thread.sleep(100);
                    counter--;
                }
                catch(Exception e)
                {
                    if (AppSettings.getInstance().isSet("DEBUG")) 
                        System.out.println("PageHTML-EVC:  Failed trying to wait for enhancedStaticWrapper to load.");
                }
            }
            // A timeout is only logged; nothing is thrown.
            if (counter <= 0)
            {
                if (AppSettings.getInstance().isSet("DEBUG")) 
                    System.out.println("PageHTML-EVC:  Time-out waiting for enhanced wrapper to load.");
            }
        }
        return wrapperLoaded;
    }
    
    /**
     * Sets the shared flag that waitForWrapper polls.
     */
    public static void markWrapperLoaded()
    {
        wrapperLoaded = true;
    }
    
    private Hashtable videoStyles;
    private ContainerAwt graphicsContainer;

    public final String discoveryCategory;
    public final String challengeCategory;

    /**
     * The buttontext attribute of the launch button.
     */
    protected String buttonText = null;
    /**
     * A collection of all the graphic items.
     */
    protected Hashtable graphicItems;
    /**
     * The file attribute from the launch tag/button
     */
    protected String launchFile = null;
    /**
     * A flag set based on whether the toolbar buttons are enabled or disabled.
     */
    protected boolean audioButtonsEnabled = false;
   
    public HtmlPage()
    {
        super();
        challengeCategory = "challenge";
        discoveryCategory = "discovery";
    }

   /**
     * Sets the navigation buttons according to the page category and build state.
     */
    public void setNavButtonOverride()
    {
        // Discovery and challenge pages: without video, and only while buildable, Previous is
        // enabled past the second item (counter > 2, discovery only). Next is enabled while an
        // item exists at currentIndex. Challenge pages never change Previous.
        if (isCategory("discovery") || isCategory("challenge"))
        {
            if (((PageAwt)this).isBuildable() && !AppSettings.isVideoEnabled())
            {
                if (isCategory("discovery"))
                {
                    NavigationBar.getInstance().setPreviousEnabled(((PageAwt)this).getItemCounter() > 2);
                }
                NavigationBar.getInstance().setNextEnabled(((PageAwt) this).itemMap.get(String.valueOf(currentIndex)) != null);
            }
            else
            {
                if (isCategory("discovery"))
                {
                    NavigationBar.getInstance().setPreviousEnabled(false);
                }
                NavigationBar.getInstance().setNextEnabled(false);
            }
        }
        else
        {
            // Other categories change Previous only in an isPsvCourse course whose navigation
            // manager is active. Otherwise the buttons are left as they were.
            if (CoursePlayer.getInstance().isPsvCourse() && ((PageAwt) this).getNavigationMgr().isActive())
            {
                if (isVideoAvailable())
                {
                    NavigationBar.getInstance().setPreviousEnabled(false);
                }
                else if (((PageAwt)this).isBuildable())
                {
                    NavigationBar.getInstance().setPreviousEnabled((((PageAwt)this).getItemCounter() > 2 ? true : false));
                }
            }
        }
    }

    /**
     * Loads the page images, only for the discovery category and outside of edit mode.
     */
    public void loadImages()
    {
		//Determine if in edit mode
		boolean isEditable = AppSettings.getInstance().getBoolean("SynergyEditMode", false);
		// Edit mode skips all image loading, including the superclass's.
		if (isEditable)
        {
			return;
		}

        // The Discovery Page needs to load images, the other categories
        // do not.
        if (getCategory() != null && getCategory().equalsIgnoreCase("discovery"))
        {
            super.loadImages();
        }
    }


    /**
     * This method releases all graphic resources associated with this topic.
     *
     */
    public void freePageResources()
    {
        // graphicItems must already have been built by indexGraphicItems, which init calls. Each
        // graphic is flushed before the superclass frees everything else.
        Enumeration e = graphicItems.keys();
        while (e.hasMoreElements())
        {
            com.zenvinor.cca.awt.image.c gi = (com.zenvinor.cca.awt.image.c) graphicItems.get(e.nextElement());
            gi.flushReference();
        }
        super.freePageResources();
        // Removes the listener added in init.
        PlayerContext.getCurrent().removePropertyChangeListener( this );
    }

    private boolean observerPending = false;
    private boolean skipFinish = false;
    
    public void finishPage()
    {
        // add check for skipping a finishpage
        if (skipFinish)
        {
            skipFinish = false;
            return;
        }
        super.finishPage();
        // This check sits after the early return. After a toggle, the observer is therefore added
        // on the finishPage that follows the skipped one.
        if (observerPending)
        {
            Observable eventHub = (Observable) NavigationAudioController.getInstance();
            eventHub.addObserver(this);
            observerPending = false;
        }
    }
    
    /**
     * This method handles page visibility.  When the page becomes visible without video,
     * it runs the autoplay items or lays out the non-video content.
     *
     * @param showPage if true shows the page, if false, hides the page
     */
    public void setVisible(boolean showPage)
    {
        // Hiding clears the shared loaded flag, so the next wait needs a fresh markWrapperLoaded.
        // Showing leaves the flag unchanged.
        if (wrapperLoaded) wrapperLoaded = showPage;
        
        if (showPage && !((VideoPage)this).isVideoAvailable())
		{
            // Read the previous visible state before super.setVisible runs
			boolean previouslyVisible = this.previouslyVisible;

			super.setVisible(showPage);

			// On a hidden-to-visible transition, autoplay restarts from a reset counter. If the
			// content has loaded (needsAutoplay), the non-video layout runs instead.
			if (((ContainerAwt)this).isVisible() && !previouslyVisible)
			{
				if (!this.needsAutoplay)
				{
					((PageAwt)this).resetItemCounter();
					nextAutoplay();
				}
				else
				{
                    // audioMode is false only for the duration of layoutNonVideo. Clearing
                    // needsAutoplay makes this layout run once per load.
                    this.audioMode = false;
                    layoutNonVideo();
					this.audioMode = true;
					this.needsAutoplay = false;
					refreshLayout();
				}
			}
			else if (((ContainerAwt)this).isVisible() && ((PageAwt)this).needsAutoplay)
            {
                this.audioMode = false;
                layoutNonVideo();
				this.audioMode = true;
                this.needsAutoplay = false;
                refreshLayout();
			}
		}
		else
		{
		    super.setVisible(showPage);
		}
    }
    
    /**
     * This method resets the page to it's blank state.
     *
     */
    public void resetPage()
    {
        super.resetPage();
        
        // With video available, no local autoplay follows a reset.
        if (!((VideoPage)this).isVideoAvailable())
        {
            nextAutoplay();
        }
    }

    /**
     * Returns whether the page is in audio mode.
     *
     */
    public boolean isAudioMode()
    {
        return this.audioMode;
    }


    /**
     * Returns to the parent page, if there is one.
     *
     */
    public void returnToParentPage()
    {
        if (((PageAwt)this).parentPage != null)
        {
            // EventHub is reset only when video is disabled, and before the parent is asked to
            // return.
            if (!AppSettings.isVideoEnabled())
            {
				NavigationAudioController.getInstance().releaseAudio();
			}

            ((PageAwt)this).parentPage.returnToParent();
        }
    }


    /**
     * This method opens the print notes window.
     *
     */
    public void displayNotes()
    {
        PlayerContext plr = (CoursePlayer) PlayerContext.getCurrent();
        plr.setPopupOptions(PlayerContext.getText("M_ExtHTMLTopicNotesOptions"));
        String fileSpec = this.launchFile;
        // A leading slash is dropped so the file is appended straight to the content base, e.g.
        // "/notes.htm" and "notes.htm" give the same result.
        if (launchFile.startsWith("/"))
        {
            fileSpec = fileSpec.substring(1);
        }
        fileSpec = plr.getContentBase().toExternalForm() + fileSpec;
        try
        {
            // The popup URL is set before startwin.htm is shown in the hidden frame.
            plr.setPopupUrl(fileSpec);
            plr.showDocument(new URL(plr.getPlayerBase(), "startwin.htm"), "HiddenFrame");
        }
        catch (MalformedURLException e)
        {
            System.err.println(e);
        }
    }


    /**
     * Resolves & reads the key attributes of the Launch Button.
     *
     */
    public void readLaunchButton()
    {
        PageItemAwt launchButton = ((PageAwt)this).getButton("launch", null);
        if (launchButton != null)
        {
            ItemAttributes launchAtts = launchButton.getAttributes();
            if (launchAtts != null)
            {
                // launchFile stays null when there is no launch button or no file attribute, and
                // hasLaunchFile depends on it.
                launchFile = launchAtts.getString("file");
                String launchText = launchAtts.getString("buttonText");
                if (launchText != null)
                {
                    buttonText = PlayerContext.getText(launchText);
                }
            }
        }
    }

    /**
     * Handles detection of the event triggered by the user fullscreen toggle.
     *
     * @param e Property change event
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        // Only VIDEO_MODE events are handled, and only while the page is visible.
        if (e.getPropertyName().equals("VIDEO_MODE"))
        {
            //Ignore the event if the case study isn't visible.
            if (((ContainerAwt)this).isVisible())
            {
                //Hide the page's content.
                skipFinish=true;
                // skipFinish is set first, so the finishPage caused by hiding the page returns
                // early.
                setVisible(false);
                super.simDiaController.resetBuild();
                this.audioMode = true;
                // Makes the next setVisible(true) count as a new showing, so autoplay or layout
                // runs again.
                this.previouslyVisible = false;
                // Add ourselves to the the eventhub on the next finishPage.
                observerPending = true;
            }
        }
        return;
    }

    /**
     * This method prevents any previous items from being displayed.
     */
    public boolean showAllBuildItemsWithPrevPage()
    {
		return false;
	}

    /**
     * Called once the page has been loaded.
     */
    protected void onPageLoaded()
    {
		// Registration at load happens only when building is enabled and the page is editable.
		if (((PageAwt)this).buildEnabled && AppSettings.getInstance().isEditable())
		{
			Observable eventHub = (Observable)NavigationAudioController.getInstance();
			eventHub.addObserver(this);
		}

        // This will handle autoplay after the html content has loaded.
        this.needsAutoplay = true;
    }

    /**
     * Asks the html wrapper to show the given graphic item.
     *
     * @param currentImage the graphic item to show
     */
    public void showStaticImage(PageItemAwt currentImage)
    {
        // The image is shown by the wrapper through the video API page.
        com.zenvinor.cca.awt.image.c img = (com.zenvinor.cca.awt.image.c)currentImage;
        ItemAttributes atts = img.getAttributes();
        // The path is topicPath + "media/graphics/" + file, e.g. "t1/" and "a.png" give
        // "t1/media/graphics/a.png".
        String basepath = (String)atts.getValue("topicPath");
        String imgFilePath = basepath + "media/graphics/";
        imgFilePath += img.getAttributes().getString("file");

        String fileSpec = "assets/html/videoApi.htm";
        String launchSpec = fileSpec + "?x-cmd=showImage";
        launchSpec += "&x-imageURL=" + imgFilePath;
        try
        {
            // Waits up to about 15 seconds for the wrapper, but continues whatever the result.
            waitForWrapper(true);
            // The request is marked pending before showDocument, so a quick reply that clears it
            // is not missed.
            PlayerContext.getCurrent().markRequestPending();
            URL parsedURL = new URL(PlayerContext.getCurrent().getPlayerBase(), launchSpec);
            PlayerContext.getCurrent().showDocument(parsedURL, "HiddenFrame");
        	
            if (!((CorePage) this).noWait)
            {
                // Unless noWait is set, polls for up to 100 sleeps of 150 ms, about 15 seconds.
                int j = 100;
                while (PlayerContext.getCurrent().isRequestPending()
                    && j > 0)
                {
                    try
                    {
                        Thread.sleep(150);
                        j--;
                    }
                    catch (Exception ex)
                    {}
                }
                if (PlayerContext.getCurrent().isRequestPending() && (j <= 0))
                {
                    // A timeout goes through the same catch, so the pending flag is cleared and
                    // logged either way.
                    throw new MalformedURLException();
                }
            }
        }
        catch (MalformedURLException e)
        {
            PlayerContext.getCurrent().clearRequestPending();
            System.out.println("*** Error: Unable to show static image " + imgFilePath);
        }
    }


    /**
     * Called when it is necessary to enable or disable the audio play buttons to allow for audio duration.
     *
     * @param buttonsEnabled false = disabled, true = enabled
     */
    public void setAudioButtonsEnabled(boolean buttonsEnabled)
    {
        //flag for audioButtonsEnabled
        this.audioButtonsEnabled = buttonsEnabled;
        String fileSpec = "assets/html/videoApi.htm";
        String launchSpec;
        // The flag is stored before the request is built, so it changes even when the URL cannot
        // be formed.
        if (buttonsEnabled)
        {
            launchSpec = fileSpec + "?x-cmd=enableButtons";
        }
        else
        {
            launchSpec = fileSpec + "?x-cmd=disableButtons";
        }
        try
        {
            URL parsedURL = new URL(PlayerContext.getCurrent().getPlayerBase(), launchSpec);
            PlayerContext.getCurrent().showDocument(parsedURL, "HiddenFrame");
        }
        catch (MalformedURLException e)
        {
            System.out.println("*** Error: Audio duration control, enabling buttons");
        }
    }

    public boolean advanceItem()
    {
        return super.simDiaController.next();
    }

    public boolean hasStem()
    {
        return false;
    }

    /**
     * This method allows the navigation buttons (and keyboard commands) to succesfully navigate between items within the topic.
     */
    public boolean previous()
    {
    	// With video available, or with exactly two items, Previous reports success without
    	// moving.
    	if (((VideoPage)this).isVideoAvailable())
    	{
            return true;
        }
        else
        {
        	if (((PageAwt)this).itemMap.size() == 2)
		{
			return true;
		}
		
		// The controller steps back only past the first item.
		if (((PageAwt)this).getItemCounter() > 1)
		{
			return super.simDiaController.previous();
        }
        else
        {
			return true;
		}
    }
    }

    /**
     * This method allows the navigation buttons (and keyboard commands) to succesfully navigate between items within the topic.
     */
    public boolean next()
    {
		if (((VideoPage)this).isVideoAvailable())
        {
			return super.next();
		}
		else
        {
			return advanceItem();
		}
    }


    /**
     * This method allows the item play clip to be stopped immediately on toggle of video mode
     *
     */
    public boolean stopClipWhenToggledOff()
    {
  		if (((VideoPage)this).isVideoAvailable())
        {
				return false;
		}
		else
        {
			return true;
		}
    }

    public void update(Observable o, Object arg)
    {
        if (((PageAwt)this).buildEnabled)
        {
			// The index is captured before super.update, which may move currentIndex.
			int tmpIndex = ((PageAwt)this).currentIndex;
            super.update(o, arg);
            if (arg instanceof StatusEvent)
            {
                // Only type 10 events are handled, and only while no autoplay is in progress.
                if ( ((StatusEvent)arg).getType() == 10 && !super.simDiaController.isAutoPlayInProgress())
                {
                    refreshLayout();

                    if (!isVideoAvailable())
                    {
                        if (hasLaunchFile() && !audioButtonsEnabled)
                        {
	                        // Buttons are enabled once the page is not buildable, or once the
	                        // earlier index is past the item count. For example, with 3 items in
	                        // itemMap, an index of 4 enables them.
	                        if (!isBuildable() || tmpIndex > (((PageAwt)this).itemMap.size()))
                            {
                                setAudioButtonsEnabled(true);
                            }
                        }
                    }
                }
            }
        }
        else if (super.simDiaController != null)
        {
            // When building is disabled, events go to the controller if there is one.
            super.simDiaController.update(o, arg);
        }
    }

    protected void layoutNonVideo()
    {
        if (!isVideoAvailable())
        {
			super.layoutNonVideo();
		}
    }

    /**
     * This method shows or hides a graphic item.  Without video, graphic items of group "gi"
     * are shown by the wrapper html topic instead.
     *
     * @param imageItem the item to be shown or hidden
     * @param show if true shows the item, if false hides it
     */
    public void setItemsVisibility(PageItemAwt imageItem, boolean show)
    {
        if (imageItem == null)
        {
            return;
        }

        // Without video, "gi" items are handed to the wrapper. The show flag is not consulted on
        // this path.
        if (!isVideoAvailable() && "gi".equals(imageItem.getGroupId()))
        {
            showStaticImage(imageItem);
            return;
        }

        // Behaviours are suppressed only around setVisible and only with video available, and are
        // always switched back off afterwards.
        imageItem.setSuppressBehaviors(isVideoAvailable());
        imageItem.setVisible(show);
        imageItem.setSuppressBehaviors(false);
        ((ContainerAwt)this).validate();
        if (show)
        {
            // Shown items are recorded once. Hiding does not remove them.
            CollectionUtil.addIfAbsent(imageItem);
        }
        return;
    }

    /**
     * This method adds each graphic item into a hashtable, keyed by its z-order.
     */
    public void indexGraphicItems()
    {
        // Rebuilt on every call. It stays empty when there are no "gi" items, so freePageResources
        // still works.
        graphicItems = new Hashtable();
        PageItemAwt[] graphicElements = ((PageAwt)this).findPageItemByGroupId("gi");
        if
            (graphicElements == null) return;
        for (int i = 0; i < graphicElements.length; i++)
        {
            com.zenvinor.cca.awt.image.c gi = (com.zenvinor.cca.awt.image.c) graphicElements[i];
            String idx = new Integer(gi.getZOrder()).toString();
            // Keyed by z-order text. Items with equal z-order overwrite each other, so only the
            // last one is kept.
            graphicItems.put(idx, gi);
        }
    }


    private boolean isCategory(String category)
    {
        // Returns false for missing page attributes, a null or empty argument, or a missing
        // category. The match ignores case.
        if (getPageAttributes() == null ||
        category == null ||
        category.length() <= 0 ||
        (getPageAttributes().getOptionalString("category") == null) ||
        (getPageAttributes().getOptionalString("category").equalsIgnoreCase(category) == false))
            return false;
        return true;
    }

    protected String buildStartUrl()
    {
        String fileSpec = "assets/html/start.htm";
        String launchSpec = fileSpec +
            "?x-htmlFile=" + getHtmlFile();
        // resolveUrl sees only the html file part. Launch params are appended after it as comma
        // pairs starting with a comma, e.g.
        // "&x-launchParams=,x-audio_disabled=false,x-videoMode=true".
        launchSpec = resolveUrl(launchSpec);
        launchSpec += "&x-launchParams=";

        // code for setting the audio enabled.
        if (!BaseAudioController.isAudioOn())
        {
            launchSpec += ",x-audio_disabled=true";
        }
        else
        {
            launchSpec += ",x-audio_disabled=false";
        }

        boolean hasVideo = isVideoAvailable();

        // code for videoMode
        launchSpec += ",x-videoMode=" + hasVideo;

        if (((PageAwt)this).pauseForRep)
        {
            launchSpec += ",x-pauseForRep=true";
        }

        boolean isMaxVideo = false;
        // Max video needs an isPsvCourse course, the USER_VIDEO_MAX setting and allowsMaxVideo.
        if (CoursePlayer.getInstance().isPsvCourse())
        {
            isMaxVideo = AppSettings.getInstance().getBoolean("USER_VIDEO_MAX", false) && allowsMaxVideo();
            launchSpec += ",x-psvCourse=true,x-isMaxVideo="	+ isMaxVideo;
        }

        launchSpec += getVideoParams( isMaxVideo );

        // Pages matching no category keep "Standard". Standard pages check BI mode before BC mode.
        String category = "Standard";
        if (isCategory("standard"))
        {
            if (AppSettings.getInstance().isBiMode())
            {
                category = "standardBI";
            }
            else
            {
                if (AppSettings.getInstance().isBcMode())
                {
                    category = "standardBC";
                }
                else
                {
                    category = "standard";
                }
            }

            launchSpec += ",x-notesTitle=" + ColorUtil.encode(buttonText);
        }
        else if (isCategory("challenge"))
        {
            category = "challenge";

            // The header is 1-based: a parent index of 0 shows as 1. Any reflection failure leaves
            // 1.
            int currentSolutionIndex = 1;

            if (((PageAwt)this).parentPage != null &&
                ((PageAwt)this).parentPage.isChallengePage())
            {
                Class clazz = ((PageAwt)this).parentPage.getClass();
                if (clazz != null)
                {
                    try
                    {
                        Method get = clazz.getMethod(
                        "getCurrentSolutionIndex", new Class[]
                        {});

                        if (get != null)
                        {
                            Integer solutionIndex = (Integer) get.invoke(((PageAwt)this).parentPage);
                            if (solutionIndex != null)
                            {
                                currentSolutionIndex = solutionIndex.intValue() + 1;
                            }
                        }
                    }
                    catch (Exception ex)
                    {}
                }
            }

            launchSpec += ",x-notesTitle=" +
              PlayerContext.getText("M_Challenge_Button");
            // The "|1" placeholder is replaced by the solution number.
            launchSpec += ",x-headerText1=" + TextUtil.replace(PlayerContext.getText("M_Title_Solution"),"|1",String.valueOf(currentSolutionIndex));
            launchSpec += ",x-headerText2=" + PlayerContext.getText("M_Summation");
        }
        else if (isCategory("discovery"))
        {
            category = "discovery";
        }

        // category is never empty here, so x-category is always sent.
        if (category.length() > 0)
        {
            launchSpec += ",x-category=" + category;
        }

        // this is set to the opposite of isAudioDurationInProgress
        this.audioButtonsEnabled = !((PageAwt)this).isAudioDurationInProgress();

        launchSpec += ",x-audioInProgress=" + ((PageAwt)this).isAudioDurationInProgress();
        if (!usesToolbar())
        {
            // Uses "&", so this is a separate query parameter rather than part of x-launchParams.
            launchSpec += "&x-hideTbar=true";
        }
        return launchSpec;
    }

    public String getVideoParams(boolean isMaxVideo)
    {
        // The container and the style table are looked up once and then cached.
        if (this.graphicsContainer == null)
        {
            this.graphicsContainer = CollectionUtil.findByName(getChildComponents(),"graphics_item_container");
        }

        int actualHeight = this.graphicsContainer.getAttrHeight();
        double actualWidth = this.graphicsContainer.getAttrWidth();
        if (videoStyles == null)
        {
            videoStyles = (Hashtable) CourseXmlBase.containerStyles.get("containerstyle_enhanced_video");
        }
        String containerWidth = (String) videoStyles.get("width");
        String containerHeight = (String) videoStyles.get("height");
        String leftSpacing = (String) videoStyles.get("container.inset.left");
        String topSpacing = (String) videoStyles.get("container.inset.top");
        String hasBorder = (String) videoStyles.get("container.border");

        if (isMaxVideo)
        {
            // Max mode replaces both the actual and the container sizes. The insets are kept.
            actualHeight = this.graphicsContainer.getAttrHeightMax();
            actualWidth = this.graphicsContainer.getAttrWidthMax();
            containerWidth = (String) videoStyles.get("width.max");
            containerHeight = (String) videoStyles.get("height.max");
        }

        if (hasBorder != null && hasBorder.equalsIgnoreCase("true"))
        {
            // A border adds 1 to each inset, e.g. "5" becomes "6". The insets must be integer
            // text.
            leftSpacing = Integer.toString(Integer.parseInt(leftSpacing) + 1);
            topSpacing = Integer.toString(Integer.parseInt(topSpacing) + 1);
        }
        
        // Height is an int and width a double, so width prints as e.g. "640.0".
        return ",x-vh=" + String.valueOf(actualHeight) +  ",x-vw=" + String.valueOf(actualWidth)
                + ",x-vcw=" + containerWidth + ",x-vch=" + containerHeight + ",x-vleft=" + leftSpacing + ",x-vtop=" + topSpacing;
    }

    public boolean allowsMaxVideo()
    {
        // True only with video, an isPsvCourse course and video enabled.
        if (hasVideo() && CoursePlayer.getInstance().isPsvCourse())
        {
        	return AppSettings.isVideoEnabled();
        }
        else
        {
        	return false;
        }
    }


    protected String getWrapperUrl()
    {
        //compose a url based on whether video is available on this page.
        if (isVideoAvailable())
        {
            return "assets/html/enhancedVideoWrapper.htm";
        }
        else
        {
            return "assets/html/enhancedStaticWrapper.htm";
        }
    }


    protected boolean shouldAutoPlay()
    {
        // Requires doAutoPlayPageAndStop, and then one of: video available, not buildable, or
        // buildable with no item at currentIndex.
        return doAutoPlayPageAndStop() &&
            (isVideoAvailable() ||
            (isBuildable() && ((PageAwt)this).itemMap.get(String.valueOf(((PageAwt)this).currentIndex)) == null) ||
            !isBuildable());
    }


    protected boolean hasLaunchFile()
    {
        return launchFile != null;
    }


    protected void enableAutoPlayForFile()
    {
        if (hasLaunchFile())
        {
        	// Only ever switches autoplay on; a page without a launch file keeps its previous
        	// setting.
        	setDoAutoPlayPageAndStop(true);
        }
    }

	/**
	 * Initializes the page, disables local auto play, indexes the graphic items,
	 * reads the launch button and registers for property changes
	 *
	 * @param target the course item to use to initialize the page
	 */
	public void init( CourseItem target )
    {
        super.init( target );
        ( ( SimDiaPageAwt )this ).setupSimDia( "" );
        // The controller exists only after setupSimDia, so this call must come after it.
        super.simDiaController.setAllowAutoPlayLocal( false );
        ( ( SimDiaPageAwt )this ).setCaseStudyParent( this );
        // Must run before freePageResources, which reads graphicItems.
        indexGraphicItems();
        // From here on, propertyChange can fire for this page.
        PlayerContext.getCurrent().addPropertyChangeListener( this );
        readLaunchButton();
        // Runs after readLaunchButton because it depends on launchFile.
        enableAutoPlayForFile();
	}

}
