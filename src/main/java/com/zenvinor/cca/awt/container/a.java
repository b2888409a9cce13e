package com.zenvinor.cca.awt.container;

/**
 * The panel docked at the bottom of the page wrapper; it holds the one control added to the
 * page's background (toolbar height high while the page uses the assessment toolbar).
 */
public class a extends MainPanelContainerAwt {
}
