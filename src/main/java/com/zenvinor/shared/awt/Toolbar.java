package com.zenvinor.shared.awt;

/**
 * A content toolbar that the toolbar card panel (007 ToolbarCardPanel) shows as its sim card: the
 * standard content toolbar (cca.awt.tc), a bar of push and toggle buttons mirrored on the host page.
 */
public interface Toolbar extends JsBridge
{
}
