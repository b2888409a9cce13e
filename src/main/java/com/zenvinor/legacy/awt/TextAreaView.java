package com.zenvinor.legacy.awt;

/** A text area the text area factory makes, as a view of a text: its text. */
public interface TextAreaView
{
    String getText();

    void setText( String text );
}
