package com.zenvinor.cca.awt.item;

import java.util.Locale;

/**
 * Finds the parts of an input item's text for assistive technology (the input item loads its
 * finder by name, InputTextItem.createTextFinder).
 */
public interface AccessibleText
{
    /** The text to search, and the locale that decides where its words and sentences break. */
    void setText( String text, Locale locale );

    /**
     * The part (javax.accessibility.AccessibleText.CHARACTER, WORD or SENTENCE) before, at or
     * after the index (ItemMode.BEFORE, AT, AFTER); null when there is none.
     */
    String findText( int part, int index, int direction );
}
