/*
 * Handles Tab and Shift-Tab on one of the navigation bar's end items so keyboard focus leaves the
 * bar in the right direction. NavigationBar attaches one instance to the forward end item and one
 * to the backward end item, and turns off each item's own traversal keys so these presses reach
 * keyPressed. On HTML pages the listener acts only while its own item has focus: Tab from the
 * forward end goes into the page, and Shift-Tab from the backward end goes to the toolbar, the
 * overlay or the page. On other pages Tab goes to the help button. Each choice is written to the
 * DB_FOCUS log.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.awt.item.FocusableItem;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NavBarFocusListener extends KeyAdapter {

	private final NavigationBar navBar;

	/**
	 * True for the listener on the forward end item, false for the backward one; on HTML pages it
	 * selects which key leaves the bar through this listener.
	 */
	boolean forward;

	Component component;

	@Override
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		int mask = e.getModifiers();

		// Forward needs Tab with no modifier at all, while backward only checks the Shift bit. So
		// Ctrl+Shift+Tab counts as backward, and Ctrl+Tab is neither and does nothing.
		boolean tabAwayForward = (code == KeyEvent.VK_TAB && mask == 0);
		boolean tabAwayBackward = (code == KeyEvent.VK_TAB && (mask & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK);
		Component newItem = null;

		PageAwt page = ((CoursePlayer)PlayerContext.getPlayer()).getCourseFrame().getCurrentPage();
		
		if (page.isPageHtml()) {

			ScrollableItem item = PageItemAwt.getCurrentlyFocusedItem();

			// Compared by identity; keys are ignored while another item, or none, holds focus.
			if (item != null && item == this.component) {
				if (forward) {
					if (tabAwayForward) {

						ColorUtil.log(
								"FOCUS-OVERRIDE: Nav Bar Setting FORWARD to HTML from " + item.toString(), "DB_FOCUS");
						// Tab from the forward end passes focus into the HTML page.
						page.flashFocus();

					} else if (tabAwayBackward) {

						// findPrevious with 0 looks up the item before this one; the result goes
						// to the log.
						newItem = com.zenvinor.shared.awt.FocusTraversal
								.findPrevious(this.component, 0);

						if (null == newItem) {
							ColorUtil
									.log("FOCUS-OVERRIDE: Nav Bar Failed to find BACKWARD focus from "
											+ item.toString(), "DB_FOCUS");

						} else {
							ColorUtil
									.log("FOCUS-OVERRIDE: Nav Bar Setting BACKWARD from "
											+ item.toString()
											+ " to "
											+ newItem.toString(),
											"DB_FOCUS");

						}

					}

				} else {
					if (tabAwayBackward) {

						// Shift-Tab from the backward end tries these targets in order. First the
						// toolbar, when it is enabled, visible, has focusable items and the
						// overlay does not hold focus. Then the overlay, when it is shown. Then
						// the page.
						if (((CoursePlayer)PlayerContext.getPlayer()).getToolbar().isBarEnabled()
								&& ((CoursePlayer)PlayerContext.getPlayer()).getToolbar().isBarVisible()
								&& ((CoursePlayer)PlayerContext.getPlayer()).getToolbar()
										.hasFocusableItems()
								&& !((CoursePlayer)PlayerContext.getPlayer()).getCourseFrame()
										.getOverlay().isOverlayFocused()) {
							ColorUtil
									.log("FOCUS-OVERRIDE: Nav Bar Setting BACKWARD to Toolbar from "
											+ item.toString(), "DB_FOCUS");

							((CoursePlayer)PlayerContext.getPlayer()).getToolbar().takeFocus(
									false);

						} else if (((CoursePlayer)PlayerContext.getPlayer())
								.getCourseFrame().getOverlay().isOverlayShown()) {
							// When focusOverlay returns false, focus falls back to the page.
							if (((CoursePlayer)PlayerContext.getPlayer())
									.getCourseFrame().getOverlay().focusOverlay(false)) {
								ColorUtil
										.log("FOCUS-OVERRIDE: Nav Bar Setting BACKWARD to Overlay from "
												+ item.toString(), "DB_FOCUS");

							} else {
								ColorUtil
										.log("FOCUS-OVERRIDE: Nav Bar Setting BACKWARD to HTML from "
												+ item.toString(), "DB_FOCUS");
								// In Section 508 mode, a page whose attributes set transcripts
								// (default false) gets focus on its transcript instead of the
								// usual exit focus.
								if (AppSettings.getInstance()
										.getBoolean("SECTION_508_MODE")
										&& (
												(ContainerAwt)page
												).getAttributes()
												.getBoolean("transcripts",
														false)) {
									page.pageTranscriptFocus();
								} else {
									page.exitFocus();
								}
							}

						} else {
							ColorUtil
									.log("FOCUS-OVERRIDE: Nav Bar Setting BACKWARD to HTML from "
											+ item.toString(), "DB_FOCUS");
							page.exitFocus();
						}

					} else if (tabAwayForward) {
						newItem = com.zenvinor.shared.awt.FocusTraversal
								.findNext(this.component);

						if (null == newItem) {
							ColorUtil
									.log("FOCUS-OVERRIDE: Nav Bar Failed to find FORWARD focus from "
											+ item.toString(), "DB_FOCUS");

						} else {
							ColorUtil.log(
									"FOCUS-OVERRIDE: Nav Bar Setting FORWARD from "
											+ item.toString()
											+ " to "
											+ newItem.toString(), "DB_FOCUS");

						}
					}
				}
			}

		} else {
			// On non-HTML pages, Tab forward always moves to the help button, whichever end item
			// this is. The focused item may be null here; string concatenation logs it as "null".
			if (tabAwayForward) {
				ColorUtil
						.log("FOCUS-OVERRIDE: Nav Bar WARNING *** Setting FORWARD from "
								+ PageItemAwt.getCurrentlyFocusedItem()
								+ " to Help Button", "DB_FOCUS");

				((CoursePlayer)PlayerContext.getPlayer()).getCourseFrame().getHelpButton()
						.focusHelp();

			} else if (tabAwayBackward) {
				newItem = com.zenvinor.shared.awt.FocusTraversal.findPrevious(
						this.component, 0);

				if (null == newItem) {
					ColorUtil
							.log("FOCUS-OVERRIDE: Nav Bar WARNING *** Failed to find FORWARD focus from "
									+ PageItemAwt.getCurrentlyFocusedItem()
									, "DB_FOCUS");

				} else {
					ColorUtil
							.log("FOCUS-OVERRIDE: Nav Bar WARNING *** Setting FORWARD from "
									+ PageItemAwt.getCurrentlyFocusedItem()
									+ " to "
									+ newItem.toString(), "DB_FOCUS");

				}
			}
		}
	}

	/**
	 * The item is stored as an AWT Component, so every FocusableItem passed here must also be one.
	 */
	NavBarFocusListener(NavigationBar navigationBar, FocusableItem component,
			boolean forward) {
		navBar = navigationBar;
		this.component = (Component)component;
		this.forward = forward;
	}

}
