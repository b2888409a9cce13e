/*
 * Action listener that calls ok on the container and then dismiss; if ok throws, dismiss is
 * skipped.
 */
package com.zenvinor.legacy.awt.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener
    implements ActionListener {

        private final m container;

    OkActionListener( m container ) {
        this.container = container;
    }

    public void actionPerformed( ActionEvent action ) {
        container.ok();
        container.dismiss();
    }
}
