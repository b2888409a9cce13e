package com.zenvinor.shared.awt;

import java.util.List;

/**
 * A toolbar that stands in the content toolbar's place (the drill-down toolbar): what the player
 * asks of such a toolbar.
 */
public interface DrilldownSupport
{
    boolean hasVisibleComponent();

    List getToolbarComponents();

    Object findItem( String itemId );

    String getTitle();

    void hideToolbar();

    void dismiss();

    void releaseResources();
}
