/*
 * Animated overlay placed at the right edge of the next button, shown or hidden from navigation
 * state codes and audio status events. It observes NavigationAudioController, so audio status
 * arrives in update(Observable, Object) and navigation changes arrive in update(NavigationState).
 * Both paths end in setIsAnimating, which shows the overlay only while the linked next button is
 * visible and actionable. setButtons links that button, clearReferences removes the observer, and
 * a press on the overlay fires the next button's action through its mouse listener.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.io.ResourceLoader;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Rectangle;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Observable;
import java.util.Observer;

public class AnimatedNextButtonItem extends PlayAnimatedItem implements
		Observer {
	String fileName;

	public boolean isFocusTraversable() {
		return false;
	}

	ButtonBase nextButton = null;

	boolean isAnimating = false;

	boolean isClipPlaying = false;

	/**
	 * Codes not listed change nothing. Code 3 clears only the playing flag and keeps the current
	 * visibility, and codes 0 and 10 show the overlay only when the audio clip is ready.
	 */
	private void setStatus(int state) {
		switch (state) {
		case 1:
			setIsAnimating(false);
			isClipPlaying = true;
			break;
		case 2:
		case 4:
			setIsAnimating(false);
			isClipPlaying = false;
			break;
		case 3:
			isClipPlaying = false;
			break;
		case 5:
			isClipPlaying = false;
			setIsAnimating(true);
			break;
		case 0:
		case 10:
			if (NavigationAudioController.getInstance()
					.isClipReady()) {
				setIsAnimating(true);
			} else {
				setIsAnimating(false);
			}
			isClipPlaying = false;
			break;
		}
	}

	/**
	 * Codes 5 and 6 try to show the overlay and code 3 hides it. Code 4 refreshes the controller
	 * and hides the overlay only when the Test Status flag is set; other codes leave it as it is.
	 */
	public void update(NavigationState state) {
		if (NavigationState.getStateCode() == 3) {
			setIsAnimating(false);

		} else if (NavigationState.getStateCode() == 6
				|| NavigationState.getStateCode() == 5) {
			setIsAnimating(true);

		} else if (NavigationState.getStateCode() == 4) {

			PlayerController.getInstance().refresh();

			if (state.getFlag("Test Status", false)) {
				setIsAnimating(false);

			} else {
				setIsAnimating(true);
			}
		}
	}

	/**
	 * Acts only on a StatusEvent while the parent is enabled. When audio is on and either the clip
	 * is ready or the reported state is not 0, the first event only marks a clip as playing: a
	 * state 2 event sets status 1 and hides the overlay, and the next state 2 event then clears
	 * the flag. Without a page, audio or enabled audio, the flag is cleared and the overlay is
	 * shown if possible.
	 */
	public void update(Observable o, Object arg) {
		if (arg instanceof StatusEvent
				&& this.getParent().isEnabled() == true) {
			if (NavigationState.getInstance().getPage() != null
					&& NavigationAudioController.getInstance().hasAudio()
					&& BaseAudioController.isAudioEnabled()) {

				int state = ((StatusEvent) arg).getState();

				if ((NavigationAudioController
						.getInstance()).isAudioOn()
						&& ((NavigationAudioController
								.getInstance()).isClipReady() || state != 0)) {

					if (!isClipPlaying) {
						setStatus(1);
					} else {
						setStatus(state);
					}

				} else {
					setStatus(state);
				}

			} else {
				isClipPlaying = false;

				setIsAnimating(true);
			}
		}
	}

	/**
	 * A true request still hides the overlay unless the next button is set, visible and
	 * actionable; before showing, the overlay moves to that button's right edge.
	 */
	private synchronized void setIsAnimating(boolean state) {
		isAnimating = state;

		if (isAnimating) {
			if (nextButton != null && nextButton.isVisible()
					&& nextButton.isActionable()) {
				setBoundsForActiveButton(nextButton);

				setVisible(true);

			} else {
				setVisible(false);
			}

		} else {
			setVisible(isAnimating);
		}
	}

	public AnimatedNextButtonItem(Rectangle bounds, String filename,
			boolean animated) throws IOException {
		this.fileName = filename;

		if (bounds != null) {
			this.setBounds(bounds);
		}

		setVisible(animated);

		// A failed resource load is swallowed here, which leaves resource unset.
		try {
			this.resource = ResourceLoader.load(filename);
		} catch (IOException e) {
		}

		((Observable) NavigationAudioController.getInstance()).addObserver(this);

		this.addMouseListener(new AnimatedNextButtonMouseListener(this));

		this.addMouseMotionListener(new HideOnMouseMoveListener(this));
	}

	public AnimatedNextButtonItem() throws IOException {
	}

	public static AnimatedNextButtonItem createAnimatedNextButtonItem(
			ButtonBase base) {
		AnimatedNextButtonItem animatedNextButtonItem = null;

		// Bounds come from four numeric PlayerContext strings, and Integer.parseInt throws
		// NumberFormatException if one is missing or not a number. The method returns null when
		// construction throws IOException.
		Rectangle bounds = new Rectangle(Integer.parseInt(PlayerContext
				.getInstance().getString("M_8x6GotoNextButton_X")),
				Integer.parseInt(PlayerContext.getInstance().getString(
						"M_8x6GotoNextButton_Y")), Integer
						.parseInt(PlayerContext.getInstance().getString(
								"M_8x6GotoNextButton_WIDTH")), Integer
						.parseInt(PlayerContext.getInstance().getString(
								"M_8x6GotoNextButton_HEIGHT")));

		String fileName = PlayerContext.getInstance().getString(
				"M_GotoNextButton_Anim_IMAGEON");

		try {
			animatedNextButtonItem = new AnimatedNextButtonItem(bounds,
					fileName, false);

			animatedNextButtonItem.setButtons(base);
		} catch (IOException e) {
		}

		return animatedNextButtonItem;
	}

	/**
	 * Right-aligns the overlay with the button and keeps its own y and size: a button at x 600
	 * that is 100 wide, with a 40-wide overlay, puts the overlay at x 660.
	 */
	public void setBoundsForActiveButton(ButtonBase base) {
		Rectangle nextButtonBounds = base.getBounds();

		int x = nextButtonBounds.x + nextButtonBounds.width
				- this.getBounds().width;
		int y = this.getBounds().y;
		int width = this.getBounds().width;
		int height = this.getBounds().height;

		this.setBounds(x, y, width, height);
	}

	/**
	 * Shows the overlay unless a clip is playing or no actionable next button is linked.
	 */
	public void nextButtonEnabled() {
		if (!isClipPlaying && nextButton != null && nextButton.isActionable()) {
			setIsAnimating(true);
		}
	}

	public void clearReferences() {
		super.clearReferences();

		((Observable) NavigationAudioController.getInstance()).deleteObserver(this);

		nextButton = null;

		fileName = null;
	}

	protected void loadResource() {
		try {
			// A malformed URL becomes an IOException that the outer catch swallows, so any failure
			// leaves resource and content unchanged.
			try {
				this.resource = ResourceLoader.load(fileName, false);
				if (this.resource != null) {
					this.refreshContent();
				}
			} catch (MalformedURLException e) {
				throw new IOException("can't open playerBase URL: "
						+ this.getName());
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Null is ignored. Each call adds another focus adapter and mouse adapter, so linking the same
	 * button twice registers both of them twice.
	 */
	public void setButtons(ButtonBase theNextButton) {
		if (theNextButton != null) {
			nextButton = theNextButton;

			nextButton.addFocusListener(new PopupFocusAdapter(this, nextButton));

			nextButton.addMouseListener(new PopupMouseAdapter(this, nextButton));
		}
	}

}
