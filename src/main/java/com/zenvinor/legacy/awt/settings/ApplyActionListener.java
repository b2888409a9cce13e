/*
 * Action listener that calls apply on the container and then dismiss; if apply throws, dismiss is
 * not reached.
 */
package com.zenvinor.legacy.awt.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener
    implements ActionListener {

        private final m container;

    ApplyActionListener( m container ) {
        this.container = container;
    }

    public void actionPerformed( ActionEvent action ) {
        container.apply();
        container.dismiss();
    }
}
