package com.zenvinor.cca.awt;

/**
 * The header bar of the main window (logo, title, help and exit buttons). The main panel loads it
 * by name and places it at the top.
 */
public class z extends HeaderBarAwt {

	/** Gives the focus to the help button (helper-14: Tab forward from the navigation bar). */
	public void focusHelp() {
		focusLastItem();
	}
}
