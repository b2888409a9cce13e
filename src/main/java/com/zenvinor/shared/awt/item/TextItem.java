package com.zenvinor.shared.awt.item;

/**
 * A text item of the player's own dialogs: a component that shows a text (PlayerDialog reads it
 * out with the dialog's other texts).
 */
public interface TextItem
{
    String getText();
}
