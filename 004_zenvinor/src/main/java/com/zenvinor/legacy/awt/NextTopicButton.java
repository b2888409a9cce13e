/*
 * Button that moves to the next topic, laid out as optional left and right images around a
 * text-wide middle image. Each image is treated as four frames side by side, so one frame is a
 * quarter of its width. updateSize sets the widths, and paintImages draws each frame at those
 * offsets for the current buttonState. A click that passes actionPerformed's checks hands the
 * button to ActionRunner, whose run stops and clears the controller and refreshes its view; update
 * sets visibility and enabling from the navigation state.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.ActionGuard;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.awt.image.ScaledImage;
import com.zenvinor.shared.io.FontLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.RenderContext;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class NextTopicButton extends ButtonBase implements Runnable,
		ActionListener {

	PlayerController controller;

	private int textWidth;

	private int rightImageWidth;

	private int leftImageWidth;

	private ScaledImage rightImage;

	private ScaledImage leftImage = null;

	/**
	 * Measures the label text in the button font and widens the label and the button to fit. The
	 * middle image is rebuilt only when the measured width changes: text 80 wide with 50-wide side
	 * frames gives a button 180 wide and a middle strip 320 wide.
	 */
	private void updateSize() {
		if (label != null) {
			int textWidth = label.measureText(
					text,
					RenderContext.get(),
					FontLoader
							.getFont(((ButtonBase) this).getFontName()));

			label.resize(textWidth + label.padding * 2, label.getBounds().height,
					true);

			this.setSize(textWidth + leftImageWidth + rightImageWidth,
					this.getBounds().height);

			if (image != null && textWidth != this.textWidth) {
				this.textWidth = textWidth;
				// the middle image is a strip of four states, one per button state
				image = new ScaledImage(image);
				image.resizeTo(this.textWidth * 4, image.getHeight());
				image.scaleTo(image.getHeight(), this.textWidth);
			}
		}
	}

	/**
	 * Side images are optional, and a missing key or failed load leaves that side's width at 0 so
	 * layout and painting skip it. For example, a 200-pixel-wide left image gives leftImageWidth
	 * 50, scaled to the button height.
	 */
	private void loadImages(String prefix) {
		String file = PlayerContext.getString(
				"M_" + prefix + "_IMAGELEFT");

		if (file != null) {
			leftImage = ImageLoader.load(file);

			if (leftImage != null) {
				leftImageWidth = leftImage.getWidth() / 4;

				leftImage.scaleTo(this.getBounds().height, leftImageWidth);
			}
		}

		file = PlayerContext.getString(
				"M_" + prefix + "_IMAGERIGHT");

		if (file != null) {
			rightImage = ImageLoader.load(file);

			if (rightImage != null) {
				rightImageWidth = rightImage.getWidth() / 4;

				rightImage.scaleTo(this.getBounds().height, rightImageWidth);
			}
		}
	}

	/**
	 * The right frame is placed after the stored textWidth, which changes only while a middle
	 * image exists; without one, the right frame sits directly after the left frame.
	 */
	protected void paintImages(Graphics g, int x, int y) {
		if (this.isVisible()) {
			if (leftImage != null) {
				leftImage.draw(g, x, y, buttonState);
			}

			if (image != null) {
				image.draw(g, x + leftImageWidth, y, buttonState);
			}

			if (rightImage != null) {
				rightImage.draw(g, x + leftImageWidth + textWidth, y,
						buttonState);
			}
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(this.getBounds().width, this.getBounds().height);
	}

	/**
	 * Releases and nulls both side images after the superclass clean-up, so a later paint skips
	 * them.
	 */
	public void clearReferences() {
		super.clearReferences();

		if (leftImage != null) {
			leftImage.release();

			leftImage = null;
		}

		if (rightImage != null) {
			rightImage.release();

			rightImage = null;
		}
	}

	/**
	 * Work handed to ActionRunner by actionPerformed; it uses the controller field, which among
	 * the constructors only the no-argument one assigns.
	 */
	public void run() {
		controller.stop();
		controller.halt();
		controller.clearState();

		controller.view.refresh();
	}

	public void actionPerformed(ActionEvent e) {
		// While the controller reports status 100, a click counts only at navigation state code 4;
		// after that, a disabled button or a locked or busy ActionGuard drops the click silently.
		if ((PlayerController.getInstance()).getStatus() == 100) {
			NavigationState.getInstance();
			if (NavigationState.getStateCode() != 4) {
				return;
			}
		}

		if (!this.isEnabled())
			return;

		if (!ActionGuard.isLocked && !ActionGuard.isBusy) {
			((PlaybackState) ActionRunner.start(this)).play();
		}
	}

	/**
	 * Always shows the button, and the first matching test decides enabling, so a blocked
	 * controller disables it even when topics remain. It is also disabled at the last location
	 * once the controller is finished or every topic has been visited; otherwise it is enabled.
	 */
	public void update(NavigationState state) {
		this.setVisible(true);

		if (controller.blocked) {
			this.setEnabled(false);

		} else if (state.getLocation() == state.getLastLocation()
				&& controller.finished) {
			this.setEnabled(false);

		} else if (state.getCourse().getTopics().length == state
				.getVisitedCount()
				&& state.getLocation() == state.getLastLocation()) {
			this.setEnabled(false);

		} else {
			this.setEnabled(true);
		}
	}

	/**
	 * Only this constructor loads the side images, sets the mnemonic, registers the button as its
	 * own listener, takes the shared controller and sizes the button.
	 */
	public NextTopicButton() {
		super("AssessmentNextTopicButton", null, "Next Topic Button", true);

		this.rightImage = null;

		this.rightImageWidth = 0;

		this.leftImageWidth = 0;

		this.textWidth = 0;

		this.loadImages("AssessmentNextTopicButton");

		this.setMnemonic(KeyEvent.VK_UP, true, true);

		this.addListener(this);

		controller = PlayerController.getInstance();

		updateSize();
	}

	/**
	 * This constructor only zeroes the layout widths; it loads no images and sets up no listener,
	 * controller or sizing.
	 */
	public NextTopicButton(String name, String text) {
		super(name, text, null, "Next Topic Button");

		this.rightImage = null;

		this.rightImageWidth = 0;

		this.leftImageWidth = 0;

		this.textWidth = 0;

	}

	/**
	 * Same limited set-up as the two-argument constructor, so controller stays unset here.
	 */
	public NextTopicButton(String name) {
		super(name, null, "Next Topic Button", true);

		this.rightImage = null;

		this.rightImageWidth = 0;

		this.leftImageWidth = 0;

		this.textWidth = 0;

	}

}
