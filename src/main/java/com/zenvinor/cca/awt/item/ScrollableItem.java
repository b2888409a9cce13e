package com.zenvinor.cca.awt.item;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A child of a container on a page: a page item or a nested container. Containers walk their
 * children through this type to lay them out, translate and reset their positions, collect the
 * page items, and free them.
 */
public interface ScrollableItem
{
    Rectangle getBounds();

    Dimension getPreferredSize();

    void setLocation( int x, int y );

    boolean isContainerAwt();

    boolean ignoreAsCurrentScrollItem();

    boolean isBackgroundGraphic();

    boolean isAssessmentFeedbackItem();

    String getCategory();

    String getPageItemId();

    String getPosition();

    int getOrder();

    int getZOrder();

    int getTabOrder();

    int getTabAndReadOrder();

    int getAttrXOrig();

    int getAttrYOrig();

    void addToParent( Container parent, Object constraints );

    void layoutNullContainer();

    void translateCoordinates();

    void resetTransform();

    void resetTryAgain();

    void resetVisibility();

    Vector getPageItems();

    Vector getPageItemsByReadOrder( boolean forceSort );

    void freePageResources();

    Container getParent();

    // What a scroll container does with the item it scrolls.

    void freeAllResources();

    boolean isVisible();

    void setBounds( int x, int y, int width, int height );

    void clippedPaint();

    com.zenvinor.cca.io.courseinterface.ItemAttributes getAttributes();
}
