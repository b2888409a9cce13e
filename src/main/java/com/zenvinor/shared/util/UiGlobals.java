package com.zenvinor.shared.util;

import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Font;

/**
 * What the player's dialogs share: the component they are shown over, the player's main
 * controller (which gets the focus back when a dialog closes), and the text last announced for
 * the screen reader.
 */
public class UiGlobals
{
    /** The component the dialogs' static helpers show their dialogs over. */
    public static Component parentComponent;

    /** The main controller of the player's window; null until the player registers one. */
    public static FocusRegistry mainController;

    /** The text the screen reader reads for the dialog last shown. */
    public static String announcement;

    /** Messages that came while no player component was there to show them over (ErrorDialog.showMessage). */
    public static java.util.Vector pendingMessages = new java.util.Vector();

    /** The font of the dialogs' texts: the player's text font. */
    public static Font getDefaultFont()
    {
        return PlayerContext.getInstance().getDefaultFont();
    }
}
