package com.zenvinor.shared.awt;

/**
 * A bar of the main window that holds the player's controls (the toolbars above and below the
 * content). The main panel hands its bars to the navigation controller and disposes of them.
 */
public interface ComponentHolder {
	/** Releases the bar and everything it holds. */
	public void dispose();

	/** The bar's Next button, or null. */
	public com.zenvinor.shared.awt.item.FocusableItem getNextButton();

	/** The bar's Previous button, or null. */
	public com.zenvinor.shared.awt.item.FocusableItem getPrevButton();

	/** Same signature as Component.getPreferredSize: the bar's height sizes the strip that holds it. */
	public java.awt.Dimension getPreferredSize();
}
