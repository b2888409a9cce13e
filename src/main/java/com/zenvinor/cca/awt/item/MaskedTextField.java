/*
 * Password-style text field that keeps two documents: a masked one that is displayed and a plain
 * one that holds the real characters. Each non-release key event temporarily swaps the plain
 * document in and lets normal text handling edit it. It then rebuilds the masked document from the
 * result, swaps it back and restores the caret. replaceText and clearText reset the documents, and
 * getTextValue reads the plain one.
 */
package com.zenvinor.cca.awt.item;

import java.awt.event.KeyEvent;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A subclass of TextAreaItem that implements a masked password field, using a
 * mask character ('*' by default).
 **/
public class MaskedTextField extends TextAreaItem {
	private char maskChar;

	MaskDocument maskedDocument = null;

	MaskDocument plainDocument = null;

	private final static char DEFAULT_MASK = '*';

	/**
	 * Every character except a newline becomes the mask, so line breaks survive; for example
	 * "ab\nc" with '*' gives "**\n*", and null gives an empty string.
	 */
	public static String maskText(String theText, char maskChar) {
		StringBuffer buf = new StringBuffer();

		if (theText != null) {
			for (int i = 0; i < theText.length(); i++) {
				if (theText.charAt(i) == '\n') {
					buf.append("\n");
				} else {
					buf.append(maskChar);
				}
			}
		}

		return buf.toString();
	}

	private String getRealText(javax.swing.text.Document doc) {
		String text = "";

		// Any failure while reading the document yields an empty string.
		try {
			text = doc.getText(0, doc.getLength());
		} catch (Exception e) {
		}

		return text;
	}

	private MaskDocument createDocument(javax.swing.text.Document doc) {
		MaskDocument createdDoc;

		// The new document keeps width-limited behaviour when the given one has it; otherwise a
		// plain mask document is used.
		if (doc instanceof WidthLimitedDocument) {
			createdDoc = new LimitedMaskDocument(this);
		} else {
			createdDoc = new PlainMaskDocument(this);
		}

		return createdDoc;
	}

	public void clearText() {
		maskedDocument = createDocument(maskedDocument);
		setDocument(maskedDocument);
		// With the plain document gone, the next key event creates a fresh one.
		plainDocument = null;
	}

	public String getTextValue() {
		String text = null;

		try {
			text = getRealText(plainDocument);
		} catch (Exception e) {
		}

		return text;
	}

	public void replaceText(String text) {
		javax.swing.text.Document doc = getDocument();

		maskedDocument = createDocument(doc);
		plainDocument = createDocument(doc);

		if (text != null) {
			try {
				// Both documents receive the same text, masked and unmasked; a failing insert is
				// ignored.
				maskedDocument.insertString(0, maskText(text, maskChar), null);
				plainDocument.insertString(0, text, null);
			} catch (Exception e) {
			}
		}

		setDocument(maskedDocument);
	}

	public void processKeyEvent(KeyEvent p_event) {
		String realText;

		// Key releases go straight to the superclass without any document swap.
		if (p_event.getID() == KeyEvent.KEY_RELEASED) {
			super.processKeyEvent(p_event);
			return;
		} else if (p_event.getModifiers() == KeyEvent.SHIFT_MASK) {
			// Shift+arrow key events are ignored
			switch (p_event.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				// intentional fall through
			case KeyEvent.VK_UP:
				// intentional fall through
			case KeyEvent.VK_RIGHT:
				// intentional fall through
			case KeyEvent.VK_DOWN:
				// Arrow events with only Shift held return here without reaching the superclass.
				return;
			}
		}

		maskedDocument = (MaskDocument) getDocument();
		if (plainDocument == null) {
			plainDocument = createDocument(maskedDocument);
		}

		// remember the unmasked text
		realText = getRealText(plainDocument);
		int start = 0;
		int end = 0;
		// Caret and selection are taken from the masked view and re-applied to the plain document,
		// so the edit lands at the same position.
		int caretPos = getCaretPosition();

		start = getSelectionStart();
		end = getSelectionEnd();

		setDocument(plainDocument);
		setCaretPosition(caretPos);
		if (start != end) {
			setSelectionStart(start);
			setSelectionEnd(end);
		}

		super.processKeyEvent(p_event);
		// A consumed event counts as an edit, so the masked text is regenerated from the edited
		// plain text.
		if (p_event.isConsumed()) {
			try {
				maskedDocument.remove(0, maskedDocument.getLength());
				maskedDocument.insertString(0, maskText(
						getRealText(plainDocument), maskChar), null);

				// If the masked document rejected the new text, the plain text is rolled back to
				// realText and the mask is rebuilt from it.
				if (!maskedDocument.isLastInsertAccepted()) {
					plainDocument.remove(0, plainDocument.getLength());
					plainDocument.insertString(0, realText, null);
					maskedDocument.insertString(0, maskText(realText, maskChar),
							null);
				}

				caretPos = getCaretPosition();
				setDocument(maskedDocument);
				setCaretPosition(caretPos);
			} catch (Exception e) {
			}
		} else {
			// An unconsumed event changed nothing, so the masked document, caret and selection are
			// simply restored.
			setDocument(maskedDocument);
			setCaretPosition(caretPos);
			if (start != end) {
				setSelectionStart(start);
				setSelectionEnd(end);
			}
		}
	}

	/**
	 * Create a text component
	 * 
	 * @param p_item TextInputItem The item associated with this component
	 */
	public MaskedTextField(TextInputItem p_item) {
		super(p_item);

		String maskStr = p_item.getAttributes().getString("maskChar");
		if (maskStr == null) {
			maskChar = DEFAULT_MASK;
		} else {
			// Only the first character of the maskChar attribute is used.
			maskChar = maskStr.charAt(0);
		}
	}
}
