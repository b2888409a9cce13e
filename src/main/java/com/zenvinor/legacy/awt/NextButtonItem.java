/*
 * Next-page button. A click that passes actionPerformed's enabled and lock checks hands the button
 * to ActionRunner, whose run stops and clears the controller and then moves on according to the
 * navigation state code. Online outside preview at code 0, moving on goes through a page script or
 * a course command; otherwise the navigator finishes a test, starts one or advances. update sets
 * tooltip, enabling and visibility from the same code, the page's assessment rules and the visit
 * counts, while keyPressed routes Tab and Shift+Tab focus.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerNavigator;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.FocusHelper;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ComponentRegistry;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class NextButtonItem extends ButtonBase implements Runnable, KeyListener,
		java.awt.event.ActionListener {
	/**
	 * Focus events are dropped while a TestPanel is the focused widget, so the button's focus
	 * handling does not run then.
	 */
	public void processFocusEvent(FocusEvent e) {
		if ((Object) FocusableWidget.getFocused() instanceof TestPanel) {
			return;
		} else {
			super.processFocusEvent(e);
		}
	}

	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		int modifiers = e.getModifiers();
		String modifiersText = "modifiers = " + modifiers;

		if (KeyEvent.getKeyModifiersText(modifiers).length() > 0) {
			modifiersText += " (" + KeyEvent.getKeyModifiersText(modifiers)
					+ ")";
		} else {
			modifiersText += " (no modifiers)";
		}
		String codeText = "key code = " + key + " (" + KeyEvent.getKeyText(key)
				+ ")";
		// With a ready page, keys count only while this button holds focus: Shift+Tab, even with
		// further modifiers, moves the page on, and plain Tab moves focus on unless animations are
		// suspended. Without a ready page, the focus check is skipped.
		Page page = NavigationState.getInstance().getPage();
		if (page != null && page.isReady()) {
			FocusableWidget f = FocusableWidget.getFocused();
			if (f != null && f.equals(this)) {
				if (key == KeyEvent.VK_TAB && (modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
					NavigationState.getInstance().getPage().moveNext();
				} else if (key == KeyEvent.VK_TAB && modifiers == 0 && !AnimationFlags.suspended) {
					FocusManager.getInstance().focusNext();
				}
			}
		} else {
			if (key == KeyEvent.VK_TAB && modifiers == 0 && !AnimationFlags.suspended) {
				FocusManager.getInstance().focusNext();

			} else if (key == KeyEvent.VK_TAB
					&& (modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK && !AnimationFlags.suspended) {
				// Shift+Tab focuses the page when it has a focusable component. Otherwise, at code
				// 5 the first focusable component of the controller's current page gets focus, and
				// at other codes the header panel is refreshed.
				Page p = NavigationState.getInstance().getPage();
				Component f = FocusHelper.findFocusable(p);
				if (f != null) {
					FocusManager.getInstance().focusPage(p,
							false);
				} else {
					NavigationState.getInstance();
					if (NavigationState.getStateCode() == 5) {
						Page testpage = PlayerController.getInstance()
								.getCurrentPage();
						f = FocusHelper.findFocusable(testpage);
						if (f != null) {
							f.requestFocus();
						}
					} else {
						HeaderPanel.getInstance().refresh();
					}
				}

			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	PlayerNavigator navigator = null;

	PlayerController controller;

	/**
	 * The controller is stopped, halted and cleared before any navigation, on both the online path
	 * and the navigator path.
	 */
	public void run() {
		controller.stop();
		controller.halt();
		controller.clearState();

		// Online outside preview, code 0 bypasses the navigator: current item types 11, 15 and 18
		// run a page script, and other items send the course title followed by forward as a
		// command.
		if (AppSettings.getInstance().isOnline()
				&& !(AppSettings.getInstance().isPreview())) {
			navigator.getState();

			if (NavigationState.getStateCode() == 0) {
				NavigationAudioController.getInstance().setClip(null);

				TopicState current = NavigationState.getInstance()
						.getCurrentItem();

				if (current != null
						&& (current.getType() == 11
								|| current.getType() == 15 || current
								.getType() == 18)) {
					PlayerContext.getInstance()
							.executeScript("e3moveToNextPage");

				} else {
					PlayerContext.getInstance().sendCommand(
							controller.getCourse().getTitle()
									+ "forward");
				}

				// Waits 500 ms before checking the page; an interruption ends the wait early and
				// is ignored. With auto advance, a ready and visible page is then completed unless
				// the state code has become 4.
				try {
					Thread.sleep(500);
				} catch (Exception e) {

				}

				if (AppSettings.getInstance().isAutoAdvance()
						&& AppSettings.getInstance().isOnline()) {
					Page current_page = NavigationState.getInstance()
							.getPage();

					if (current_page != null && current_page.isReady()
							&& current_page.isVisible() == true) {
						NavigationState.getInstance();
						if (NavigationState.getStateCode() != 4) {
							current_page.complete();
						}
					}
				}

				return;
			}
		}

		// The code is read right after each navigator.getState() call: 6 finishes the test, 5
		// starts it, and any other code advances.
		navigator.getState();
		if (NavigationState.getStateCode() == 6) {
			navigator.finishTest();

		} else {
			navigator.getState();
			if (NavigationState.getStateCode() == 5) {
				navigator.startTest();

			} else {
				navigator.advance();
			}
		}
	}

	/**
	 * A disabled button, a locked UI or an open modal dialog drops the click silently.
	 */
	public void actionPerformed(ActionEvent e) {
		if (this.isEnabled()) {
			if (!AwtFlags.uiLocked && !AwtFlags.modalDialogActive) {
				((PlaybackState) ActionRunner.start(this)).play();
			}
		}
	}

	/**
	 * Checks run in order and the first that applies wins: the hidden setting, then code 5, then
	 * code 3, then the code 4 flags, then codes 8 and 9 while online, and finally the page rules.
	 */
	public void update(NavigationState state) {
		if (NavigationState.getStateCode() == 5) {
			this.setToolTip(PlayerContext.getString(
					"M_BeginTestButtonToolTip"));

		} else {
			this.setToolTip(PlayerContext.getString(
					"M_GotoNextButtonToolTip"));
		}

		if (AppSettings.getInstance().isHidden()) {
			this.setEnabled(false);
			this.setVisible(false);

		} else if (NavigationState.getStateCode() == 5) {
			this.setEnabled(true);
			this.setVisible(true);

		} else if (NavigationState.getStateCode() == 3) {
			this.setEnabled(false);
			this.setVisible(false);

			if (this.getTipWindow() != null) {
				this.getTipWindow().setVisible(false);
			}

		} else {
			// At code 4, a set Test Status flag hides the button. Next, the End of Playback flags
			// for course, lesson and topic are checked, each after a fresh navigator state and
			// controller refresh, and any set flag leaves the button visible but disabled. Then a
			// Topic Transition flag on the passed state enables it. Only if none of these apply
			// does code 4 fall through.
			if (NavigationState.getStateCode() == 4) {
				NavigationState checkState = navigator.getState();

				controller.refresh();

				if (checkState.getFlag("Test Status", false)) {
					this.setEnabled(false);
					this.setVisible(false);

					return;
				}
			}

			if (NavigationState.getStateCode() == 4) {
				NavigationState checkState = navigator.getState();

				controller.refresh();

				if (checkState.getFlag("End of Playback - Course", true)) {
					this.setEnabled(false);
					this.setVisible(true);

					return;
				} else {
					checkState = navigator.getState();
					controller.refresh();

					if (checkState.getFlag("End of Playback - Lesson", true)) {
						this.setEnabled(false);
						this.setVisible(true);

						return;
					} else {
						checkState = navigator.getState();
						controller.refresh();

						if (checkState.getFlag("End of Playback - Topic", true)) {
							this.setEnabled(false);
							this.setVisible(true);

							return;
						}
					}
				}
			}

			if (NavigationState.getStateCode() == 4) {
				PlayerController.getInstance().refresh();
				if (state.getFlag("Topic Transition", true)) {
					this.setEnabled(true);
					this.setVisible(true);

					return;
				}
			}

			if ((NavigationState.getStateCode() == 9 || NavigationState
					.getStateCode() == 8)
					&& AppSettings.getInstance().isOnline()) {
				this.setEnabled(false);
				this.setVisible(false);

			} else {
				// Starts enabled and visible, and the branches below only narrow this. A state
				// matching none of them, for example total count 10 with current index 10, keeps
				// the button enabled.
				this.setVisible(true);
				this.setEnabled(true);

				// At code 6 the button shows only when the controller can advance. Outside
				// assessments, a final page follows isAllowed, and a visited count equal to the
				// course's topic count disables the button. While the total count exceeds the
				// current index, a non-navigable page at code 0 disables it unless previewing.
				if (NavigationState.getStateCode() == 6) {

					if (controller.canAdvance()) {
						this.setEnabled(true);
						this.setVisible(true);
					} else {
						this.setEnabled(false);
						this.setVisible(false);
					}
				} else if (state.isAssessment()) {
					// The AssessmentItem cast runs only after isAssessmentPage() is true. Timed
					// pages enable once time is up, locked pages once completed, and final pages
					// per isAllowed.
					if ((state.getPage())
							.isAssessmentPage()
							&& (state
									.getPage()).getAttemptCount() == 1) {
						this.setEnabled(true);

					} else if (state.getPage().isTimed() == true) {
						if (!state.getPage().isTimeUp()) {
							this.setEnabled(false);

						} else {
							this.setEnabled(true);
						}

					} else if (state.getPage().isLocked() == true) {
						if (state.getPage().isCompleted()) {
							this.setEnabled(true);

						} else {
							this.setEnabled(false);
						}

					} else if (state.isFinal()) {
						if (state.isAllowed()) {
							this.setEnabled(true);

						} else {
							this.setEnabled(false);
						}

					} else {
						this.setEnabled(false);
					}

				} else if (state.isFinal()) {
					if (state.isAllowed()) {
						this.setEnabled(true);

					} else {
						this.setEnabled(false);
					}

				} else if (state.getCourse().getTopics().length == state
						.getVisitedCount()) {
					this.setEnabled(false);

				} else if (state.getTotalCount() > state.getCurrentIndex()) {
					navigator.getState();

					if (NavigationState.getStateCode() == 0
							&& navigator.getState().getPage().isNavigable() == false
							&& !(AppSettings.getInstance().isPreview())) {
						this.setEnabled(false);

					} else {
						this.setEnabled(true);
					}
				}
			}
		}
	}

	/**
	 * Stores the navigator and controller that run and update rely on; this constructor adds no
	 * listeners itself.
	 */
	public NextButtonItem(String name, ActionListener listener, String text,
			boolean in_menu, PlayerNavigator nav, PlayerController controller) {
		super(name, listener, text, in_menu);

		this.navigator = nav;

		this.controller = controller;
	}

	/**
	 * Builds the standard next-page button, which listens to its own keys and actions and is
	 * registered with ComponentRegistry.
	 */
	public NextButtonItem(PlayerNavigator nav, PlayerController controller) {
		this("GotoNextButton", null, "Next Page", true, nav, controller);

		this.setMnemonic(39, false, false, true);
		this.addKeyListener(this);
		this.addListener(this);
		ComponentRegistry.register(this);
	}

}
