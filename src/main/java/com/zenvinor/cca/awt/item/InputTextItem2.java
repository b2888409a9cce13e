package com.zenvinor.cca.awt.item;

/**
 * An item the user types text into (an input box of a text with input markers, a short answer
 * field).
 */
public interface InputTextItem2
{
    /** The text typed so far (with its line breaks, " |n "); null when the item has none. */
    String getInputText();
}
