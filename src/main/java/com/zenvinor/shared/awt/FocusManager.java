package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.IndicatorItem;

import java.awt.Component;

/**
 * A bar (panel or scroller) that a work-in-progress indicator belongs to. It is handed the
 * indicator item to show while the player is busy (null when there is none) and paints it.
 */
public interface FocusManager
{
    void setIndicator( IndicatorItem indicator );

    void removeIndicator( IndicatorItem indicator );

    /** The component of the bar that the indicator thread repaints; null when the bar has none. */
    Component getScroller();

    /** The control that holds the keyboard focus (in the bar or on the page), or null. */
    Component getFocusedControl();

    /** The control the focus goes to by default: the bar's first usable item, or null. */
    Component getDefaultControl();

    /** The control the focus falls back to: the bar's last usable item, or null. */
    Component getFallbackControl();
}
