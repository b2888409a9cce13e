/*
 * Shows the current course's version information over the navigation bar's active component when
 * the user double-clicks with Ctrl held.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.VersionInfo;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CtrlDoubleClickListener extends MouseAdapter {

	private final MainPanel toolbar;

	@Override
	public void mouseClicked(MouseEvent evt) {
		// The course info is fetched on every click, including clicks that fail the Ctrl and
		// click-count test and then do nothing.
		CourseInfo ci = ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState().getCourse().getCourseInfo();
		if(evt.isControlDown() && evt.getClickCount() == 2) {
			VersionInfo.showVersionInfo(ci, (Container) NavigationBar.getInstance().getActiveComponent());
		}
	}

	CtrlDoubleClickListener(MainPanel toolbar) {
		this.toolbar = toolbar;
	}

}
