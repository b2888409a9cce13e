package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.PendingClip;
import com.zenvinor.cca.awt.item.TextItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Blocks user interaction with the UI while a task runs. Audio clips queued
 * while the UI is blocked are held back and the last of them is played once
 * the UI is unlocked.
 */
public class UiLockTask extends FocusRequester implements Runnable {

	/**
	 * Audio clips queued while the UI is blocked.
	 */
	protected static Vector pendingItems;

	/**
	 * Only the last audio clip queued is played; earlier clips and other items are dropped. The
	 * vector is always emptied.
	 */
	protected static void flushPending(Vector v) {
		if (v == null) return;

		PendingClip lastClip = null;
		Object o = null;
		// Blocking is cleared before the clip plays, so queueItem no longer holds clips back.
		FocusRequester.blocking = false;
		for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
			o = e.nextElement();
			if (AudioTypeChecker.isAudioClip(o)) {
				lastClip = (PendingClip) o;
			}
		}

		if (lastClip != null) {
			lastClip.play();
		}
		
		v.removeAllElements();
	}

	protected void onUnlock() {
		// Base unlock runs first, then pending audio, and finally the focused navigation item
		// loses its focus override.
		super.onUnlock();
		flushPending(UiLockTask.pendingItems);
		FocusableItem butt = ((AwtController)NavigationBar.getInstance()).getNavigationPanel().getFocusedItem();
		if (butt != null) {
			butt.setOverrideFocus(false);
		}
	}

	/** Queues an item; while the UI is blocked, audio clips are kept until it is unlocked.
	 * @param item Item to queue
	 * @return int 1 for a held back audio clip, otherwise the result of the base class
	 */
	public static int queueItem(Object item) {
		int result;
		// The base class always sees the item. A held audio clip overrides its result with 1.
		result = FocusRequester.queueItem(item);
		if (FocusRequester.blocking) {
			if (AudioTypeChecker.isAudioClip(item)) {
				result = 1;
				// keep the clip until the UI is unlocked
				UiLockTask.pendingItems.addElement(item);
			}
		}
		return result;
	}

	/** Determines if user input blocking is allowed by this class.
	 * Returns true by default.
	 * @return boolean true if blocking is currently allowed
	 */
	protected boolean canBlock() {
		return true;
	}

	/**
	 * Makes the current page visible.
	 */
	protected void showCurrentPage() {
		CoursePlayer cp = (CoursePlayer)PlayerContext.getCurrent();
		Component comp = cp.getMainView().getActivePage();
		if (comp != null) {
			comp.setVisible(true);
		}
	}

	/**
	 * Asks if the current page is an HTML page.
	 * @return true if page is Html page
	 */
	protected boolean isHtmlPage() {
		boolean isHtmlPage = false;
		CoursePlayer player   = (CoursePlayer)PlayerContext.getCurrent();
		PageAwt currentPage   = player.getMainView().getActivePage();
		if (currentPage != null && currentPage.isPageHtml()) {
			isHtmlPage = true;
		}
		return isHtmlPage;
	}

	/**
	 * Restores the navigation, the accessible text and the visibility of the current page.
	 */
	protected void restorePage() {
		CoursePlayer cp = (CoursePlayer)PlayerContext.getCurrent();
		PageAwt currentPage = cp.getMainView().getActivePage();
		if (currentPage != null) {
			currentPage.setNavButtons(); 
			if (currentPage.getPageTextBuffer() != null) {
				try {
					TextItem titem = NavigationBar.getInstance().getCenterPanel().getPageLocationItem();
					StringBuffer sb = new StringBuffer();
					// The accessible text is stored with a leading space.
					sb.append(new StringBuffer().append(" ").append(titem.getAccessibleText()).toString());
					currentPage.getPageTextBuffer().setText(sb.toString());
				} catch (NullPointerException npe) {
					// no text item to take the text from
				}
			}
			((Component)currentPage).setVisible(true);
		}
	}

	/**
	 * Release a currently held lock
	*/
	public void releaseLock() {
		NavigationBar.getInstance().getInputBlocker().unblock();
		((AwtController)NavigationBar.getInstance()).enableInput();
	}
	
	/**
	 * Created only by lockUiSafe, which keeps one shared instance.
	 */
	private UiLockTask() {
		running = false;
	}
	
	/** Blocks user input while the passed Runnable is executed.
	 * @param task A task to be run that should block user input
	 * @return the shared lock task
	 */
	public static UiLockTask lockUi(Runnable task) {
		// uiLocked is set before the task is queued. The unlock flags are cleared.
		AwtFlags.uiLocked = true;
		return lockUiSafe(task, false);
	}
	
	/** Runs the task on the shared lock task, creating it and its thread on first use.
	 * @param task A task to be run that should block user input
	 * @param spinsOnUnlock value for both unlock flags of the base class
	 * @return the shared lock task
	 */
	public static UiLockTask lockUiSafe(Runnable task, boolean spinsOnUnlock) {
		// Both flags are set on every call, including when the instance is reused.
		FocusRequester.spinsOnUnlock = spinsOnUnlock;
		FocusRequester.waitOnUnlock = spinsOnUnlock;
		
		// The first call creates the shared instance, all of the queues and the lock thread. Later
		// calls reuse them.
		if (FocusRequester.instance == null) { 
			FocusRequester.instance = new UiLockTask();
			FocusRequester.lockedItems   = new Vector();
			UiLockTask.pendingItems  = new Vector();
			FocusRequester.disabledItems    = new Vector();
			FocusRequester.queuedItems  = new Vector();
			FocusRequester.focusItems   = new Vector();
			FocusRequester.blocking        = false;
			FocusRequester.lockThread = new Thread(FocusRequester.instance, "__LOCK_UI_TASK");
			FocusRequester.lockThread.start();
		}
		
		FocusRequester.instance.runTask(task);
		
		return (UiLockTask)FocusRequester.instance;
	}
	
	public static void unlockUi() {
		FocusRequester.unlockUi();
		// Pending clips are discarded here, not played.
		if (UiLockTask.pendingItems != null) {
			UiLockTask.pendingItems.removeAllElements();
			UiLockTask.pendingItems = null;
		}
	}

}
