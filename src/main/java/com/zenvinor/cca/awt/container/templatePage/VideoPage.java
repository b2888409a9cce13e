/*
 * Image template page that adds a video mode on top of simulated-dialog page behavior: it can
 * build a companion video page, switch between video and audio playback when a VIDEO_MODE property
 * change arrives, and filter status-change actions and navigation checks while video is involved.
 * It registers itself as a property change listener with the player context in init and removes
 * itself in freePageResources, so those calls pair. The inVideoModeSwitch and cancelingVideo flags
 * are set around navigation calls, and finishPage does nothing while either is set.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.q;
import com.zenvinor.cca.awt.ToolbarButtons;
import com.zenvinor.cca.awt.SimDiaPageAwt;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Observable;

public class VideoPage
  extends ImageTemplatePage
  implements PropertyChangeListener
{
  final String exclusivePrefix = "excl_";
  /**
   * Set when navigation audio is found playing during a status change; cleared by startPage and
   * returnToPage, and checked when filtering question-mode effect items.
   */
  boolean audioStarted;
  /**
   * True only while propertyChange reloads this page for a mode switch; it lets refreshVideoPanel
   * use the base refresh and makes finishPage a no-op.
   */
  boolean inVideoModeSwitch;
  /**
   * True only during stopVideo's navigation to the video page, keeping finishPage from running the
   * base finish.
   */
  boolean cancelingVideo;
  protected String simDiaCaption;
  /**
   * Companion video page, created by createVideoPage and reused once set.
   */
  protected SimDiaPageAwt videoPage;
  
  /**
   * Hides every exclusive item, other than the one with the given id, that shares the given
   * exclusivity id; an item that is already hidden is still hidden again when it is animated and
   * its image panel is showing. Nothing happens when targetItems or the exclusivity id is null.
   */
  public void turnOffExclusiveItems(String id, String exclusivityId)
  {
    if ((((PageAwt)this).targetItems != null) && (exclusivityId != null))
    {
      Enumeration enum_ = ((PageAwt)this).exclusiveItems.elements();
      while (enum_.hasMoreElements())
      {
        PageItemAwt item = (PageItemAwt)enum_.nextElement();
        if (!item.getID().equals(id)) {
          if ((item.getExclusivityId() != null) && (item.getExclusivityId().equals(exclusivityId)))
          {
            if (((Component)item).isVisible()) {
              item.setVisible(false);
            } else if ((item.isAnimated()) && (((ImageItem)item).getImagePanel().isVisible())) {
              item.setVisible(false);
            }
          }
        }
      }
      ((ContainerAwt)this).validate();
    }
  }
  
  /**
   * Images, item visibility and navigation state are reset before the base review, and
   * pageCompleted is cleared so next() treats the page as unfinished again; afterwards, if the
   * dialog item exists but is hidden, the video panel is refreshed and the navigation bar shown.
   */
  public void reviewPage(PageAwt page)
  {
    ((ImageTemplatePage)this).loadImages();
    resetItemsVisibility();
    checkNavigationState();
    ((SimDiaTemplatePage)this).pageCompleted = false;
    super.reviewPage(page);
    if ((((PageAwt)this).dialogItem != null) && (!(((PageAwt)this).dialogItem).isVisible()))
    {
      refreshVideoPanel();
      NavigationBar.getInstance().setBarVisible(true);
    }
  }
  
  /**
   * Playback restarts from initialSequence before the base initialization, then navigation audio
   * controls are enabled.
   */
  protected void initPlayback()
  {
    ((PageAwt)this).activeSequence = ((PageAwt)this).initialSequence;
    
    super.initPlayback();
    NavigationAudioController.getInstance().setControlsActive(true);
  }
  
  /**
   * Null items are ignored, and an item with effects is not shown while effects are suppressed;
   * hiding a non-null item always reaches the base method.
   */
  public void setItemsVisibility(PageItemAwt item, boolean doVisible)
  {
    if ((item == null) || ((doVisible) && (item.hasEffects()) && (((SimDiaTemplatePage)this).effectsSuppressed))) {
      return;
    }
    super.setItemsVisibility(item, doVisible);
  }
  
  /**
   * Hides the overlay only when asked and it exists, then re-checks navigation with the base rule,
   * bypassing this class's page-state filter.
   */
  public void hideOverlay(boolean b_imageWrapper)
  {
    if ((b_imageWrapper) && (((SimDiaTemplatePage)this).overlayItem != null)) {
      ((SimDiaTemplatePage)this).overlayItem.setVisible(false);
    }
    super.checkNavigationState();
  }
  
  public void forceEndDialog()
  {
    ((SimDiaTemplatePage)this).simDia.forceEndDialog();
  }
  
  protected void refreshVideoPanel()
  {
    // The base refresh runs outside video mode, or during a mode switch while video playback is
    // available; otherwise, in video mode, the media player's toolbar component is hidden if
    // visible.
    if (((this.inVideoModeSwitch) && (isVideoPlaybackActive())) || (!((PageAwt)this).videoMode)) {
      super.refreshVideoPanel();
    } else if (((PageAwt)this).videoMode)
    {
      ToolbarButtons toolbar_b = (ToolbarButtons)((PageAwt)this).getNavigationMgr().getMediaPlayer().getToolbar().getActiveComponent();
      if (((ContainerAwt)toolbar_b).isVisible()) {
        ((Component)toolbar_b).setVisible(false);
      }
    }
  }
  
  public void propertyChange(PropertyChangeEvent event)
  {
    // Only VIDEO_MODE events act, and only when this page or its video page is current. videoMode
    // is captured first and written back after the reload, so the reload cannot leave it changed;
    // true reloads as a video page, false forces audioMode and reloads normally.
    if (event.getPropertyName().equals("VIDEO_MODE"))
    {
      PlayerState navigationMgr = ((PageAwt)this).getNavigationMgr();
      if ((navigationMgr.getCurrentPage() == this) || (navigationMgr.getCurrentPage() == this.videoPage))
      {
        this.inVideoModeSwitch = true;
        boolean videoMode = ((PageAwt)this).videoMode;
        ((SimDiaTemplatePage)this).simDia.resetBuild();
        if (videoMode) {
          navigationMgr.reloadVideoPage(this);
        } else {
          ((PageAwt)this).audioMode = true;
          navigationMgr.reloadPage(this);
        }
        this.inVideoModeSwitch = false;
        ((PageAwt)this).videoMode = videoMode;
      }
    }
  }
  
  private void fireLastItemBehaviors()
  {
    // The item keyed by the item counter minus two is treated as the last item, as in
    // fireStatusChangeAction; with a counter of 5 the key is "3". Its behaviors fire only when
    // that key is present.
    PageItemAwt item_b = (PageItemAwt)((PageAwt)this).itemMap.get(String.valueOf(((PageAwt)this).getItemCounter() - 2));
    if (item_b != null) {
      item_b.fireBehaviors();
    }
  }
  
  public void enterPage()
  {
    hideOverlay(true);
    // videoMode is saved before beginPage and written back after it, so the page keeps its mode,
    // and video mode is re-entered when it was on.
    boolean prevMode = ((PageAwt)this).videoMode;
    ((PageAwt)this).getNavigationMgr().beginPage(this);
    ((PageAwt)this).videoMode = prevMode;
    if (prevMode) {
      enterVideoMode();
    }
    ((ImageTemplatePage)this).setNavButtons();
    initPlayback();
    
    fireLastItemBehaviors();
    // An assessment page in question state 2 outside video mode marks questions as pending with
    // the navigation manager.
    if ((isAssessmentPage()) && (this.questionState == 2) && (!((PageAwt)this).videoMode)) {
      ((PageAwt)this).getNavigationMgr().setQuestionsPending(true);
    }
  }
  
  /**
   * Navigates to the video page with cancelingVideo set, so finishPage on this page does nothing
   * during that navigation.
   */
  public void stopVideo()
  {
    this.cancelingVideo = true;
    ((PageAwt)this).getNavigationMgr().goToPage(this.videoPage);
    this.cancelingVideo = false;
  }
  
  public void answerLater()
  {
    super.answerLater();
    ((ImageTemplatePage)this).flushImages();
  }
  
  public void checkNavigationState()
  {
    // The base navigation check is skipped when the navigation manager's page state is 80, 86 or
    // 89.
    if ((((PageAwt)this).getNavigationMgr().getPageState().getState() != 80) && (((PageAwt)this).getNavigationMgr().getPageState().getState() != 86) && (((PageAwt)this).getNavigationMgr().getPageState().getState() != 89)) {
      super.checkNavigationState();
    }
  }
  
  public void finishPage()
  {
    if ((!this.inVideoModeSwitch) && (!this.cancelingVideo)) {
      super.finishPage();
    }
  }
  
  public void createVideoPage()
  {
    // Creates the video page at most once, and only when video is supported, neither suppressed
    // nor bypassed, and the page has video; the new page is parented to this page, sets up its
    // dialog with simDiaCaption and takes this page's media info.
    if ((AppSettings.isVideoSupported()) && (this.videoPage == null) && (!AppSettings.isVideoSuppressed()) && (((PageAwt)this).hasVideo()) && (!AppSettings.isVideoBypassed()))
    {
      this.videoPage = CollectionUtil.newVideoPage(this);
      this.videoPage.setCaseStudyParent(this);
      this.videoPage.setupSimDia(this.simDiaCaption);
      ((PageAwt)this.videoPage).getPageData().setMediaInfo(((PageAwt)this).getPageData().getMediaInfo());
    }
  }
  
  public boolean isVideoPlaybackActive()
  {
    AppSettings.getInstance();
    // Suppressed and bypassed settings are not checked here: the result is true whenever video is
    // supported and the page has video.
    if ((AppSettings.isVideoSupported()) && (((PageAwt)this).hasVideo())) {
      return true;
    }
    return false;
  }
  
  public boolean canLeaveVideo()
  {
    // Leaving is refused while video is available, the current page is a video page and the
    // dialog's skip flag is off; otherwise the base rule decides.
    if ((isVideoPlaybackActive()) && (((PageAwt)this).getNavigationMgr().getCurrentPage().isVideoPage()) && (!((SimDiaTemplatePage)this).simDia.getSkip())) {
      return false;
    }
    return super.canLeaveVideo();
  }
  
  public boolean showQuestionButtons()
  {
    // In video mode question buttons stay hidden unless question mode is also on; outside video
    // mode they show once the dialog is at its end; other cases use the base rule.
    if ((((PageAwt)this).videoMode) && (!((PageAwt)this).questionMode)) {
      return false;
    }
    if ((((SimDiaTemplatePage)this).simDia.isDialogAtEnd()) && (!((PageAwt)this).videoMode)) {
      return true;
    }
    return super.showQuestionButtons();
  }
  
  public void enterVideoMode()
  {
    ((SimDiaTemplatePage)this).setVideoActive(true);
    ((ImageTemplatePage)this).setAudioActive(false);
    ((PageAwt)this).videoMode = true;
    // videoMode is set before this refresh, so refreshVideoPanel takes its video branch and hides
    // the toolbar.
    refreshVideoPanel();
    ((q)NavigationBar.getInstance().getRightPanel().getPlayAudioButton()).activate();
  }
  
  public boolean next()
  {
    boolean retVal = super.next();
    // When the base next fails and video is neither suppressed nor bypassed, an unfinished page
    // with video creates its video page if needed and goes to it, still returning false; a
    // completed page returns true, so base false with pageCompleted true gives true.
    if ((!AppSettings.isVideoSuppressed()) && (!AppSettings.isVideoBypassed()) && (!retVal))
    {
      if (!((SimDiaTemplatePage)this).pageCompleted)
      {
        if (isVideoPlaybackActive())
        {
          createVideoPage();
          stopVideo();
        }
      }
      else {
        retVal = true;
      }
    }
    return retVal;
  }
  
  public Component getFirstInteractiveItem(ContainerAwt panel)
  {
    if (!((PageAwt)this).videoMode) {
      return super.getFirstInteractiveItem(panel);
    }
    // In video mode focus goes to the play-audio button instead of a page item.
    return (Component)NavigationBar.getInstance().getRightPanel().getPlayAudioButton();
  }
  
  public void fireStatusChangeAction(String thisItemID, String targetItemID, String actionID, boolean flag)
  {
    if (!AppSettings.isVideoBypassed())
    {
      // audioStarted stays true once set, until startPage or returnToPage clears it.
      if (NavigationAudioController.getInstance().isPlaying()) {
        this.audioStarted = true;
      }
      PageItemAwt targetItem = (PageItemAwt)((PageAwt)this).targetItems.get(targetItemID);
      
      PageItemAwt lastItem = (PageItemAwt)((PageAwt)this).itemMap.get(String.valueOf(((PageAwt)this).getItemCounter() - 2));
      // Only showWith and playWith actions on a known target are filtered below; every other
      // action goes straight to the base handler.
      if ((targetItem == null) || (actionID == null) || ((!actionID.equals("showWith")) && (!actionID.equals("playWith"))))
      {
        super.fireStatusChangeAction(thisItemID, targetItemID, actionID, flag);
      }
      else
      {
        // A target with effects, switched on by an item other than the last one, is dropped in
        // video or question mode once the dialog is at its end.
        if ((lastItem != null) && 
          (targetItem.hasEffects()) && (flag) && (!lastItem.getID().equals(thisItemID)) && ((((PageAwt)this).videoMode) || (((PageAwt)this).questionMode)) && (((SimDiaTemplatePage)this).simDia.isDialogAtEnd())) {
          return;
        }
        // The same kind of action is also dropped in question mode before any navigation audio has
        // been seen playing.
        if ((lastItem != null) && 
          (targetItem.hasEffects()) && (flag) && (!lastItem.getID().equals(thisItemID)) && (((PageAwt)this).questionMode) && (!this.audioStarted)) {
          return;
        }
        // Once the item counter exceeds 1 with video available, audio targets are dropped, and
        // image targets are dropped until the dialog reaches its end.
        if ((targetItem.isAudioItem()) && (isVideoPlaybackActive()) && (((PageAwt)this).getItemCounter() > 1)) {
          return;
        }
        if ((targetItem.isImageItem()) && (isVideoPlaybackActive()) && (((PageAwt)this).getItemCounter() > 1) && (!((SimDiaTemplatePage)this).simDia.isDialogAtEnd())) {
          return;
        }
        super.fireStatusChangeAction(thisItemID, targetItemID, actionID, flag);
      }
    }
    else
    {
      super.fireStatusChangeAction(thisItemID, targetItemID, actionID, flag);
    }
  }
  
  protected void initPage()
  {
    // Only items are prepared here; the base initPage is not called.
    prepareItems();
  }
  
  public void startPage()
  {
    // audioStarted is cleared and the video page created, if needed, before the base start.
    this.audioStarted = false;
    createVideoPage();
    super.startPage();
  }
  
  public void freePageResources()
  {
    super.freePageResources();
    
    PlayerContext.getInstance().removePropertyChangeListener(this);
  }
  
  protected void initCourseInterface()
  {
    ((SimDiaTemplatePage)this).simDia = ((SimDiaContainer2)((PageAwt)this).dialogItem);
    ((SimDiaTemplatePage)this).simDia.initSimDia(this, ((SimDiaTemplatePage)this).simDiaItem, this.simDiaCaption);
  }
  
  /**
   * Left empty, so no blend items are set up for this page.
   */
  public void setupBlendItems() {}
  
  public void resetItemsVisibility()
  {
    super.resetItemsVisibility();
    // After the base reset, the overlay is hidden when overlays are off or the dialog is being
    // skipped; the skip flag is then cleared and the overlay re-enabled, so a skip lasts for one
    // reset.
    if ((!((SimDiaTemplatePage)this).showOverlay) || (((SimDiaTemplatePage)this).simDia.getSkip())) {
      ((SimDiaTemplatePage)this).overlayItem.setVisible(false);
    }
    ((ImageTemplatePage)this).setAutoplayInProgressFlags();
    ((SimDiaTemplatePage)this).simDia.setSkip(false);
    ((Component)((SimDiaTemplatePage)this).overlayItem).setEnabled(true);
  }
  
  public void returnToPage()
  {
    super.returnToPage();
    this.audioStarted = false;
    // With audio disabled, the play-audio button is re-enabled and activated if present; otherwise
    // a pending audio-duration run is cleared and the audio-duration items are set active.
    if (((PageAwt)this).getNavigationMgr().isAudioDisabled())
    {
      q audio_b = (q)NavigationBar.getInstance().getRightPanel().getPlayAudioButton();
      if (audio_b != null)
      {
        audio_b.setEnabled(true);
        audio_b.activate();
      }
    }
    else if (((PageAwt)this).isAudioDurationInProgress())
    {
      ((PageAwt)this).setAudioDurationInProgress(false);
      ((SimDiaTemplatePage)this).setStateAudioDurationItems(true);
    }
  }
  
  public boolean isAudioMode()
  {
    // Disabled audio always reports false, whatever audioMode holds.
    if (((PageAwt)this).getNavigationMgr().isAudioDisabled()) {
      return false;
    }
    return ((PageAwt)this).audioMode;
  }
  
  protected void prepareAudioMode()
  {
    // Registers as an audio observer only when observing audio and audio is suppressed; question
    // mode is cleared unless audio is disabled, and audioMode ends true in every case.
    if (((PageAwt)this).observeAudio) {
      if (AppSettings.isAudioSuppressed()) {
        NavigationAudioController.getInstance().addObserver(this);
      }
    }
    prepareItems();
    if (!((PageAwt)this).getNavigationMgr().isAudioDisabled()) {
      ((PageAwt)this).questionMode = false;
    }
    ((PageAwt)this).audioMode = true;
  }
  
  public boolean hasStem()
  {
    return true;
  }
  
  public boolean allowsVideoDisable()
  {
    return false;
  }
  
  public void init(CourseItem courseItem)
  {
    super.init(courseItem);

    // The video page is created during init when the page has video, and the listener added here
    // is removed in freePageResources.
    if (((PageAwt)this).hasVideo()) {
      createVideoPage();
    }
    PlayerContext.getInstance().addPropertyChangeListener(this);
  }
  
  public VideoPage()
  {
    // Starts with no video page and every flag cleared.
    this.videoPage = null;
    this.simDiaCaption = "prompt_simdia_caption";
    this.cancelingVideo = false;
    this.inVideoModeSwitch = false;
    this.audioStarted = false;
  }
}
