package com.zenvinor.shared.awt;

/**
 * A panel that shows one view of the player. The panels inside it ask it for its background
 * colour when they have none of their own.
 */
public interface ViewComponent {
	/**
	 * @return the name of the view's background colour in the styles table, or null
	 */
	public String getBackgroundColor();
}
