/*
 * Builds and shows a plain-text dialog listing the player version, the course version and the
 * course locator ID.
 */
package com.zenvinor.legacy.player;

import com.zenvinor.legacy.io.course.Bookmark;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.legacy.io.e3course.ExtendedCourse;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.DialogUtil;

import java.awt.Container;

public class VersionInfoDialog {

	public static void showVersionInfo(CourseInfo co, Container parent) {
		StringBuffer msg = new StringBuffer();

		msg.append("Acme Course Player - ");
		msg.append("version "); msg.append(PlayerContext.getInstance().getVersion());

		// Append course version info if any
		try {
			// In simple mode the version comes from the current navigation item cast to
			// ExtendedCourse, replacing any value from co. A null anywhere in these lookups is
			// caught and replaced with a message.
			String scV = null;
			if (co != null) {
				scV = co.getVersion();
			}
			if (AppSettings.getInstance().isSimpleMode()) {
				scV = ((ExtendedCourse)NavigationState.current().getCurrentItem()).getVersion();
			}
			if (scV != null) {
				msg.append("\nCourse version:\n");
				msg.append(scV);
			}
		} catch (NullPointerException e) {
			msg.append("\nUnable to retrieve Course version information.");
		}

		// Append course id info, if any
		try {
			// Prefers the bookmark stored in CourseStats and falls back to the course's own
			// bookmark. bm is read before b is tested, so a null co or course bookmark lands in
			// the catch even when the stats bookmark exists. Each section has its own catch, so a
			// failure in one does not suppress the other.
			Bookmark b = ((CourseStats)PlayerContext.getInstance().getStats()).getBookmark();
			String bm = co.getBookmark().getId();
			if (b != null) {
				msg.append("\nCourse locator ID:\n"); msg.append(b.getId());
			} else {
				msg.append("\nCourse locator ID:\n"); msg.append(bm);
			}
		} catch (NullPointerException e) {
			msg.append("\nUnable to retrieve Bookmark.");
		}

		//display
		DialogUtil.show(parent, "Version Info", msg.toString());
	}
}
