/*
 * Action listener that only calls dismiss on the container, without calling apply or ok first.
 */
package com.zenvinor.legacy.awt.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissActionListener
    implements ActionListener {

        private final m container;

    public DismissActionListener( m container ) {
        this.container = container;
    }

    public void actionPerformed( ActionEvent action ) {
        container.dismiss();
    }
}
