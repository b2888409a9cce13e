package com.zenvinor.cca.awt.item;

/**
 * The navigation bar's Learning points button (a toggle button of the bar's left panel),
 * loaded by name. It toggles as every toggle button does; the learning points list that it is to
 * open and close (job E1, 006 LearningPointsItem) is not in the player yet.
 */
public class yd extends ToggleButtonItem
{
}
