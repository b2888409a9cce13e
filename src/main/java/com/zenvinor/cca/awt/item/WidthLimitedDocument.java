package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.util.BorderPainter;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that can validate inserted characters based on pixel-width of
 * the text.
 */
class WidthLimitedDocument extends PlainDocument {

	/** True if the last attempted insertion was accepted. */
	private boolean lastInsertAccepted;

	/** TextAreaItem whose text this document represents. */
	private final TextAreaItem item;

	/**
	 * Inserts a string of content.
	 * <p>
	 * The check is based on pixel-width of text. Additional characters are
	 * rejected if they would extend the width of the text beyond the width of
	 * the component.
	 *
	 * @param p_a0 the starting offset >= 0
	 * @param p_a1 the string to insert; null/empty strings are passed on unchecked
	 * @param p_a2 the attributes for the inserted content
	 * @exception BadLocationException  the given insert position is not a valid
	 *   position within the document
	 * @see Document#insertString */
	public void insertString(int p_a0, String p_a1, AttributeSet p_a2)
							throws BadLocationException
	{
		// Reset on every call so the flag describes only this insert.
		lastInsertAccepted = true;

		// With the width check disabled, every insert is accepted.
		boolean paintable = com.zenvinor.shared.util.AppSettings.isWidthCheckDisabled();
		if ( paintable ){
			super.insertString( p_a0, p_a1, p_a2 );
		} else {
			// Null or empty strings are passed on unchecked.
			if ( p_a1 == null || p_a1.equals( "" ))
				super.insertString( p_a0, p_a1, p_a2 );
			else if ( p_a1.equals( item.item.lineSeparator ))
			{
				// line separators are rejected
				lastInsertAccepted = false;
				item.getToolkit().beep();
			}
			else
			{
				Font font = item.getFont();
				Graphics g = BorderPainter.getScratchGraphics();

				if ( font != null )
					g.setFont( font );

				// The text is accepted when its width plus the item's x offset, the last
				// character's x and the border fits the component width. For example, 8 + 5 + 180
				// + 2 = 195 fits within 200.
				int maxWidth = item.getWidth();
				int currentLineWidth = g.getFontMetrics( font ).stringWidth( p_a1 );

				// The end position lies one past the content. Width is measured from the end of
				// the text, not from the insert offset.
				int offset = getEndPosition().getOffset();

				// use the position of the last character
				if (offset > 0) offset -= 1;

				Rectangle charRectangle = item.modelToView( offset );

				// With no view rectangle available, the insert is accepted without a width check.
				if (charRectangle != null) {
					currentLineWidth += item.item.getOffsetX() + charRectangle.x + ((PageItemAwt) item.item).getBorderWidth();
					if ( currentLineWidth <= maxWidth ) {
						super.insertString( p_a0, p_a1, p_a2 );
					}
					else
					{
						lastInsertAccepted = false;
						item.getToolkit().beep();
					}
				}
				else
					super.insertString( p_a0, p_a1, p_a2 );
			}
		}
	} // end insert

	/** If true, the last attempted insertion of text was accepted. */
	public boolean isLastInsertAccepted() {
		return lastInsertAccepted;
	}

	/**
	 * Creates a new WidthLimitedDocument.
	 * @param p_item TextAreaItem
	 */
	WidthLimitedDocument( TextAreaItem p_item )
	{
		item = p_item;
		lastInsertAccepted = true;
	}
}
