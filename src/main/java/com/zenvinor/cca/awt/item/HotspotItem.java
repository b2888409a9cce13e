package com.zenvinor.cca.awt.item;

/**
 * A highlighter over a run of an embedded text ("|E ... |e"): the embedded text item places it over
 * the run and gives it the run's outline as its hit area.
 */
public interface HotspotItem extends HitAreaItem
{
    /** Whether the highlighter shows when its text shows (a static one does). */
    boolean isHighlightVisible();
}
