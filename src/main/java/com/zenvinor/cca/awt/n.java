package com.zenvinor.cca.awt;

/**
 * The header panel inside the header bar (logo, title, custom header text, help and exit
 * buttons). The header bar loads it by name.
 */
public class n extends HeaderPanel {
	/** The panel is as high as the header bar; its button panel takes that height too. */
	public n() {
		attrHeight = com.zenvinor.shared.player.PlayerContext.getInt("headerBar.height");
	}
}
