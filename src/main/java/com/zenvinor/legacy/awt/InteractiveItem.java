package com.zenvinor.legacy.awt;

/**
 * An item the learner works with by keyboard or mouse that its page can clear and free
 * (004 NameBoxScrollbar, the question index's scroll bar; 004 FocusTextArea).
 */
public interface InteractiveItem
{
    /** Takes the item back to its start (a scroll bar: its first position). */
    void clear();

    /** Frees the item; it is not shown again. */
    void release();

    /** What a screen reader reads for the item; null: its own text. */
    String getAccessibleText();
}
