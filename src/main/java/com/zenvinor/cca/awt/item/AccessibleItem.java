package com.zenvinor.cca.awt.item;

/** A component of a page with the description that a screen reader reads for it. */
public interface AccessibleItem
{
    String getDescription();

    void setDescription( String description );
}
