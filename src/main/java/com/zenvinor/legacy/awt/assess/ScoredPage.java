/*
 * Scored multiple-choice page that allows rating, reports itself as not interactive, and always
 * selects the first child page.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.MultiChoiceBase;
import com.zenvinor.legacy.player.PlayerHost;

public class ScoredPage extends RolePlayScreen {

	public boolean allowsRating() { 
		return true;
	}

	public boolean isInteractive() { 
		return false;
	}

	
	
	/**
	 * Fixed to child 0, whatever the choice was.
	 */
	protected void loadSelectedChild() {
		currentChild = 0;
	}
	
	public ScoredPage( PlayerHost host, MultiChoiceBase cqd) {
		super( host, cqd, false );
	}
}
