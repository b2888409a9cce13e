package com.zenvinor.cca.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Dimension;

/**
 * The overlay toolbar of the main panel (MainPanel2): the toolbar strip under the caption area of
 * the html wrapper (the OVERLAY_TOOLBAR setting). The main panel hides it while the page hides the
 * wrapper's top toolbar; hidden, it is collapsed to no height.
 */
public class ToolbarFactory extends AbstractPanelAwt implements ClippedToolbar {
    private boolean hidden;

    public ToolbarFactory() {
        setBackgroundColorProperty("toolbar.color");
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        setVisible(!hidden);
    }

    /** As wide as the panel that holds it (the main panel's width before that), "toolbar.height" high; no height while hidden. */
    public Dimension getPreferredSize() {
        int width = getParent() != null ? getParent().getBounds().width : PlayerContext.getIntProperty("mainPanel.width");
        return new Dimension(width, hidden ? 0 : PlayerContext.getIntProperty("toolbar.height"));
    }

    /** Disposes of the bar. */
    public void release() {
        dispose();
    }
}
