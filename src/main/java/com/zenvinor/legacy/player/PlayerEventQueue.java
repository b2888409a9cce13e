/*
 * Replaces the AWT event queue so that a Ctrl+double-click anywhere in the player opens the
 * version dialog for the controller's course.
 */
package com.zenvinor.legacy.player;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

public class PlayerEventQueue extends EventQueue {

	private PlayerController controller;

	public PlayerEventQueue(PlayerController controller) {
		this.controller = controller;
	}

	protected void dispatchEvent(AWTEvent e) {
		if (e instanceof MouseEvent) {
			MouseEvent me = (MouseEvent)e;
			if (me.getID() == MouseEvent.MOUSE_CLICKED && me.isControlDown() && me.getClickCount() == 2) {
				VersionInfoDialog.showVersionInfo(controller.getCourse(), controller.getContainer());
			}
		}

		// Every event, including the triggering click, is still dispatched normally afterwards.
		super.dispatchEvent(e);
	}

}
