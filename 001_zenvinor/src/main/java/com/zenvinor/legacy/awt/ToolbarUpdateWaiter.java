/*
 * Asks the owner's updater for a toolbar update, then polls the shared monitor flag every 100 ms
 * until the update arrives or the counter runs out, printing a warning on timeout.
 */
package com.zenvinor.legacy.awt;

class ToolbarUpdateWaiter implements Runnable {
    private final ContentToolbar owner;

    public void run() {
        // Clearing the flag before the request means only an update received after this call ends
        // the wait.
        ToolbarUpdateMonitor.setUpdateReceived(false);
        ContentToolbar.getUpdater(owner).requestUpdate(ContentToolbar.getState(owner));
        // wait up to about a minute for the update to arrive
        int counter = 600;
        while (!ToolbarUpdateMonitor.isUpdateReceived() && counter >= 0) {
            counter--;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        if (counter <= 0 && !ToolbarUpdateMonitor.isUpdateReceived()) {
            System.out.println(
                "WARNING: E3ContentToolbar: timed out waiting for toolbar update command from UAE");
        }
    }

    ToolbarUpdateWaiter(ContentToolbar owner) {
        this.owner = owner;
    }
}
