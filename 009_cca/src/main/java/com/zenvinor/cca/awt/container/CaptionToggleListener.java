package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.CloseButton;
import com.zenvinor.cca.awt.item.PageItemAwt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Acts only while the learning points button is selected: it clicks the button, syncs the expanded
 * state and refocuses the button.
 */
class CaptionToggleListener implements ActionListener {


	public void actionPerformed(ActionEvent e) {
		if (((CloseButton)pageContainer.learningPoints).isSelected())
        {
            // Hotspot focus is switched off during the toggle and focus request, then switched
            // back on.
            LearningPointsContainer2.getPlayer(pageContainer).getCurrentPage().setHotspotsFocusEnabled(false);
			((CloseButton)pageContainer.learningPoints).buttonClicked();
            // Reads the selection after the click, so the expanded state follows the new state.
            pageContainer.learningPoints.setExpanded(((CloseButton)pageContainer.learningPoints).isSelected());
			((PageItemAwt)pageContainer.learningPoints).requestFocus();
			if ( LearningPointsContainer2.getPlayer(pageContainer).getCurrentPage() != null 
							&& ! LearningPointsContainer2.getPlayer(pageContainer).getCurrentPage().hasCaptions() )
            {
                // Captions are switched off when the current page has none.
                LearningPointsContainer2.getPlayer(pageContainer).setCaptionsEnabled(false);
            }
            LearningPointsContainer2.getPlayer(pageContainer).getCurrentPage().setHotspotsFocusEnabled(true);
        }
	}


    public CaptionToggleListener(LearningPointsContainer2 container) {
        super();
        pageContainer = container;
    }

    private final LearningPointsContainer2 pageContainer;
}
