package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AwtContext;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtGlobals;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoMaxActionListener implements ActionListener 
{
	private final SettingsHost owner;

	/**
	 * Handles action events for the video maximize attribute. Applies the
	 * new value, stores it as a user property and reloads the current page.
	 * @param e The video max action event.
	 */
	public void actionPerformed(ActionEvent e){
		  ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState().hidePopups();
		  // Popups are hidden even in sidebar mode, where nothing else changes.
		  if (AwtGlobals.sidebarMode) {
			  // nothing to change in this mode
		  }
		  else {
			  boolean videoMax = ((zb)owner.videoMaxItem).isChecked();
			  AwtContext.getInstance().setVideoMax(videoMax);
			  // Stored as "true" or "false". The page reload makes the new video size take effect.
			  DebugConfig.getInstance().put("USER_VIDEO_MAX", videoMax ? "true" : "false");
              ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState().getPage().reload();
		  }
	}
	
	/**
	 * Constructor.
	 * @param container The settings host whose item holds the video max value.
	 */
	public VideoMaxActionListener(SettingsHost container) {
		super();
		this.owner = container;
	}
}
