package com.zenvinor.shared.awt;

/**
 * A bar of buttons that the toolbar manager makes and gives out (the navigation bar and the
 * secondary bar of the content window).
 */
public interface ControlBar {
	/** Hides every button of the bar. */
	public void hideButtons();

	/** Releases the bar and its buttons. */
	public void dispose();
}
