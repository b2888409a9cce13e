/*
 * Keeps one content component in the center of a border layout, replacing it on each setContent
 * call. Its preferred height drops to zero while the current page exists and does not use the
 * assessment toolbar.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

/**
 * Holds a single component that fills the panel; its height is the toolbar height
 * unless the current page does not use the assessment toolbar.
 */
public class MainPanelContainerAwt extends ContainerAwt {

    public Dimension getPreferredSize() {
        int w = PlayerContext.getInt("mainPanel.width");
        int h = PlayerContext.getInt("toolbar.height");

        // Once attached, the parent's current width replaces the configured width, so the panel
        // stretches to its parent.
        if (this.getParent() != null) {
            w = this.getParent().getBounds().width;
        }

        PageAwt currentPage = ((CoursePlayer) PlayerContext.getPlayer()).getPlayerState().getCurrentPage();

        // A null current page still reserves the full toolbar height.
        if (currentPage == null || currentPage.useAssessmentToolbar()) {
            return new Dimension(w, h);
        }
        return new Dimension(w, 0);

    }

    public void setContent(Component contentPanel) {
        Component[] components = this.getComponents();
        // Only index zero is removed, which keeps at most one content panel in the center; an
        // empty panel skips the removal.
        if (components != null && components.length > 0) {
            this.remove(0);
        }
        this.add(BorderLayout.CENTER, contentPanel);
    }

    public MainPanelContainerAwt() {
        this.setLayout(new BorderLayout());
        this.setInsets(0, 0);
    }
}
