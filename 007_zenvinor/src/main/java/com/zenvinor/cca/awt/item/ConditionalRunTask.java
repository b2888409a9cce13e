/*
 * Runs the wrapped item's action through DeferredButtonItem.performAction only when the item
 * reports ready; otherwise run returns without doing anything.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.UiTask;

class ConditionalRunTask extends UiTask {
    private final DeferredButtonItem item;

    public void run() {
        if (!item.isReady())
            return;
        else {
            DeferredButtonItem.performAction(item);
            return;
        }
    }

    public ConditionalRunTask(DeferredButtonItem deferredItem) {
        item = deferredItem;
    }
}
