package com.zenvinor.cca.awt.item;

/**
 * The navigation bar's Resources toolbox button (a toggle button of the bar's left panel),
 * loaded by name. It toggles as every toggle button does; the resources panel that it is to open
 * and close (job E2) is not in the player yet.
 */
public class ToggleResourcesButtonItem extends ToggleButtonItem
{
}
