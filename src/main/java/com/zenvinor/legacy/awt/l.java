package com.zenvinor.legacy.awt;

/**
 * The owner of a text area that the text area factory makes (loaded by this name): an entry item
 * (TextEntryItem).
 */
public interface l extends TextEntryField2
{
}
