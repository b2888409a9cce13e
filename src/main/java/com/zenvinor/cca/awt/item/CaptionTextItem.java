package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints an optional caption in a left column of width getBaseOffset(), then the inherited text to
 * its right. The caption text can come from a linked item.
 */
public class CaptionTextItem extends FeedbackItemAwt {

	/**
	 * The point at which this component paints the text. Defaults to 5; when a
	 * linked item is attached, it takes the linked item's Y offset.
	 */
	int topOffset = 5;
	int baseOffset;
	TextPainter painter;
	TextItemAwt linkedItem;
	String text;

	public void paint(Graphics g) {

		int x_pos = getBaseOffset();

		if (painter != null) {

			Rectangle captionR = getCaptionBounds();

			if (linkedItem != null) {

				// The linked item is scaled only in 10x7 mode with a non-default font size, so its
				// scaling always matches this item's.
				if (PlayerContext.getInstance().is10x7Mode() && getFontSize() != super.defaultFontSize)
					linkedItem.setScaled(true);
				else
					linkedItem.setScaled(false);

				// A font that no longer matches the linked item's size means its size changed, so
				// it is toggled and the caption reloaded from its current display text.
				if (linkedItem.font != null
						&& linkedItem.font.getSize() != linkedItem.getFontSize()) {
					linkedItem.toggleFontSize();
					painter.setText(linkedItem.getDisplayText());
				}
			}

			painter.paint(g, captionR, true);
		}
		// The inherited text starts one pixel past the caption column.
		super.paint(g, x_pos + 1, 0);
	}

	public Dimension getMinimumSize() {
		return super.getPreferredSize();
	}

	/**
	 * Get the caption render bounds
	 * 
	 * @return java.awt.Rectangle
	 */
	protected Rectangle getCaptionBounds() {
		// The caption column is as wide as the base offset and always 25 pixels high.
		return new Rectangle(0, getTopY(), getBaseOffset(), 25);
	}

	/**
	 * Gets the text attribute of the CaptionTextItem object
	 * 
	 * @return String The text value
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the text attribute of the CaptionTextItem object
	 * 
	 * @param text
	 *            String the value of text
	 */
	public void setText(String text) {
		// This changes only what is rendered. The text field is set only by setCaption.
		super.setText(text);

		if (painter != null)
			painter.setText(text);
	}

	/**
	 * Gets the parent background bounds
	 * 
	 * @return java.awt.Rectangle
	 */
	protected Rectangle createBounds(int x_pos, int y_pos) {

		int w = getAvailableWidth();
		int h = getHeight();

		return new Rectangle(x_pos, y_pos, w, h);
	}

	/**
	 * Measure text height in pixels
	 * 
	 * @param g
	 *            java.awt.Graphics
	 * @param f
	 *            java.awt.Font
	 * @return int
	 */
	public int measureTextHeight(Graphics g, Font f) {

		TextMetrics textMetrics = new TextMetrics(this, g, f, 0, getDisplayText(),
				getAvailableWidth());

		int h = textMetrics.getHeight();

		textMetrics = null;

		return h;
	}

	/**
	 * Measure the width of a line of text in pixels. If the text is multiline,
	 * the width of the longest line is returned
	 * 
	 * @param g
	 *            java.awt.Graphics
	 * @param f
	 *            java.awt.Font
	 * @return int The width of the longest line in pixels
	 */
	public int measureLineWidth(Graphics g, Font f) {

		TextMetrics textMetrics = new TextMetrics(this, g, f, 0, getDisplayText(),
				getAvailableWidth());
		return textMetrics.getWidth();
	}

	/**
	 * Measure the number of line of text
	 * 
	 * @param g
	 *            java.awt.Graphics
	 * @param f
	 *            java.awt.Font
	 * @return int The number of lines of text
	 */
	public int measureLineCount(Graphics g, Font f) {
		TextMetrics textMetrics = new TextMetrics(this, g, f, 0, getDisplayText(),
				getAvailableWidth());

		int l = textMetrics.getHeight();

		textMetrics = null;

		return l;
	}

	// get the width that the text will render into; i.e. my paint width
	private int getAvailableWidth() {
		// For example, an item width of 300 and a base offset of 40 give 259.
		int x_end = getWidth() - getBaseOffset() - 1;
		return x_end;
	}

	private int getTopY() {

		int top_of_caption = 0;

		// The configured 10x7 Y offset applies only inside a caption container. Otherwise
		// topOffset is used.
		if (PlayerContext.getInstance().is10x7Mode()
				&& getParentCaptionContainer() != null) {
			top_of_caption = PlayerContext
					.getInt("10x7ModeYOffset");
		} else {
			top_of_caption = topOffset;
		}

		return top_of_caption;

	}

	private int getBaseOffset() {
		int base = 0;
		// BI and BC modes always give 0. In 10x7 mode with a non-default font the offset grows by
		// 20%, so 40 becomes 48.
		if (CoursePlayer.getInstance()
				.isBiMode())
			return 0;
		else
			base = baseOffset;

		if (CoursePlayer.getInstance().isBcMode()) {
			base = 0;
		} else if (PlayerContext.getInstance().is10x7Mode()
				&& getFontSize() != super.defaultFontSize) {
			base = (int) ((double) baseOffset * 1.2);
		}
		return base;
	}

	/**
	 * sets the base offset for the text
	 * 
	 * @param offset
	 *            - the offset
	 */
	public void setBaseOffset(int offset) {
		baseOffset = offset;
	}

	public boolean isBuildable() {
		return true;
	}

	public boolean isCaption() {
		return true;
	}

	/**
	 * Update the buffered text image
	 */
	public void toggleFontSize() {
		super.toggleFontSize();

		if (linkedItem != null) {
			linkedItem.toggleFontSize();
			if (painter != null)
				painter.setText(linkedItem.getDisplayText());
		}
	}

	/**
	 * Attach a linked item
	 * 
	 * @param item
	 *            FeedbackItemAwt The linked item
	 * @param align
	 *            String The vertical alignment
	 * 
	 */
	public void attachLinkedItem(TextItemAwt item, String align) {
		String caption = "";

		// In BI or BC mode nothing is linked and the caption is left as it was.
		if (CoursePlayer.getInstance()
				.isBiMode() || CoursePlayer.getInstance().isBcMode()) {
			return;
		}

		linkedItem = item;

		// Null or empty display text becomes "", which setCaption ignores, so the painter keeps
		// its previous caption.
		if (item != null && item.getDisplayText() != null && item.getDisplayText().length() > 0)
			caption = item.getDisplayText();

		setCaption(caption, align);

		// Offsets are copied only once a painter exists, that is, after some non-empty caption has
		// been set.
		if (item != null && painter != null) {
			painter.setOffsetX(item.getOffsetX());
			topOffset = item.getOffsetY();
		}
	}

	/**
	 * Sets the caption attribute of the CaptionTextItem object
	 * 
	 * @param text
	 *            java.lang.String
	 */
	public void setCaption(String text, String align) {
		// Null or empty text is ignored. The painter is created on the first non-empty caption.
		if (text != null && text.length() > 0) {
			this.text = text;

			if (painter == null)
				painter = createPainter(this.text);

			painter.setText(this.text);
			painter.setForegroundColorPropName(align);
		}
	}

	public void setEnabled(boolean flag) {
	}

	public void freePageResources() {
		super.freePageResources();

		text = null;

		if (painter != null)
			painter.dispose();

		painter = null;
	}

	public boolean isAutoSized() {
		return true;
	}

	public void init(CourseInterface ci) {

		// The BI/BC font and layout overrides are written into the attributes before super.init
		// reads them.
		if (CoursePlayer.getInstance().isBiMode()
				|| CoursePlayer.getInstance().isBcMode()) {

			ci.getAttributes().setValue("textItem.font.size", PlayerContext
					.getString("BI_BC_Caption_FONTSIZE"));
			ci.getAttributes().setValue("textItem.centered", PlayerContext
					.getString("BI_BC_Caption_centered"));
			ci.getAttributes().setValue("textItem.insetY", PlayerContext
					.getString("BI_BC_Caption_insetY"));
		}

		super.init(ci);

		// Leading and trailing text are cleared after super.init so they are never shown with a
		// caption.
		setLeadingText(null);
		setTrailingText(null);
	}

}
