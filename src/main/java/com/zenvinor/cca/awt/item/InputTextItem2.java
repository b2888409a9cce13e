package com.zenvinor.cca.awt.item;

/**
 * An item the user types text into (an input box of a text with input markers, a short answer
 * field).
 */
public interface InputTextItem2 extends CodeInputField
{
    /** The text typed so far (with its line breaks, " |n "); null when the item has none. */
    String getInputText();

    default String getInputValue()
    {
        return getInputText();
    }

    /** Empties the field. */
    void clearValue();

    boolean getEditable();

    /** The width of the text in the field's font (a page sizes its field to its longest answer). */
    int calcBoxWidth( String text );

    /** The number of characters typed so far is reset to this (a test page's answer length). */
    void resetInputItemLength( int length );

    void resetVisibility();

    void requestFocus();

    boolean isVisible();

    boolean isEnabled();

    void setSize( int width, int height );

    java.awt.Dimension getSize();

    /** Repaints the field through its page's clipping panel. */
    void clippedPaint();

    /** Puts the caret at this position of the text (a skill try step restarts its fields at 0). */
    default void setCaretIndex( int index )
    {
    }

    /** The text is selected when the field takes the focus. */
    default void setTextSelectedOnFocus( boolean selected )
    {
    }

    /** The text the field kept (a skill try step shows it again when finished). */
    default String getSavedText()
    {
        return getInputValue();
    }

    void setVisible( boolean visible );
}
