package com.zenvinor.cca.awt.item;

/**
 * The input field of a page as the pages drive it (short answer, reflective pages): its text and
 * whether it takes input. Every input text item (InputTextItem2) is one.
 */
public interface CodeInputField
{
    void setEditable( boolean editable );

    void setEnabled( boolean enabled );

    /** Shows the text in the field (the show-me page fills in the expected answer). */
    void setText( String text );

    /** The text typed into the field. */
    String getInputValue();

    /** Puts a value in the field (a skill try step's default or expected answer). */
    default void setValue( String value )
    {
        setText( value );
    }

    /** The text in the field (a skill try step compares it with its expected value). */
    default String getText()
    {
        return getInputValue();
    }

    /** The text a screen reader reads for the field; a field without one reads its text. */
    default void setAltText( String altText )
    {
    }
}
