/*
 * Builds the next, previous and info buttons of the learning points nav bar, each with its own
 * NavButtonAction. The action picks its behavior by comparing its button by reference against this
 * bar's fields, so those fields must keep the created buttons. updateButtonStates enables the
 * previous and next buttons from the current AwtContext's topic availability and needs
 * createNavButtons to have run first.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AwtContext;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.item.DialogItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.cf;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Simple container for the learning points content page nav bar (next, prev, & info).
 * Contains specific behaviors to setup the nav bar that a normal container would not have.
 *
 */
public class LearningPointsNavBar extends ContainerAwt
{
    /**
     * The fields stay null until createNavButtons runs; NavButtonAction compares its button
     * against them by reference.
     */
    cf nextButton = null;
    cf prevButton = null;
    cf infoButton = null;

    /**
     * createNavButtons must run first.
     */
    public void updateButtonStates() {
        ((ButtonItemAwt)prevButton).setEnabled( AwtContext.getCurrent().hasPreviousTopic() );
        ((ButtonItemAwt)nextButton).setEnabled( AwtContext.getCurrent().hasNextTopic() );
    }

    /**
     * The pageItems argument is not read; each button gets the same setup: action, focus
     * traversal, modal dialog override, tooltip, and adding it as a child in the order next,
     * previous, info.
     */
    protected void createNavButtons(CourseItem [] pageItems)
    {
        nextButton = (cf)ButtonItemAwt.create("com.zenvinor.cca.awt.item.cf", "LPNavButtonNext", 0, false, false, false);
        ((ButtonItemAwt)nextButton).setAction(new NavButtonAction(this,(ButtonItemAwt)nextButton));
        ((PageItemAwt)nextButton).setFocusTraversable(true);
        ((DialogItemAwt)(DialogItemAwt)nextButton).setOverrideModalDialog(true);
        nextButton.setToolTip(PlayerContext.getText("M_LPNavButton"),true);
        this.addChildComponent(nextButton);

        prevButton = (cf)ButtonItemAwt.create("com.zenvinor.cca.awt.item.cf", "LPNavButtonPrev", 0, false, false, false);
        ((ButtonItemAwt)prevButton).setAction(new NavButtonAction(this,(ButtonItemAwt)prevButton));
        ((PageItemAwt)prevButton).setFocusTraversable(true);
        ((DialogItemAwt)prevButton).setOverrideModalDialog(true);
        prevButton.setToolTip(PlayerContext.getText("M_PrevTopicButtonToolTip"),true);
        this.addChildComponent(prevButton);
        
        infoButton = (cf)ButtonItemAwt.create("com.zenvinor.cca.awt.item.cf", "LPNavButtonInfo", 0, false, false, false);
        ((ButtonItemAwt)infoButton).setAction(new NavButtonAction(this,(ButtonItemAwt)infoButton));
        ((PageItemAwt)infoButton).setFocusTraversable(true);
        ((DialogItemAwt)infoButton).setOverrideModalDialog(true);
        infoButton.setToolTip(PlayerContext.getText("M_LearningPointsTopicInfo"),true);
        this.addChildComponent(infoButton);
    }

    /**
     * Sets previous and info to null again, matching their field initializers.
     */
    public LearningPointsNavBar() {
        prevButton = null;
        infoButton = null;
    }

}
