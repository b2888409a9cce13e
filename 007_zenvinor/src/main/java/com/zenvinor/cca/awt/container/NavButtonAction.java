/*
 * Runs when a learning points nav bar button is activated. It cancels the current activity, tells
 * the current page that a dialog opened, and then picks next topic, previous topic or topic info
 * by comparing its button against the owner's button fields by reference.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.UiTask;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Implements the UI functionality for actions on
 * {@link com.zenvinor.cca.awt.item.ButtonItemAwt}s in a
 * {@link LearningPointsNavBar}.
 * 
 */
class NavButtonAction extends UiTask {
    private final LearningPointsNavBar owner;
    
    /**
     * The button associated with this action.
     */
    private ButtonItemAwt button;



    /**
     * The player state comes from the current CoursePlayer on every run, not from a stored
     * reference.
     */
    public void run() {
        PlayerState playerState = ((CoursePlayer)PlayerContext.getCurrent()).getPlayerState();
        playerState.cancelActivity();
        if( playerState.getCurrentPage() != null )
            playerState.getCurrentPage().dialogOpened();
        
        // A button matching none of the three fields only cancels the activity and notifies the
        // page.
        if (button == owner.nextButton)
        {
            playerState.nextTopic(true);
        }
        else if (button == owner.prevButton)
        {
            playerState.previousTopic(true, true);
        }
        else if (button == owner.infoButton)
        {
            // Requires a current activity; its topic info is what gets opened.
            CourseActivity activity = playerState.getCourseState().getCurrentActivity();
            playerState.openTopicInfo(activity.getTopicInfo());
        }
    }

    public NavButtonAction(LearningPointsNavBar owner, ButtonItemAwt button) {
        this.owner = owner;
        this.button = button;
    }
}
