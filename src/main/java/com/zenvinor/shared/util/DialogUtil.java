package com.zenvinor.shared.util;

import com.zenvinor.shared.awt.PlayerDialog;

import java.awt.Container;

/** Message boxes of the player. */
public class DialogUtil
{
    /** Shows a message with an OK button over the player's window; returns when it is closed. */
    public static void show( Container parent, String title, String message )
    {
        PlayerDialog.createOKDialogWithTitle( parent, title, message );
    }
}
