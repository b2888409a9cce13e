package com.zenvinor.cca.awt.container;

import java.awt.Rectangle;

/**
 * The content area of the main window: the page wrapper that shows the current page, its
 * background, its caption and, under the page, its toolbar. The main panel loads it by name.
 */
public class y extends PageWrapper {
	/**
	 * The area under the page holds the content toolbars' card panel (the content toolbar
	 * manager's panel), which is as high as a toolbar while the page on show uses a toolbar.
	 */
	public y() {
		addToBackground(((com.zenvinor.cca.player.CoursePlayer) com.zenvinor.shared.player.PlayerContext.getPlayer()).getToolbarManager().getManagerContainer());
	}

	/**
	 * Sets the colour the page box is filled with (a name in the styles table); null falls back
	 * on the main panel's colour.
	 */
	public void setBackgroundColorName(String name) {
		setBackgroundColorProperty(name);
	}

	/** Repaints the whole area at once. */
	public void clippedPaint() {
		clippedPaint(new Rectangle(0, 0, getBounds().width, getBounds().height));
	}

	/** The panel shown over the page (a panel of the bar: the learning points list), or null. */
	private ContainerAwt content;

	/**
	 * Shows the panel at the top of the area, over the page and as wide as the area, at its
	 * preferred height; null takes the panel on show away.
	 */
	public void setContent(ContainerAwt panel) {
		if (content != null) {
			content.setVisible(false);
			remove(content);
		}
		content = panel;
		if (panel != null) {
			add(panel, 0);
			panel.setBounds(0, 0, getBounds().width, panel.getPreferredHeight());
			panel.setVisible(true);
			panel.validate();
		}
		clippedPaint();
	}

	/** Gives the focus to the page on show (its first item), else to the area. */
	public void requestDefaultFocus() {
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof com.zenvinor.cca.awt.PageAwt) {
				((com.zenvinor.cca.awt.PageAwt) getComponent(i)).exitFocus();
				return;
			}
		}
		requestFocus();
	}
}
