package com.zenvinor.cca.awt.item;

/**
 * An item of a page as the template pages hold it (006 PageItemAwt is one): its id and its
 * visibility.
 */
public interface ItemBase
{
    String getID();

    void setVisible( boolean visible );

    /** The item's height as its attributes give it (a template page sizes an item to its text). */
    void setAttrHeight( int height );
}
