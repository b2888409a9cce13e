package com.zenvinor.shared.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Panel;

/**
 * Base of the player's main view panels. It carries the panel's background colour (a name in
 * the styles table, which the panels inside it fall back on) and answers the view calls that
 * every main view answers alike (focus, size, lock, toolbars, exit).
 */
public abstract class BasePanel extends Panel implements ViewComponent {
	private String backgroundColorName;
	private boolean locked;

	/**
	 * Sets the panel's background colour by its name in the styles table; null keeps the
	 * current colour and leaves the panels inside without a colour to fall back on.
	 */
	public void setBackgroundColorName(String name) {
		backgroundColorName = name;
		if (name != null) {
			setBackground(PlayerContext.getInstance().getColor(name));
		}
	}

	public String getBackgroundColor() {
		return backgroundColorName;
	}

	/** Empties the panel. Subclasses release their own parts first. */
	public void releaseResources() {
		removeAll();
	}

	/**
	 * The panel's content takes the focus: its first (forward) or last (backward) component that
	 * is shown, enabled and focusable. False when it has none.
	 */
	public boolean requestContainerFocus(boolean forward) {
		java.awt.Component target = findFocusable(this, forward);
		if (target == null) {
			return false;
		}
		target.requestFocus();
		return true;
	}

	static java.awt.Component findFocusable(java.awt.Container container, boolean forward) {
		int count = container.getComponentCount();
		for (int i = 0; i < count; i++) {
			java.awt.Component c = container.getComponent(forward ? i : count - 1 - i);
			if (!c.isVisible() || !c.isEnabled()) {
				continue;
			}
			if (c instanceof java.awt.Container && ((java.awt.Container) c).getComponentCount() > 0) {
				java.awt.Component found = findFocusable((java.awt.Container) c, forward);
				if (found != null) {
					return found;
				}
			} else if (c.isFocusable()) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Paints without clearing first (as ContainerAwt does): the panels inside paint their own
	 * background, and a clear before each repaint of a bar shows it blank for a moment.
	 */
	public void update(java.awt.Graphics g) {
		paint(g);
	}

	public void repaintContent() {
		repaint();
	}

	/** The panel takes the size and lays its parts out again. */
	public void setViewSize(int width, int height) {
		setSize(width, height);
		validate();
	}

	public void activate() {
		setVisible(true);
	}

	public void deactivate() {
		setVisible(false);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isReady() {
		return !locked;
	}

	/** Lays the panel out again and repaints it. */
	public void reload() {
		invalidate();
		validate();
		repaint();
	}

	public void reset() {
		locked = false;
	}

	/**
	 * The toolbars the panel shows whose content is mirrored on the host page (JsBridge), in the
	 * order they stand in the panel: the first; null when it shows none.
	 */
	public JsBridge getToolbar() {
		return findBridge(this, new int[] {0});
	}

	/** The second of those toolbars; null when the panel shows fewer. */
	public JsBridge getSecondaryToolbar() {
		return findBridge(this, new int[] {1});
	}

	/** The bridge after skip[0] others, counting down skip[0] on each one passed. */
	private static JsBridge findBridge(java.awt.Container container, int[] skip) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			java.awt.Component c = container.getComponent(i);
			if (c instanceof JsBridge) {
				if (skip[0] == 0) {
					return (JsBridge) c;
				}
				skip[0]--;
			} else if (c instanceof java.awt.Container) {
				JsBridge found = findBridge((java.awt.Container) c, skip);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The exit: the player is closed and everything it holds is freed, on the event
	 * thread, so that no paint or input of the panels runs while they are taken down.
	 */
	public void cleanup() {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				PlayerContext player = PlayerContext.getCurrent();
				if (player != null) {
					player.closePlayer();
				}
			}
		});
	}
}
