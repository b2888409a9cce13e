package com.zenvinor.cca.awt.item;

/**
 * A text item of the player's bars that shows a state of the player (the page location):
 * refresh() shows the state as it is now.
 */
public interface TextItem
{
    void setVisible( boolean visible );

    void refresh();

    void freeAllResources();

    /** The text a screen reader reads for the item. */
    String getAccessibleText();
}
