/*
 * Runnable that, when run, fires a click on the container's button panel, re-applies that panel's
 * current selection to itself, then requests focus for it.
 */
package com.zenvinor.legacy.awt.settings;

class FocusRequestRunnable
    implements Runnable {

        private final m container;

    FocusRequestRunnable( m container ) {
        this.container = container;
    }

    public void run() {
        container.buttonPanel.buttonClicked();
        container.buttonPanel.setSelection( 
            container.buttonPanel.getSelection() );
        container.buttonPanel.requestFocus();

    }
}
