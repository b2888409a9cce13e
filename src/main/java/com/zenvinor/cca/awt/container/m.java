package com.zenvinor.cca.awt.container;

/**
 * The navigation bar's right panel (audio, captions, video and tour buttons), loaded by name.
 */
public class m extends NavigationRightPanel
{
}
