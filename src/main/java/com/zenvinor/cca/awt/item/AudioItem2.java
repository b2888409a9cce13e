/*
 * Manages one VideoAudio clip for a page item. On entering or leaving the page, and before
 * playing, loadAudioClip is called whenever hasLoadedClip reports no usable clip. The clip is
 * paused on page entry and resumed on exit. Playback is skipped entirely when audio is suppressed.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.video.VideoAudio;
import com.zenvinor.shared.audio.SSAudio;
import com.zenvinor.shared.util.AppSettings;

import java.io.IOException;

/**
 *
 * The audio item, can represent one audio clip which can be started on
 * demand of the page.
 *
 */
public class AudioItem2 extends AudioItemAwt
{
  public void releaseResources()
  {
    super.releaseResources();
  }

  public void onEnterPage()
  {
    if( hasLoadedClip() == false )
    {
      loadAudioClip();
    }
    ( (VideoAudio) audioClip ).pause();
  }

  public void onExitPage()
  {
    if( hasLoadedClip() == false )
    {
      loadAudioClip();
    }
    ( (VideoAudio) audioClip ).resume();
  }

  boolean hasLoadedClip()
  {
    boolean has = false;
    // A clip with zero size counts as not loaded, so callers load it again.
    if( audioClip != null && ( (VideoAudio) audioClip ).getClipSize() > 0 )
    {
      has = true;
    }
    return has;
  }

  /**
   * Play the audio associated with this item.
   */
  public void playAudio()
  {
    if( AppSettings.isAudioSuppressed() )
    {
      return;
    }

    if( hasLoadedClip() == false )
    {
      loadAudioClip();
    }
    // Checked again because audioClip can still be null after loading; in that case nothing plays.
    if( audioClip != null )
    {
      SSAudio.StopCurrentAudioStat();
      // Current audio is stopped first; the clip plays only when queueItem returns 0.
      if( UiLockTask.queueItem( audioClip ) == 0 )
      {
        ( (VideoAudio) audioClip ).play();
      }
    }
  }

  public void unregisterAudio()
  {
    SSAudio.resetClipBookmark();
  }

  public Object createAudioClip()
      throws IOException
  {
    return new VideoAudio();
  }

  public void init( CourseInterface item )
  {}

}
