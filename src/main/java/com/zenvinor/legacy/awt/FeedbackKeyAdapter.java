/*
 * Passes key releases to its FeedbackButtonItem's private handler, where Shift+N begins a keyboard
 * drag.
 */
package com.zenvinor.legacy.awt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FeedbackKeyAdapter extends KeyAdapter
{

    private final FeedbackButtonItem owner;

    public void keyReleased(KeyEvent keyevent)
    {
        FeedbackButtonItem.forwardKeyReleased(owner, keyevent);
    }

    FeedbackKeyAdapter(FeedbackButtonItem feedbackbuttonitem)
    {
        owner = feedbackbuttonitem;
    }
}
