/*
 * Resets the pane item's content pane first and then calls its reload.
 */
package com.zenvinor.cca.awt.item;

class ReloadTask implements Runnable {
    private final ContentPaneItem item;

    public void run() {
        item.contentPane.reset();
        item.reload();
    }

    ReloadTask(ContentPaneItem paneItem) {
        item = paneItem;
    }
}
