package com.zenvinor.cca.awt.item;

/**
 * The constants of text items.
 */
public interface TextItemConstants
{
    /** Text laid out in its lines, with the item's insets (the usual alignment). */
    int ALIGN_DEFAULT = 0;

    /** Text sized to its bare text height: no insets, trailing line breaks dropped. */
    int ALIGN_COMPACT = 1;

    /** The property whose change makes a text item repaint itself. */
    String REPAINT_PROPERTY = "repaint";
}
