/*
 * Creates three image buttons in the order next, previous, info, which is also their child order.
 * Each one gets a NavButtonListener holding this container and that button, is made
 * focus-traversable, may act past modal dialogs, and takes a localized label. updateButtonStates
 * later enables previous from the navigation bar's nav flag and next from its HTML-focus flag,
 * while info keeps whatever state it has.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.item.ImageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;

public class NavButtonsContainerAwt extends ContainerAwt {

    public NavButtonsContainerAwt() {
        prevButton = null;
        infoButton = null;
    }

    ImageItem prevButton;
    ImageItem infoButton;
    ImageItem nextButton = null;

    /**
     * Call this only after loadPageItems has created the buttons, because until then prevButton
     * and nextButton are null.
     */
    public void updateButtonStates() {

        ((zb) prevButton).setEnabled(NavigationBar.getInstance().isNavEnabled());
        ((zb) nextButton).setEnabled(NavigationBar.getInstance().isHtmlFocusEnabled());
    }

    /**
     * Creates the next, previous and info buttons.
     * 
     * @param pageItemData
     */
    protected void loadPageItems(CourseInterface[] pageItemData) {
        // The factory builds the item from a class name and a style id, and the three buttons
        // differ only in that id, their listener target and their label.
        nextButton = (ImageItem) zb.createWithToolTip("com.zenvinor.cca.awt.item.cf", "LPNavButtonNext", 0, false, false, false);
        ((zb) nextButton).setListener(new NavButtonListener(this, nextButton));
        ((PageItemAwt) nextButton).setFocusTraversable(true);
        ((ShortcutItemAwt) nextButton).setOverrideModalDialog(true);
        nextButton.setLabel(PlayerContext.getText("M_LPNavButton"), true);
        addChildComponent(nextButton);

        prevButton = (ImageItem) zb.createWithToolTip("com.zenvinor.cca.awt.item.cf", "LPNavButtonPrev", 0, false, false, false);
        ((zb) prevButton).setListener(new NavButtonListener(this, prevButton));
        ((PageItemAwt) prevButton).setFocusTraversable(true);
        ((ShortcutItemAwt) prevButton).setOverrideModalDialog(true);
        // The previous button's visible label is its tooltip text key, unlike next and info, which
        // use their own label keys.
        prevButton.setLabel(PlayerContext.getText("M_PrevTopicButtonToolTip"), true);
        addChildComponent(prevButton);

        infoButton = (ImageItem) zb.createWithToolTip("com.zenvinor.cca.awt.item.cf", "LPNavButtonInfo", 0, false, false, false);
        ((zb) infoButton).setListener(new NavButtonListener(this, infoButton));
        ((PageItemAwt) infoButton).setFocusTraversable(true);
        ((ShortcutItemAwt) infoButton).setOverrideModalDialog(true);
        infoButton.setLabel(PlayerContext.getText("M_LearningPointsTopicInfo"), true);
        addChildComponent(infoButton);
    }
}
