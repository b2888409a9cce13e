/*
 * Drives two navigation bar components as one: setDocked(true) makes the primary one active and
 * setDocked(false) the secondary, copying their shared state across on each switch. Setters that
 * affect both bars write to both so the hidden one stays in step, while queries read the active
 * one. While the primary bar is active, updateFocusListeners keeps NavBarFocusListener instances
 * on the end items it reports, and visibility, enabled and mode changes refresh them. The class
 * also places a button's tool container over the content area, locking the enabled Next and Back
 * buttons until it is detached, and writes Next/Back enablement into the player state.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.NavigationCenterPanel;
import com.zenvinor.cca.awt.container.NavigationLeftPanel;
import com.zenvinor.cca.awt.container.NavigationRightPanel;
import com.zenvinor.cca.io.courseinterface.CourseInterface2;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.NavigationControl;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Component;

/**
 * NavigationBar controls the navigation bar.
 * It switches between the bar's two components, so that they act as a unit,
 * and keeps the Tab focus listeners on the focusable items at its ends.
 */

public class NavigationBar extends com.zenvinor.shared.awt.AwtController
		implements NavigationControl {
	/**
	 * Starts true in the constructor; setNavEnabled and setNavState change it.
	 */
	protected boolean navEnabled;

	protected boolean htmlFocusEnabled = true;

	/**
	 * Built on first use by getInstance and dropped by resetInstance.
	 */
	protected static NavigationBar instance;

	/**
	 * Kept so the listener can be removed from the old forward item when the end item changes;
	 * backwardListener does the same for the other end.
	 */
	protected NavBarFocusListener forwardListener = null;

	protected NavBarFocusListener backwardListener = null;

	/**
	 * Moves each Tab listener to the primary bar's current end item when that item has changed; a
	 * null end item leaves the old listener in place. The new listener is attached before the old
	 * one is removed. Traversal keys are turned back on for the old item only when it is not also
	 * the other end, because one item can be both ends and its other listener still needs Tab.
	 */
	public void updateFocusListeners() {

		FocusableItem newForward = super.primaryComponent.getForwardFocusItem();
		if (newForward != null && newForward != super.forwardFocusItem) {
			NavBarFocusListener newListener = new NavBarFocusListener(this,
					newForward, true);
			newForward.addKeyListener(newListener);
			// Tab reaches the listener only while the item leaves focus traversal to its listeners.
			((Component)newForward).setFocusTraversalKeysEnabled(false);
			ColorUtil
					.log("FOCUS-LISTENER: Nav Bar Setting FORWARD focus listener to "
							+ newForward.toString(), "DB_FOCUS");
			ColorUtil.trackComponent((Component)newForward);

			if (super.forwardFocusItem != null) {
				super.forwardFocusItem.removeKeyListener(forwardListener);
				ColorUtil.untrackComponent((Component)super.forwardFocusItem);
				if (super.forwardFocusItem != super.backwardFocusItem) ((Component)super.forwardFocusItem).setFocusTraversalKeysEnabled(true);
			}
			super.forwardFocusItem = newForward;
			forwardListener = newListener;
		}

		FocusableItem newBack = super.primaryComponent.getBackwardFocusItem();
		if (newBack != null && newBack != super.backwardFocusItem) {
			NavBarFocusListener newListener = new NavBarFocusListener(this,
					newBack, false);
			newBack.addKeyListener(newListener);
			((Component)newBack).setFocusTraversalKeysEnabled(false);
			ColorUtil
					.log("FOCUS-LISTENER: Nav Bar Setting BACKWARD focus listener to "
							+ newBack.toString(), "DB_FOCUS");
			ColorUtil.trackComponent((Component)newBack);

			if (super.backwardFocusItem != null) {
				super.backwardFocusItem.removeKeyListener(backwardListener);
				ColorUtil.untrackComponent((Component)super.backwardFocusItem);
				if (super.backwardFocusItem != super.forwardFocusItem) ((Component)super.backwardFocusItem).setFocusTraversalKeysEnabled(true);
			}
			super.backwardFocusItem = newBack;
			backwardListener = newListener;
		}
	}

	public void setBarVisible(boolean visible) {
		super.setBarVisible(visible);

		// The listeners follow only the primary bar's items, so they are refreshed only while that
		// bar is in use.
		if (getActiveComponent() == super.primaryComponent) {
			updateFocusListeners();
		}
	}

	public void setBarEnabled(boolean enabled) {
		super.setBarEnabled(enabled);

		if (getActiveComponent() == super.primaryComponent) {
			updateFocusListeners();
		}
	}

	/**
	 * The next getInstance builds, and registers with the player, a fresh instance.
	 */
	public static void resetInstance() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}

	/**
	 * Force exit, overlay selection, active state, content visibility and kept focus are copied
	 * from the outgoing bar, and read before it is disabled. Kept focus moves only when focus
	 * keeping is enabled in the settings. A call that asks for the bar already in use switches
	 * nothing, but still sets the audio clip and, when docking, refreshes the listeners.
	 */
	public synchronized void setDocked(boolean dockNav) {
		if (dockNav && activeComponent != super.primaryComponent) {

			super.primaryComponent.setEnabled(true);

			super.primaryComponent.setForceExit(super.secondaryComponent.isForceExit());
			super.primaryComponent.setOverlaySelected(super.secondaryComponent.isOverlaySelected());
			super.primaryComponent.setActive(super.secondaryComponent.isActive());

			boolean navVisible = super.secondaryComponent.isContentVisible();

			boolean hasFocus = super.secondaryComponent.isFocusKept();
			super.secondaryComponent.setEnabled(false);

			activeComponent = super.primaryComponent;
			activeComponent.setEnabled(true);

			activeComponent.setContentVisible(navVisible);
			if (AppSettings.getInstance().isFocusKeepingEnabled()) {
				activeComponent.setFocusKept(hasFocus);	
			}


		} else if (!dockNav && activeComponent == super.primaryComponent) {

			super.secondaryComponent.setEnabled(true);

			super.secondaryComponent.setForceExit(super.primaryComponent.isForceExit());
			super.secondaryComponent.setActive(super.primaryComponent.isActive());
			super.secondaryComponent.setOverlaySelected(super.primaryComponent.isOverlaySelected());

			boolean toolbarVisible = super.primaryComponent.isContentVisible();
			boolean hasFocus = super.primaryComponent.isFocusKept();

			super.primaryComponent.setEnabled(false);

			activeComponent = super.secondaryComponent;
			activeComponent.setEnabled(true);
			activeComponent.setContentVisible(toolbarVisible);
			if (AppSettings.getInstance().isFocusKeepingEnabled()) {
				activeComponent.setFocusKept(hasFocus);

			}			
			
		}

		NavigationAudioController.getInstance().setClip(1);
		if (dockNav) {
			updateFocusListeners();
		}
	}

	public void showOverlay(boolean showOverlay, CourseInterface2 ci) {

		// Only a NavBarAwt can show the overlay; any other active component, or none, ignores the
		// call.
		if (getActiveComponent() != null && getActiveComponent() instanceof NavBarAwt) {
			((NavBarAwt) getActiveComponent()).showOverlay(showOverlay, ci);
		}
	}

	public boolean isNavEnabled() {
		return navEnabled;
	}

	public boolean isHtmlFocusEnabled() {
		return htmlFocusEnabled;
	}

	public void setHtmlFocusEnabled(boolean htmlFocusEnabled) {
		this.htmlFocusEnabled = htmlFocusEnabled;
	}

	public void setNavEnabled(boolean navEnabled) {
		this.navEnabled = navEnabled;
	}

	/**
	 * The second argument goes to htmlFocusEnabled.
	 */
	public void setNavState(boolean newNavEnabled, boolean disableTransitionComplete) {
		setNavEnabled(newNavEnabled);
		setHtmlFocusEnabled(disableTransitionComplete);
	}

	public void setMode(int mode) {
		getActiveComponent().setMode(mode);

		if (getActiveComponent() == super.primaryComponent) {
			updateFocusListeners();
		}
	}

	public void setBarsActive(boolean paint) {
		((NavBarAwt) super.primaryComponent).setActive(paint);
		((NavBarAwt) super.secondaryComponent).setActive(paint);
	}

	public void setOverlaySelected(boolean visible) {
		super.primaryComponent.setOverlaySelected(visible);
		super.secondaryComponent.setOverlaySelected(visible);
	}

	public boolean hasFocusedHelp() {
		return getActiveComponent().hasFocusedHelp();
	}

	public boolean isToolbarSelected() {
		return getActiveComponent().isToolbarSelected();
	}

	public boolean isForceExit() {
		return getActiveComponent().isForceExit();
	}

	public boolean isOverlaySelected() {
		return getActiveComponent().isOverlaySelected();
	}

	public void setItemsEnabled(boolean enabled) {
		super.primaryComponent.setItemsEnabled(enabled);
		super.secondaryComponent.setItemsEnabled(enabled);
	}

	public void setIndexed(boolean indexed) {
		super.primaryComponent.setIndexed(indexed);
		super.secondaryComponent.setIndexed(indexed);
	}

	public void setForceExit(boolean forceExit) {
		super.primaryComponent.setForceExit(forceExit);
		super.secondaryComponent.setForceExit(forceExit);
	}

	public void setFocusKept(boolean enable) {
		getActiveComponent().setFocusKept(enable);
	}

	public boolean isBackwardSelected() {
		return activeComponent == super.primaryComponent;
	}

	public void focusCurrentSide() {
		activeComponent.focusBar();
	}

	/**
	 * Returns null when no bar is active; a non-null active component must be a NavBarAwt.
	 */
	public NavigationRightPanel getRightPanel() {
		NavBarAwt bar = (NavBarAwt) getActiveComponent();

		if (bar != null) {
			return ((NavigationRightPanel) bar.getRightPanel());
		}

		return null;
	}

	public NavigationCenterPanel getCenterPanel() {
		NavBarAwt bar = (NavBarAwt) getActiveComponent();

		if (bar != null) {
			return ((NavigationCenterPanel) bar.getCenterPanel());
		}

		return null;
	}

	public NavigationLeftPanel getLeftPanel() {
		NavBarAwt bar = (NavBarAwt) getActiveComponent();

		if (bar != null) {
			return ((NavigationLeftPanel) bar.getLeftPanel());
		}

		return null;
	}

	/**
	 * Lays the bar out again, then disables its left and right controls while the overlay is shown
	 * (enable true) and enables them when it is hidden. It repaints all three panels so the change
	 * shows at once; a null bar is skipped.
	 */
	public void updateOverlayState(boolean enable, NavBarAwt container) {
		if (container != null) {
			container.layoutPanels();
			NavigationLeftPanel left = ((NavigationLeftPanel) container.getLeftPanel());
			NavigationRightPanel right = ((NavigationRightPanel) container
					.getRightPanel());
			left.setControlsEnabled(!enable);
			right.setControlsEnabled(!enable);
			((ContainerAwt) left).clippedPaint();
			container.getCenterPanel().clippedPaint();
			((ContainerAwt) right).clippedPaint();
		}
	}

	public void setOverlayShown(boolean showOverlay) {
		// Both bars are updated so the inactive one already matches when setDocked switches to it.
		updateOverlayState(showOverlay, (NavBarAwt) super.secondaryComponent);
		updateOverlayState(showOverlay, (NavBarAwt) super.primaryComponent);
	}

	public void focusPage() {	
		
		// Navigation mode 1 gives page focus to the primary bar and resets the secondary; any
		// other mode does the reverse.
		if (((CoursePlayer)PlayerContext.getPlayer()).getCourseFrame().getNavOptions().getNavMode() == 1) {
			((NavBarAwt) super.primaryComponent).focusPage();
			((NavBarAwt) super.secondaryComponent).resetFocus();
		} else {
			((NavBarAwt) super.secondaryComponent).focusPage();
			((NavBarAwt) super.primaryComponent).resetFocus();
		}
	}

	public void focusNavigation() {
		if (((CoursePlayer)PlayerContext.getPlayer()).getCourseFrame().getNavOptions().getNavMode() == 1) {
			((NavBarAwt) super.primaryComponent).focusNavigation();
		} else {
			((NavBarAwt) super.secondaryComponent).focusNavigation();
		}
	}

	public void updateNavigation() {
		((NavBarAwt) super.primaryComponent).updateNavigation();
		((NavBarAwt) super.secondaryComponent).updateNavigation();
	}

	public void refreshNavigation() {
		((NavBarAwt) super.primaryComponent).refreshNavigation();
		((NavBarAwt) super.secondaryComponent).refreshNavigation();
	}

	public void pageChanged(PageAwt page, boolean isResume) {
		((NavBarAwt) activeComponent).pageChanged(page, isResume);
	}

	/**
	 * Registers with the current player, so a player must exist before the first getInstance.
	 */
	public NavigationBar() {
		navEnabled = true;
		PlayerContext.getPlayer().register(this);
	}

	/** Video was switched off (or on): the video buttons of both bars show it, checked when it is off. */
	public void setVideoDisabled(boolean disabled) {
		NavigationRightPanel right = (NavigationRightPanel) ((NavBarAwt) super.primaryComponent).getRightPanel();
		if (right != null) right.setVideoButtonChecked(disabled);
		right = (NavigationRightPanel) ((NavBarAwt) super.secondaryComponent).getRightPanel();
		if (right != null) right.setVideoButtonChecked(disabled);
	}

	/** The panel of the bar in use, which holds the bar's buttons. */
	public com.zenvinor.cca.awt.container.NavHost getNavHost() {
		return (NavBarAwt) getNavigationPanel();
	}

	/** Blocks the user's input while a task holds the UI; UiLockTask unblocks it. */
	private final InputBlocker inputBlocker = new InputBlocker(this);

	public InputBlocker getInputBlocker() {
		return inputBlocker;
	}

	/** Whether Next works on the page on show; the bars show it at once (HtmlPage builds). */
	public void setNextEnabled(boolean enabled) {
		com.zenvinor.cca.player.PlayerState state = ((CoursePlayer) PlayerContext.getPlayer()).getPlayerState();
		// The value is stored in the player state first, and updateNavigation then redraws both
		// bars from it.
		state.setNextEnabled(enabled);
		updateNavigation();
	}

	/** Whether Back works on the page on show; the bars show it at once. */
	public void setPreviousEnabled(boolean enabled) {
		com.zenvinor.cca.player.PlayerState state = ((CoursePlayer) PlayerContext.getPlayer()).getPlayerState();
		// Next comes first in setButtonsEnabled, so the current Next value is passed back
		// unchanged and only Back changes.
		state.setButtonsEnabled(state.isNextEnabled(), enabled);
		updateNavigation();
	}

	/** The tool container attached to a button of the bar (the settings dialog), null while none is. */
	private ContainerAwt toolContainer;

	/** The lock buttons that attachToolContainer disabled, enabled again when it is detached. */
	private java.util.Vector lockedButtons = new java.util.Vector();

	/** The buttons that a tool container locks while it is attached: the bar's Next and Back. */
	public java.util.Vector getLockButtons() {
		// A new Vector each call; a bar without a Next or Back button yields fewer entries,
		// possibly none.
		java.util.Vector buttons = new java.util.Vector();
		NavBarAwt bar = (NavBarAwt) getNavigationPanel();
		if (bar.getNextButton() != null) buttons.addElement(bar.getNextButton());
		if (bar.getPrevButton() != null) buttons.addElement(bar.getPrevButton());
		return buttons;
	}

	/**
	 * Shows the button's tool container (the settings dialog, which the button's class gives:
	 * getSettingsDialog) under the bar's panel that holds the button, over the page, and disables
	 * the lock buttons that are enabled until it is detached.
	 */
	public void attachToolContainer(java.util.Vector lockButtons, com.zenvinor.cca.awt.item.zb button) {
		// Detaching first keeps at most one tool container shown, and re-enables the buttons an
		// earlier one locked before the new lock is applied.
		detachToolContainer();
		for (int i = 0; i < lockButtons.size(); i++) {
			Component b = (Component) lockButtons.elementAt(i);
			// Only buttons that are enabled now are disabled and recorded, so detaching never
			// enables a button that was already off.
			if (b.isEnabled()) {
				b.setEnabled(false);
				lockedButtons.addElement(b);
			}
		}
		java.awt.Container area = ((CoursePlayer) PlayerContext.getPlayer()).getMainView().getContentArea();
		// ComponentFactory invokes getSettingsDialog on the button's class with a null target,
		// giving the container to show.
		toolContainer = (ContainerAwt) ComponentFactory.invokeMethod(button.getClass(), null, "getSettingsDialog");
		int x = 0;
		// x becomes the left edge of the button's parent in the area's coordinates: the summed X
		// of the parent's ancestor chain minus that of the area's chain. Example: a parent chain
		// of 400+0+10 and an area chain of 0+10 give 400. With area width 600 and dialog width
		// 300, x is clamped to 300, and a dialog wider than the area lands at 0.
		for (Component c = ((Component) button).getParent(); c != null; c = c.getParent()) x += c.getX();
		for (Component c = area; c != null; c = c.getParent()) x -= c.getX();
		x = Math.max(0, Math.min(x, area.getWidth() - toolContainer.getPreferredWidth()));
		toolContainer.setBounds(x, 0, toolContainer.getPreferredWidth(), toolContainer.getPreferredHeight());
		// Index 0 puts the dialog first among the area's children, which AWT paints above the
		// others.
		area.add(toolContainer, 0);
		toolContainer.setVisible(true);
		toolContainer.validate();
		toolContainer.repaint();
	}

	/** Takes the tool container away from the page again and enables the lock buttons it disabled. */
	public void detachToolContainer() {
		if (toolContainer != null) {
			// A container with no parent is only hidden; the recorded buttons are enabled again in
			// either case.
			java.awt.Container area = toolContainer.getParent();
			toolContainer.setVisible(false);
			if (area != null) {
				area.remove(toolContainer);
				area.repaint();
			}
			toolContainer = null;
		}
		for (int i = 0; i < lockedButtons.size(); i++) {
			((Component) lockedButtons.elementAt(i)).setEnabled(true);
		}
		lockedButtons.removeAllElements();
	}

	public static NavigationBar getInstance() {
		if (instance == null) {
			instance = new NavigationBar();
		}
		return instance;
	}


}
