package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

public class SequencePage extends MatchingScreen {

	protected String getScreenHint() {
		return PlayerContext.current().getText("M_SequencePageScreenHint");
	}

	public SequencePage( PlayerHost pager, CourseData qd ) {
		super( pager, qd );

		// Set after the base constructor, so this page counts as complete from construction.
		complete = true;
	}


}
