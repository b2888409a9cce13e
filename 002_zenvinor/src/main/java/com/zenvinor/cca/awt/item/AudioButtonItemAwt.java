/*
 * Drives an audio play button whose label, image and auto-start flag follow the sound player's
 * state. setVisible picks a starting look from quiz mode, the page's audio flags and the
 * SoundManager state. update receives DialogUpdateEvent notifications, filters them, and routes an
 * event code to handleStateChange, which applies the Play, Pause or Replay look. setEnabled and
 * setAutoStartEnabled share the autoStarted flag: enabling auto-start also enables the button, and
 * any disabling resets the image, auto-start and playing state. A click starts a ReplayAudioAction
 * task when the replay image is shown and otherwise toggles playback.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.SoundManager;
import com.zenvinor.cca.awt.event.EventFlags;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AudioSettings;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Observable;

public class AudioButtonItemAwt extends ButtonBaseItem
{
  /**
   * Labels passed to updateImage for the playing, replay and play looks; init fills them from
   * PlayerContext messages.
   */
  private String playingLabel;
  private String replayLabel;
  private String playLabel;

  /**
   * Loaded from item styles in init; actionPerformed compares currentImage to replayImage by
   * identity to choose replay over toggle.
   */
  private Bitmap replayImage;
  private Bitmap playImage;

  /**
   * Within this class it is written only by setAutoStartEnabled and by the disabling branch of
   * setEnabled.
   */
  boolean autoStarted;

  /**
   * Forces the replay label, tag and image whatever the player state.
   */
  public void resetToReplayState()
  {
    showReplayState();
    this.setImage(this.replayImage);
  }

  /**
   * The look is chosen only when showing; hiding goes straight to super.setVisible. Quiz mode with
   * auto-play audio is checked first. Otherwise a page with audio, audio on and a non-zero
   * playback state is handled by clip kind, and every other case falls back to the page's
   * audio-mode flags.
   */
  public void setVisible(boolean show)
  {
    if(show)
    {
      if (AppConfig2.getInstance().isQuizMode() && getPage().hasAudio() && AppConfig2.getInstance().isAutoPlayAudio())
      {
        showPauseState();
        setAutoStartEnabled(true);
      }
      else if (getPage().hasAudio() && AudioSettings.isAudioOn()
               && ((AudioSettings)SoundManager.getInstance()).getPlaybackState() != 0)
      {
        // For a page audio clip, a page outside audio mode changes its look only in replay mode,
        // while an audio-mode page that is not a video page shows pause and auto-starts.
        if (((AudioSettings)SoundManager.getInstance()).isPageAudioClip())
        {
          PageAwt page = getPage();
  
          if(!page.isAudioMode())
          {
            if(page.isAudioReplayMode())
            {
              ((AudioSettings)SoundManager.getInstance()).setReplayMode(true);
              showReplayState();
              this.setImage(this.replayImage);
            }
          }
          else
          {
            if (!page.isVideoPage())
            {
              showPauseState();
              setAutoStartEnabled(true);
            }
          }
        }
        else if (autoStarted)
        {
          showPauseState();
          setAutoStartEnabled(true);
        }
        else
        {
          // Auto-start is cleared first, then either replay (which also re-enables the button) or
          // play is shown.
          setAutoStartEnabled(false);
          PageAwt page = getPage();

          if(!page.isAudioMode())
          {
            if(page.isAudioReplayMode())
            {
              ((AudioSettings)SoundManager.getInstance()).setReplayMode(true);
              showReplayState();
              this.setImage(this.replayImage);
              setEnabled(true);
            }
            else
            {
              showPlayState();
              this.setImage(this.playImage);
            }
          }
          else
          {
            showPlayState();
          }
        }
      }
      else
      {
        // Reached when there is no audio, audio is off, or the playback state is 0.
        PageAwt page = getPage();
  
        if(!page.isAudioMode())
        {
          if(page.isAudioReplayMode())
          {
            ((AudioSettings)SoundManager.getInstance()).setReplayMode(true);
            showReplayState();
            this.setImage(replayImage);
          }
        }
        else
        {
          // In audio mode the button is disabled when audio is on or the page stops the clip on
          // toggle-off; otherwise it is enabled with auto-start.
          if(AudioSettings.isAudioOn() || page.stopClipWhenToggledOff())
          {
            setEnabled(false);
            setAutoStartEnabled(false);
          }
          else
          {
            setEnabled(true);
            setAutoStartEnabled(true);
          }
        }
      }
    }
    // Runs after the state setup, so the component appears with its final label and image.
    super.setVisible(show);
  }

  /**
   * Returns null when PlayerContext has no instance; the cast assumes any instance is a
   * PlayerState.
   */
  public PageAwt getPage()
  {
    PlayerState playerState = (PlayerState)PlayerContext.getInstance();
    PageAwt page = null;
    if(playerState != null)
    {
      CoursePlayer coursePlayer = playerState.getCoursePlayer();
      page = coursePlayer.getCurrentPage();
    }
    return page;
  }

  /**
   * Sets only the label and tag; each caller decides the image separately.
   */
  private void showPauseState()
  {
    updateImage(playingLabel);
    this.setWinrunnerTag("Pause");
  }
 
  private void showReplayState()
  {
    updateImage(replayLabel);
    this.setWinrunnerTag("Replay");
  }

  private void showPlayState()
  {
    updateImage(playLabel);
    this.setWinrunnerTag("Play");
  }

  /**
   * Maps a sound event code to a look. In quiz mode, on a page without Speex audio, codes 2 and 3
   * are ignored entirely.
   */
  private void handleStateChange(int soundEvent)
  {
    if(AppConfig2.getInstance().isQuizMode() && !getPage().hasSpeexAudio() &&    
       ((soundEvent == 2) || (soundEvent == 3)))
    {
      return;
    }
  
    switch(soundEvent)
    {
      case 0:
      case 10:

        // Codes 0 and 10 act only on an enabled button. A clip that has played shows replay.
        // Otherwise the page's replay mode, unless the SoundManager blocks replay, switches the
        // player into replay mode; if not, play is shown. Auto-start is cleared on every one of
        // these paths.
        if (this.isEnabled())
        {
          if (((AudioSettings)SoundManager.getInstance()).hasPlayed())
          {
            showReplayState();
            this.setImage(replayImage);
          }
          else
          {

            PageAwt parentPage = this.getPage();
            if(parentPage != null)
            {
              //should parentPage != null, but throw in a little paranoia just in case
              if(parentPage.isAudioReplayMode() && !SoundManager.getInstance().isReplayBlocked())
              {
                ((AudioSettings)SoundManager.getInstance()).setReplayMode(true);
                showReplayState();
                this.setImage(replayImage);
              }
              else
              {
                showPlayState();
                this.setImage(playImage);
              }
            }
            else
            {
              showPlayState();
              this.setImage(playImage);
            }
          }
          setAutoStartEnabled(false);
        }
        break;
      
      case 1:
        // Code 1 pairs the pause label with the play image and turns auto-start on, which also
        // enables the button.
        showPauseState();
        this.setImage(playImage);
        setAutoStartEnabled(true);
        break;

      case 2:
      case 4:
        // Codes 2 and 4 re-enable a disabled button only while the playback state is 1. At the
        // start of the clip a checked button is just enabled with its look unchanged; otherwise
        // play is shown at the start and replay anywhere else.
        if (!this.isEnabled() && ((AudioSettings)SoundManager.getInstance()).getPlaybackState() == 1)
        {
          if(((AudioSettings)SoundManager.getInstance()).isAtStart())
          {
            if (this.isChecked())
            {
              setEnabled(true);
              break;
            }
            showPlayState();
            this.setImage(playImage);
          }
          else
          {
            showReplayState();
            this.setImage(replayImage);
          }
          setAutoStartEnabled(false);
          setEnabled(true);
        }
        break;

      case 3:
      case 5:
        // Codes 3 and 5 reset to play and disable the button only when the page stops its clip on
        // toggle-off.
        if (this.getPage().stopClipWhenToggledOff())
        {
          showPlayState();
          this.setImage(playImage);
          setAutoStartEnabled(false);
          if (this.isEnabled())
            setEnabled(false);
        }
        break;
        
      default:
        break;
    }
  }

  /**
   * Repaints the union of the old and new bounds, so a shorter label leaves no stale pixels: old
   * 0,0,80x20 and new 0,0,60x20 repaint 0,0,80x20. Nothing happens before buttonView exists.
   */
  public void updateImage(String label)
  {
    if (this.buttonView == null)
      return;
    Rectangle clip = this.buttonView.getBounds();
    super.updateImage(label);
    if (this.buttonView.isVisible())
    {
      Rectangle newClip = this.buttonView.getBounds();
      newClip.add(clip);
      this.buttonView.clippedPaint(newClip);
    }
  }
  public void update(Observable foo, Object arg)
  {
    // Non-DialogUpdateEvent arguments are ignored, as are events that arrive while the parent is
    // missing or disabled.
    if ((arg instanceof DialogUpdateEvent))
    {
      Component parent = this.getParent();
      if ((parent == null) || (!parent.isEnabled()))
        return;
      int soundEvent = ((DialogUpdateEvent)arg).getEventType();

      PageAwt page = getPage();
      PlayerState playerState = (PlayerState)PlayerContext.getInstance();
      CoursePlayer coursePlayer = playerState.getCoursePlayer();

      if ( (coursePlayer.isQuizPage() && !page.hasSpeexAudio()) && 
           ((soundEvent == 2) || (soundEvent == 3)))
      {
        return;
      }

      // The button stays live when the page has audio and either audio is on or the clip keeps
      // playing on toggle-off, or on quiz pages without Speex audio; any other case disables it.
      if( (page.hasAudio() && (AudioSettings.isAudioOn() || !page.stopClipWhenToggledOff())) ||
          (coursePlayer.isQuizPage() && !page.hasSpeexAudio()))                
      {
        // A pending start is shown as pause unless the button already auto-started.
        if (((AudioSettings)SoundManager.getInstance()).isStartPending())
        {
          if (!autoStarted)
            handleStateChange(1);
        }
        else if (((AudioSettings)SoundManager.getInstance()).isPageAudioClip() && !EventFlags.dragging
                 && (((AudioSettings)SoundManager.getInstance()).hasPlayed() || soundEvent != 0)
                 && SoundManager.getInstance().isRunning() && !AppConfig2.getInstance().isQuizMode())
        {
          // For a running page clip, outside quiz mode and not during a drag, codes are rewritten:
          // resumed playback becomes 1, code 2 passes through, and anything else becomes 1 unless
          // auto-started. The hasPlayed test keeps a code 0 on an unplayed clip out of this
          // branch.
          if (((AudioSettings)SoundManager.getInstance()).isResumed())
          {
            handleStateChange(1);
          }
          else if (soundEvent == 2)
          {
            handleStateChange(2);
          }
          else
          {
            if (!autoStarted)
              handleStateChange(1);
          }
        }
        else
        {
          // Every other case passes the raw code through unchanged.
          handleStateChange(soundEvent);
        }
      }
      //disable this object if it was enabled
      else        
      {
        this.setEnabled(false);
        setAutoStartEnabled(false);
      }
    }
  }
    
  public void setEnabled(boolean enabled)
  {
    CoursePlayer coursePlayer = ((PlayerState)PlayerContext.getInstance()).getCoursePlayer();
    PageAwt page = getPage();

    // An enable request is honoured only when audio is on or the page is a quiz or video page, and
    // the SoundManager is available. Any refusal falls into the disabling branch.
    if(enabled && (AudioSettings.isAudioOn() || coursePlayer.isQuizPage() || page.isVideoPage())
       && SoundManager.getInstance().isAvailable())
    {
      super.setEnabled(true);
    }
    else
    {
      this.setImage(this.playImage);
      autoStarted = false;
      this.setPlaying(false);
      super.setEnabled(false);
    }
  }

  public void setAutoStartEnabled(boolean bVal)
  {
    // If the setEnabled(true) below is refused, the disabling branch clears autoStarted and
    // playing again. clippedPaint runs in every case.
    autoStarted = bVal;
    this.setPlaying(autoStarted);
    if (autoStarted)
      this.setEnabled(true);
    this.clippedPaint();
  }

  public void actionPerformed(ActionEvent e)
  {
    // The superclass handler runs first, and nothing more happens while an animation is active.
    super.actionPerformed(e);    
    if (!AnimationFlags.active)
    {
      if(this.currentImage == replayImage)
      {
        AwtTask task = PlayerContext.getInstance().createTask(new ReplayAudioAction(this),false);
        // The static pending flag is raised before the task is started.
        AwtTask.setPending(true);
        task.start();
      }
      else
      {
        SoundManager.getInstance().togglePlayback();
      }
    }
  }

  public void freePageResources()
  {
    super.freePageResources();
  }
    
  public void init(CourseItem citem)
  {
    super.init(citem);

    // Images come from the buttonItem.file and buttonItem.file3 style keys only when styles exist,
    // but labels are always loaded. The closing setEnabled(true) still passes through the audio
    // and availability checks.
    if(itemStyles != null)
    {
      playImage=this.loadImage(itemStyles.getString("buttonItem.file"),this.getAttributes());
      replayImage=this.loadImage(itemStyles.getString("buttonItem.file3"),this.getAttributes());
    }
    playLabel = PlayerContext.getMessage("M_PlayAudio");
    replayLabel = PlayerContext.getMessage("M_ReplayAudio");
    playingLabel = PlayerContext.getMessage("M_StopAudio");
    this.setEnabled(true);
  }

  public AudioButtonItemAwt()
  {
    // Starts with the Play tag before init runs.
    this.setWinrunnerTag("Play");
  }
}
