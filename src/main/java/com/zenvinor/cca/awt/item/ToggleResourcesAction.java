/*
 * Toggles the controller's resources and refreshes the display. If there is a current page,
 * captions are turned off when that page has none, and the page is told that a dialog opened.
 * Finally the button state is refreshed from its selection.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.PageAwt;

class ToggleResourcesAction implements Runnable {
    private final ToggleResourcesButtonItem button;

    public void run() {
        button.controller.toggleResources();
        button.controller.refreshDisplay();

        PageAwt page = button.controller.getCurrentPage();
        if (page != null) {
            if (!page.hasCaptions())
                button.controller.showCaptions(false);

            page.dialogOpened();
        }
        button.refreshState(button.isSelected());
    }

    ToggleResourcesAction(ToggleResourcesButtonItem toggleresourcesbuttonitem) {
         button = toggleresourcesbuttonitem;
    }
}
