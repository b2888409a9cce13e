package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.JsBridge;

import java.awt.Component;

/**
 * The content toolbar manager's panel (loaded by name): the toolbar card panel, which shows the
 * standard content toolbar (the sim card) or the assessment toolbar in one place, under the page.
 */
public class yc extends ToolbarCardPanel {

    /** The main toolbar: the sim card, made on first request and shown. */
    public synchronized JsBridge getMainToolbar() {
        return this.showSimToolbar();
    }

    /**
     * The toolbar of the card on show when it is the sim card; null while the panel shows the
     * assessment toolbar, or nothing.
     */
    public JsBridge getActiveToolbar() {
        return (this.simToolbar != null && ((Component) this.simToolbar).isVisible() && this.isVisible()) ? (JsBridge) this.simToolbar : null;
    }

    /**
     * The toolbar of the card on show: the assessment toolbar while the panel shows it, else the
     * sim card's toolbar (getActiveToolbar); null while the panel shows neither.
     */
    public Object getToolbar() {
        if (this.assessToolbar != null && this.assessToolbar.isVisible() && this.isVisible()) {
            return this.assessToolbar;
        }
        return this.getActiveToolbar();
    }

    /**
     * Whether the toolbar is one of the panel's cards. A toolbar made elsewhere, or null, is not.
     */
    public boolean isToolbarActive(JsBridge toolbar) {
        return toolbar instanceof com.zenvinor.shared.awt.Toolbar && this.isActiveToolbar((com.zenvinor.shared.awt.Toolbar) toolbar);
    }
}
