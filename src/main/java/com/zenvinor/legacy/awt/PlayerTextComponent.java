package com.zenvinor.legacy.awt;

/**
 * The text component of an entry item (AutoHeightTextArea): its text as the item reads and sets
 * it, and its visibility as the item gives it.
 */
public interface PlayerTextComponent
{
    String getContent();

    void clearText();

    void replaceText( String text );

    void setVisibleFlag( boolean flag );

    void applyVisibility();
}
