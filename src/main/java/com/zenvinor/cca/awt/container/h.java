package com.zenvinor.cca.awt.container;

/**
 * The navigation bar's centre panel (previous, next, bookmark, page location), loaded by name.
 */
public class h extends NavigationCenterPanel
{
}
