package com.zenvinor.cca.awt.item;

/**
 * An item that can be shown dimmed: drawn in its dimmed colours while it cannot be used (a list
 * item of a step not yet reached).
 */
public interface Dimmable
{
    void setDimmed( boolean dim );
}
