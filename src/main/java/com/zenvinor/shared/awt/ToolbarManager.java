package com.zenvinor.shared.awt;

/**
 * Makes and keeps the toolbars of the player's window, which the main panel shows and lets go.
 */
public interface ToolbarManager {
	/** The main toolbar, made on first request. */
	public JsBridge getMainToolbar();

	/** The standard content toolbar, made on first request. */
	public JsBridge getContentToolbar();

	/** The toolbar shown over the top of the window, made on first request. */
	public java.awt.Component getOverlayToolbar();

	/** Puts the toolbars back as they are when the window opens: no button shown. */
	public void resetWindow();

	/** Releases every toolbar made here. */
	public void release();
}
