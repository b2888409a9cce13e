package com.zenvinor.legacy.awt;

/**
 * The command of a toolbar button whose name starts with "Uae" (016 ToolbarButtonListener): it
 * is sent from the player's task thread, off the event thread, as the toolbar's command of that
 * name (ContentToolbar.runCommand).
 */
class ToolbarCommand implements Runnable
{
    private final ToolbarButtonListener listener;

    ToolbarCommand( ToolbarButtonListener listener )
    {
        this.listener = listener;
    }

    public void run()
    {
        ToolbarButtonListener.getToolbar( listener ).runCommand( ToolbarButtonListener.getButtonName( listener ) );
    }
}
