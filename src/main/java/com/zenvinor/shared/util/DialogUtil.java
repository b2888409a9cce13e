package com.zenvinor.shared.util;

import java.awt.Container;

/** Message boxes of the player. */
public class DialogUtil
{
    /** Shows a message with an OK button over the player's window (AppState's message box); returns when it is closed. */
    public static void show( Container parent, String title, String message )
    {
        AppState.showMessage( parent, title, message );
    }
}
