/*
 * Label item whose nested text item is forced to the configured absolute width, and whose text
 * comes from a localisation key rather than the layout. setTextKey has to be called before init,
 * because init looks the key up once and applies it as the label. init also installs a
 * ToggleListener, and toggleState flips the selection of the target item. Painting is skipped
 * whenever the target reports itself not shown.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseAttributes;
import com.zenvinor.cca.io.courseinterface.CourseItem;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Supports items which are of a width specified in the attributes, rather than
 * being entirely layout defined.
 *
 * @see com.zenvinor.cca.awt.item.LabelItemAwt
 */

public class WidthAdjustedItem extends LabelItemAwt {

	String textKey;

	protected FeedbackItemAwt createItem(boolean p_autoFill) {
		// With no attributes loaded, no text item is created and null is returned.
		if (attributes != null) {

			FeedbackItemAwt textItem = super.createItem(p_autoFill);

			// Zero means no absolute width, so the layout-defined width stays in place.
			if (absoluteWidth != 0) {
				double width = absoluteWidth;
				CourseAttributes attrs = textItem.getAttributes();

				if (attrs != null) {
					attrs.setValue("width",
							String.valueOf(width));
				}
			}

			return textItem;
		}

		return null;
	}

	public boolean isInside(Point p_point) {
		// Only the x coordinate is tested against the preferred width.
		if (p_point.x >= 0
				&& p_point.x <= getPreferredSize().width)
			return true;
		return false;
	}

	public boolean isHidden() {
		if (target != null)
			return !target.isShown();
		return false;
	}

	public void paint(Graphics g, int p_x, int p_y) {
		if (!isHidden()) {
			paintDecoration(g);
			if (textItem != null) {
				textItem.setText(getLabelText());
				textItem.setFont(labelFont);
				// Text is painted at y 0, so p_y is not used here.
				textItem.paint(g, p_x, 0);
			}
		}
	}

	protected void paintBackground(Graphics g, int x, int y) {

		if (this.getPaintBackground() && g != null
				&& (getBgFill() == 1 || getBgFill() == 2)) {

			// The fill subtracts both margins and the frame from each side; height also drops the
			// top and bottom insets. For example, a 200x50 item with margin 2, frame 1 and insetY
			// 3 fills 195x39.
			fillBackground(g, x, y + insetY, this
					.getBounds().width
					- ((2 * marginSize) + frameSize), this
					.getBounds().height
					- ((2 * marginSize) + frameSize + (2 * insetY)));
		}
	}

	public void init(CourseItem p_ci) {

		if (p_ci != null) {

			super.init(p_ci);

			setAutoHeight(false);
			attributes = p_ci.getAttributes();

			if (attributes != null) {

				displayLabel = com.zenvinor.shared.player.PlayerContext
						.getString(textKey);

				if (displayLabel != null && displayLabel.length() > 0) {

					setLabel(displayLabel, true);
					applyStyle(styleColor, styleFlags);
				}
			}
		}

		// Installed even when p_ci is null.
		setInputListener(new ToggleListener(this));
	}

	/**
	 * Frees the text key. Calls super to free other memory.
	 */
	public void freeAllResources() {

		super.freeAllResources();

		textKey = null;
	}

	/**
	 * Sets the String key used to access the text from L10N, if not set directly from
	 * the layout.
	 */
	public void setTextKey(String textKey) {
		this.textKey = textKey;
	}

	static void toggleState(WidthAdjustedItem p_item) {
		p_item.toggleSelection();
	}

	private void toggleSelection() {
		// Without a target, toggling does nothing.
		if (target != null)
			target.setState(false, !target.isSelected());
	}
}
