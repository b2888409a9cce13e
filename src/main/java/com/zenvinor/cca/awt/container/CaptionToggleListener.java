/*
 * Reacts to an action event only while the container's learningPoints item is checked: it clicks
 * that item, copies its new checked state into the dialog-open flag and moves focus to it. Hotspot
 * focus on the current page is disabled during these steps and enabled again afterwards. Captions
 * are hidden when the current page has none.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CaptionToggleListener implements ActionListener {


	public void actionPerformed(ActionEvent e) {
		if (pageContainer.learningPoints.isChecked())
        {
            LearningPointsContainerAwt2.getPlayer(pageContainer).getCurrentPage().setHotspotsFocusEnabled(false);
			pageContainer.learningPoints.buttonClicked();
            // The checked state is read after buttonClicked, so the dialog-open flag follows the
            // click.
            pageContainer.learningPoints.setDialogOpen(pageContainer.learningPoints.isChecked());
			((PageItemAwt)pageContainer.learningPoints).requestFocus();
			if ( LearningPointsContainerAwt2.getPlayer(pageContainer).getCurrentPage() != null 
							&& ! LearningPointsContainerAwt2.getPlayer(pageContainer).getCurrentPage().hasCaptions() )
            {
                LearningPointsContainerAwt2.getPlayer(pageContainer).setCaptionsVisible(false);
            }
            LearningPointsContainerAwt2.getPlayer(pageContainer).getCurrentPage().setHotspotsFocusEnabled(true);
        }
	}


    public CaptionToggleListener(LearningPointsContainerAwt2 container) {
        super();
        pageContainer = container;
    }

    private final LearningPointsContainerAwt2 pageContainer;
}
