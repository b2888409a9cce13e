package com.zenvinor.cca.awt.cmap;

/** A course map entry the user chose: the page it leads to (007 PlayerActionTask hands it to the player). */
public interface CmapOwner
{
    /** The id of the page the entry goes to, or null when it leads nowhere. */
    String getTargetPageId();
}
