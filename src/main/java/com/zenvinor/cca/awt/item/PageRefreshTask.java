/*
 * Action handler that clears the focused item, waits until no animation is running, then starts
 * itself as a task whose run deactivates the owning ResourceListItem.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.awt.FocusRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRefreshTask implements Runnable, ActionListener {
	ResourceListItem owner;

	// Runnable interface method
	public void run() {
		owner.setActive(false);
	}

	public void actionPerformed(ActionEvent event) {
		// clear the current focus owner
		PageItemAwt.setCurrentlyFocusedItem(null);

		// Polls every 200 ms on the calling thread; interrupts are ignored and the wait continues.
		while (AnimationFlags.active) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}

		((AwtTask) TaskLauncher.launch(this, false)).start();
	}

	public PageRefreshTask(ResourceListItem list) {
		owner = list;
	}
}
