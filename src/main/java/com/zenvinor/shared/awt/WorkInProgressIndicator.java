/*
 * Shows and hides an activity indicator for one container and drives its animation through a
 * single thread shared by every instance. The constructor stores the container and a FocusRegistry
 * in the static navBarManager; startIndicatorThread then creates an IndicatorTask for the primary
 * and secondary bar scrollers, or resumes the existing task. showIndicator promotes
 * pendingIndicator to currentIndicator and hands it to the container, hideIndicator takes it back
 * and hides it, and paintIndicators draws whichever items are set. resetIndicators clears the
 * references, including the shared navBarManager, so the thread cannot be started again until a
 * new instance sets it.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.cca.awt.DisplayItem;
import com.zenvinor.shared.awt.item.IndicatorItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.CaretController;

import java.awt.Graphics;

/**
 * Manages the visual indicator of activity in the panel or scroller it
 * belongs to. The indicator itself is driven by a shared task thread.
 */

public abstract class WorkInProgressIndicator implements WorkIndicator {

	// the panel or scroller the indicator belongs to
	protected FocusManager container;
	public IndicatorItem pendingIndicator;
	public IndicatorItem currentIndicator;
	protected abstract void setTaskName(String name);
	public DisplayItem wipItem;
	public boolean disableAnimation = false;
	public static Thread taskThread;
	public static IndicatorTask indicatorTask;

	/**
	 * Static and overwritten by each constructor, so the latest instance's registry decides where
	 * the shared task attaches and which container may show its indicator.
	 */
	protected static FocusRegistry navBarManager;
	public static boolean enabled = true;

	protected WorkInProgressIndicator() {
		currentIndicator = null;
		pendingIndicator = null;
		wipItem = null;

		setTaskName("Wip");
	}

	/**
	 * After terminate the references are nulled, so the next startIndicatorThread builds a fresh
	 * task and thread.
	 */
	public static void stopIndicatorThread() {

		if (indicatorTask != null) {
                        ((CaretController)indicatorTask).terminate();
			indicatorTask = null;
			taskThread = null;
		}
	}

	public static synchronized void refreshIndicator() {
		CaretController.notifyTask(indicatorTask);
	}

	/**
	 * Nothing happens when disabled, when navBarManager is unset, or when neither bar has a
	 * scroller; the first successful call starts a minimum-priority thread and waits for it before
	 * resuming, and later calls only resume.
	 */
	public static synchronized void startIndicatorThread() {

		if (enabled) {

			if (navBarManager == null) {
				if (AppSettings.getInstance().getBoolean("DEBUG")) {

					System.out.println("can't start indicator thread until navBarMgr is set in GenericWorkInProgress");

				}
			}

			if ((navBarManager == null)
					|| ((navBarManager.getPrimaryBar().getScroller() == null) && (navBarManager.getSecondaryBar().getScroller() == null))) {

				// nothing to attach the indicator to
			} else {
				if (indicatorTask == null) {
					indicatorTask = new IndicatorTask(navBarManager.getPrimaryBar().getScroller(), navBarManager.getSecondaryBar().getScroller());

					taskThread = new Thread(indicatorTask, "__WIP_TASK");
					taskThread.setPriority(Thread.MIN_PRIORITY);
					taskThread.start();
					((CaretController)indicatorTask).awaitStart();
					indicatorTask.resume();

				} else {
					indicatorTask.resume();
				}
			}
		}
	}

	private void dumpThreads(String where) {
		System.out.println(where);

		Thread[] all = new Thread[Thread.activeCount()];

		int t = Thread.enumerate(all);

		// now dump all active threads
		for (int i = 0; i < t; i++) {
			System.out.println("    Thread List [" + i + "] = " + all[i].getName());
		}
	}

	public void hideIndicator() 
	{
		container.setIndicator(null);
		
		if (wipItem != null) 
		{
			wipItem.setVisible(false);
		}
		if (currentIndicator != null) 
		{
			((DisplayItem) currentIndicator).setVisible(false);
			
			if (currentIndicator.getScrollBar() != null) 
			{ // may be null for navigation bars without a scroll bar
				currentIndicator.getScrollBar().hideItems(); // hide its composite items
				
				// Marks the scroll bar changed only on platforms needing a scroll refresh, and
				// only when the player needs a repaint or runs in reduced mode.
				if (AppSettings.requiresScrollRefresh() && (PlayerContext.getPlayer().needsRepaint() || AppSettings.getInstance().isReducedMode()))
				{
					currentIndicator.getScrollBar().markChanged(); // set scroll's change state
				}
			}
		}
	}
	

	public void detachIndicator() 
	{
		container.removeIndicator(currentIndicator);
	}

	public synchronized void resetIndicators() {

		currentIndicator = null;

		pendingIndicator = null;
		wipItem = null;
		navBarManager = null;

	}

	/**
	 * With animation disabled the current indicator is left as it was; otherwise the pending one
	 * replaces it and becomes visible only if the registry's active container is this one.
	 */
	public void activatePending() {
		
		if (!disableAnimation) 
		{
			currentIndicator = pendingIndicator;
			
			if (currentIndicator != null && !((DisplayItem) currentIndicator).isVisible()) {
				
				// Shown only when navBarManager is set and this container is the active
				// one.
				if (navBarManager != null && navBarManager.getActiveContainer() == container) 
				{
					((DisplayItem) currentIndicator).setVisible(true);
				}
			}
		}
	}

	public void showIndicator() 
	{
		if (!AppSettings.getInstance().isIndicatorDisabled())
		{
			activatePending();

			if (wipItem != null) 
			{
				wipItem.setVisible(true);
			}
			
			// hand the current indicator to the container
			
			container.setIndicator(currentIndicator);
		}
	}

	public void paintIndicators(Graphics g) 
	{
                
		if (currentIndicator != null) 
		{
			((DisplayItem) currentIndicator).paint(g);
		}
		
		if (wipItem != null) 
		{
			wipItem.paint(g);
		}
	}

	public DisplayItem getWipItem() {

		return wipItem;
	}
        
        public WorkInProgressIndicator(FocusRegistry g, FocusManager container) {
            
		currentIndicator = null;
		pendingIndicator = null;
		wipItem = null;
		
		// Read once here, so later changes to DISABLE_ANIMATION do not affect this instance.
		disableAnimation = AppSettings.getInstance().getBoolean("DISABLE_ANIMATION");
                
		WorkInProgressIndicator.navBarManager = g;
		this.container = container;


	}
        

}
