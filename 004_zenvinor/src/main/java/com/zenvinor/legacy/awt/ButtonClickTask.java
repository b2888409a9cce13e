package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.PlayerController;

/**
 * Runs one button click. The page must also implement ClickHandler, or the casts throw
 * ClassCastException.
 */
class ButtonClickTask implements Runnable
{

    private final ActionButton page;

    /**
     * When  an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    public void run()
    {
        // Media stops and the queue clears before the handler and action run, so the action starts
        // with no leftover playback.
        PlayerController.getInstance().stopMedia();
        PlayerController.getInstance().clearQueue();
        ((ClickHandler) page).buttonClicked();
        page.runAction(((ClickHandler) page).getAction());
    }

    ButtonClickTask(ActionButton button)
    {
        page = button;
    }
}
