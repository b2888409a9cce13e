package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.MediaItem;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

/**
 * Description:
 *      Base class for pages that offer video as a media source.
 */

public class VideoPage extends CorePage
{
    /**
     * Question whether video can be used on this page, that is, the page has video and video is enabled.
     */
    public boolean isVideoAvailable()
    {
		// Both must hold. A page with video still behaves as a non-video page while video is
		// disabled in the settings.
		return (this.hasVideo() && AppSettings.isVideoEnabled());
    }

    /**
     * Question whether the page allows disabling video
     *
     * @return boolean
     */
    public boolean allowsVideoDisable()
    {
        return false;
    }

	/**
	 * Ascertain whether the page is a VideoPage
	 *
	 * @return boolean
	 */
	public boolean isVideoPage() {
		return true;
	}

	/**
	 * Ascertain whether the clip should be stopped when videomode is toggled off
	 *
	 * @return boolean
	 */
	public boolean stopClipWhenToggledOff() {
		return false;
	}

    /**
     * Reset the page and its audio item
     */
    public void resetPage()
    {
        // resetting is true only while rebuildPage and the audio restart run, so code reached from
        // them can tell a reset apart from a normal build.
        this.resetting = true;

        // refresh the items
        this.rebuildPage();

        if ( this.audioItem != null )
        {
            // The player is released before playAudio is called, so playback restarts after the
            // old player has been let go.
            this.audioItem.releaseAudioPlayer();
            this.audioItem.playAudio();
        }
    	this.resetting = false;
    }

    /**
     * Called when the audio is finished playing.
     */
    public void updatePlayEnded()
    {
        if ( this.audioItem != null )
        {
        	( ( CoursePlayer )PlayerContext.getCurrent() ).setPlaying( false );

        	this.audioItem.pauseAudio();
        }
    }

    /**
     * Called when the audio first starts.
     */
    public void updatePlayStarted()
    {
		if ( this.audioItem != null )
        {
			// if the audio item is already a MediaItem, don't replace it
			if ( !( this.audioItem instanceof MediaItem ) && AppSettings.isVideoEnabled() )
            {
				this.audioItem = new MediaItem();
			}

			( ( CoursePlayer )PlayerContext.getCurrent() ).setPlaying( true );

			// startAudio runs on the replaced item when a replacement happened above.
			this.audioItem.playAudio();
		}
	}

    public boolean hasAudio()
    {
        return true;
    }

	/**
	 * Initializes the course page and creates its media item
	 *
	 * @param target the course item to use to initialize the course page
	 */
	public void init( CourseItem target )
    {
		super.init( target );
		// Runs after super.init, so audioItem is a MediaItem once init returns.
		this.audioItem = new MediaItem();
	}
}
