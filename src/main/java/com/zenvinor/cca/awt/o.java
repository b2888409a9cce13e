package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;

/**
 * A navigation bar of the main window (the toolbars above and below the content). The main
 * panel loads it by name and hands it the player's navigation state.
 */
public class o extends NavBarAwt {
	public void setSession(PlayerState state) {
		setPlayer(state);
		state.setPageNavigation(this);
	}

	/**
	 * In the header area, whose layout is null, the bar places itself: below the
	 * header bar (headerBar.height), across the area's width, navBar.height high.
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

	/** Whether the bar's transcript button (video and audio modes) is shown and can be used. */
	public boolean isTranscriptEnabled() {
		com.zenvinor.cca.awt.container.NavigationLeftPanel left = (com.zenvinor.cca.awt.container.NavigationLeftPanel)getLeftPanel();
		java.awt.Component button = left == null ? null : left.getTranscriptButton();
		return button != null && button.isVisible() && button.isEnabled();
	}

	private void place(java.awt.Container area) {
		int width = area.getWidth() > 0 ? area.getWidth() : com.zenvinor.shared.player.PlayerContext.getInt("mainPanel.width");
		setBounds(0, com.zenvinor.shared.player.PlayerContext.getInt("headerBar.height"), width,
			com.zenvinor.shared.player.PlayerContext.getInt("navBar.height"));
		validate();
	}
}
