package com.zenvinor.legacy.awt;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * An item of the player that takes the keyboard focus (its buttons). getFocused() tells which of
 * them has it.
 */
public abstract class FocusableWidget extends ItemBase
{
    /** The item that has the keyboard focus; null when the focus is on none of them. */
    public static FocusableWidget getFocused()
    {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return owner instanceof FocusableWidget ? (FocusableWidget)owner : null;
    }

    /** Who is told when the learner chooses in the item (a tree's row); null for none. */
    protected java.awt.event.ActionListener handler;

    /** Whether choosing a row goes where it leads (the test summary lets a topic be reviewed only after the test). */
    private boolean reviewEnabled = true;

    public void setReviewEnabled( boolean enabled )
    {
        reviewEnabled = enabled;
    }

    public boolean isReviewEnabled()
    {
        return reviewEnabled;
    }

    public void setHandler( java.awt.event.ActionListener handler )
    {
        this.handler = handler;
    }

    /** An action on the item (004 event/ActionEventForwarder hands one on): its handler is told, while the item takes input. */
    public void handleAction( java.awt.event.ActionEvent e )
    {
        if( handler != null && acceptsInput() )
        {
            handler.actionPerformed( e );
        }
    }

    /** Whether the item takes the learner's input while a modal dialog is up (it is part of that dialog). */
    private boolean overrideModalDialog;

    public void setOverrideModalDialog( boolean override )
    {
        overrideModalDialog = override;
    }

    /** Whether the item takes the learner's input now: no modal dialog is up, or the item is part of it. */
    protected boolean acceptsInput()
    {
        return overrideModalDialog || !com.zenvinor.shared.awt.UiState.modalActive;
    }
}
