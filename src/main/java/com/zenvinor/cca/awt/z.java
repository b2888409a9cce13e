package com.zenvinor.cca.awt;

/**
 * The header bar of the main window (logo, title, help and exit buttons). The main panel loads it
 * by name and places it at the top.
 */
public class z extends HeaderBarAwt {

	/**
	 * In the header area, whose layout is null, the bar places itself as the navigation bar `o`
	 * does: at the top of the area, across its width, headerBar.height high.
	 */
	public void addNotify() {
		super.addNotify();
		final java.awt.Container area = getParent();
		if (area.getLayout() == null) {
			place(area);
			area.addComponentListener(new java.awt.event.ComponentAdapter() {
				public void componentResized(java.awt.event.ComponentEvent e) {
					place(area);
				}
			});
		}
	}

	private void place(java.awt.Container area) {
		int width = area.getWidth() > 0 ? area.getWidth() : com.zenvinor.shared.player.PlayerContext.getInt("mainPanel.width");
		setBounds(0, 0, width, com.zenvinor.shared.player.PlayerContext.getInt("headerBar.height"));
		validate();
	}

	/** Gives the focus to the help button (Tab forward from the navigation bar). */
	public void focusHelp() {
		focusLastItem();
	}
}
