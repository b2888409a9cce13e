package com.zenvinor.cca.awt.container;

/**
 * The navigation bar's left panel (course map and toolbox buttons), loaded by name.
 */
public class hb extends NavigationLeftPanel
{
}
