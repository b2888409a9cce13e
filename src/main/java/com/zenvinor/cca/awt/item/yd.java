package com.zenvinor.cca.awt.item;

/**
 * The navigation bar's Learning points button (a toggle button of the bar's left panel), loaded
 * by name: 006 LearningPointsItem, the toggle that opens and closes the learning points list.
 * (That class is built in the container package, beside the dialog and list it opens, since
 * 002 LearningPointsItem, a row of the list, has its name in this package.)
 */
public class yd extends com.zenvinor.cca.awt.container.LearningPointsItem
{
}
