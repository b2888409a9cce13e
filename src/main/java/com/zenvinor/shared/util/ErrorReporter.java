package com.zenvinor.shared.util;

import com.zenvinor.shared.awt.ErrorDialog;

/**
 * Where the player reports its errors: the reporter installed by the player's start (the CCA
 * applet installs a shared.player.PlayerAiccErrorHandler, which also writes the stats log);
 * until then a plain ErrorReporter. The base reporter tells the user with the player's error
 * dialog (ErrorDialog), as the player did before.
 */
public class ErrorReporter
{
    private static ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance()
    {
        return instance;
    }

    public static void setInstance( ErrorReporter reporter )
    {
        instance = reporter == null ? new ErrorReporter() : reporter;
    }

    /** A message of the player's (the player error dialog). */
    public void report( String anError )
    {
        ErrorDialog.showMessage( anError );
    }

    /** An error that the player can't go on after: the internal error dialog. */
    public void reportSevere( Exception anException )
    {
        ErrorDialog.showException( anException );
    }

    /** An error that the player goes on after (a page that can't be built): the internal error dialog. */
    public void report( Exception anException )
    {
        ErrorDialog.showException( anException );
    }
}
