package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.JsBridge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

/**
 * The panel in which the content toolbar manager shows a toolbar of its own: the main toolbar,
 * made here on first request and shown over the panel's whole area.
 */
public class yc extends Container {

    private JsBridge mainToolbar;

    public synchronized JsBridge getMainToolbar() {
        if (this.mainToolbar == null) {
            this.mainToolbar = new vb();
            this.add((Component) this.mainToolbar, BorderLayout.CENTER);
        }
        return this.mainToolbar;
    }

    /**
     * The toolbar the panel shows, which is its main toolbar.
     */
    public JsBridge getActiveToolbar() {
        return this.getMainToolbar();
    }

    /**
     * Whether the toolbar is the one the panel shows. A toolbar made elsewhere, or null, is not.
     */
    public boolean isToolbarActive(JsBridge toolbar) {
        return toolbar != null && toolbar == this.mainToolbar;
    }

    public yc() {
        this.setLayout(new BorderLayout());
    }
}
