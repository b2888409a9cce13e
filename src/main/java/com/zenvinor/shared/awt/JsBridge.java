package com.zenvinor.shared.awt;

/**
 * A holder whose content is mirrored on the host page (text or audio holder, toolbar). The main
 * panel refreshes it when the page text changes and disposes of it when the panel goes.
 */
public interface JsBridge {
	/** Shows the holder's current content again. */
	public void refresh();

	/** Releases the holder. */
	public void dispose();

	/**
	 * The path of the holder's object in the host page's script, ending in ".": a
	 * script call is this path and the function's name.
	 */
	public String getScriptPrefix();
}
