package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.shared.awt.AnimationFlags;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plays the show-me sequence for its SkillTryPage on the first action outside an animation.
 * reviewMode is set before playing, so later actions do nothing until it is cleared.
 */
class PageActionListener implements ActionListener {
	private final SkillTryPage page; // containing class	
	
	/**
    * actionPerformed
    * 
    * handles the action once, while no animation is running.
    *
    * @param event ActionEvent - the action event
    */
	public void actionPerformed(ActionEvent event) {
		if (page.reviewMode == false && AnimationFlags.active == false) { // no animation			
			// stop any current audio
			NavigationAudioController.stopAudio(false);
			page.reviewMode = true;
			page.restorePageState();   
			
			page.playShowMe(event);
		}
      }

	// ***************************************************************************
	// constructor for listener
	PageActionListener(SkillTryPage parent) {
		page = parent;
	}
}
