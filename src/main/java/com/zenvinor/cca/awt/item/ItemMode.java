package com.zenvinor.cca.awt.item;

/**
 * The modes and timings of the input text items: the line mode of the course file's
 * "inputTextItem.lineMode" attribute, the caret's blink time, and which text around an index an
 * accessible text finder returns.
 */
public class ItemMode
{
    /**
     * A one-line field: Enter runs the page's enter action, the text never goes to a second line
     * and is cut at the field's width. An input box embedded in a text has this mode (0).
     */
    public static final int FIELD = 0;

    /** A text of one or more lines that wrap at the item's width: a text item that is no field. */
    public static final int DEFAULT = 1;

    /** The time the caret stays drawn or erased while it blinks, in milliseconds. */
    public static final int CARET_RATE = 500;

    /** The text part (character, word, sentence) before the index. */
    public static final int BEFORE = -1;

    /** The text part at the index. */
    public static final int AT = 0;

    /** The text part after the index. */
    public static final int AFTER = 1;
}
