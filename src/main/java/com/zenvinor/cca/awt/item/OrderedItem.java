package com.zenvinor.cca.awt.item;

/**
 * A component of a page that keeps the orders its item gives it: of the layout, of drawing, of
 * Tab and of reading.
 */
public interface OrderedItem
{
    void setOrder( int order );

    int getOrder();

    void setTabOrder( int order );

    int getTabOrder();

    void setZOrder( int order );

    int getZOrder();

    void setTabAndReadOrder( int order );

    int getTabAndReadOrder();
}
