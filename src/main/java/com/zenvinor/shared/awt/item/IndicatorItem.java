package com.zenvinor.shared.awt.item;

import com.zenvinor.cca.awt.item.Scrollbar;

/**
 * An item a bar shows as its work-in-progress indicator (the loading tool tip). A text item that
 * scrolls has a scroll bar, whose parts are hidden with it.
 */
public interface IndicatorItem
{
    /** The item's scroll bar, or null when it has none. */
    Scrollbar getScrollBar();
}
