package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;

/**
 * The slot of a matching choice: a button that shows the answer matched to the choice (M_NoSelection
 * while none is). A press makes its choice the one the next chosen answer goes to (activate).
 */
public class AnswerSlot extends ButtonItem
{
    /** The id of the answer in the slot (-1: none). */
    private int answerId = -1;

    public AnswerSlot()
    {
        super();
        setFocusable( true );
        setButtonText( PlayerContext.getString( "M_NoSelection" ), false );
    }

    public void setAnswer( AnswerOption answer )
    {
        answerId = answer.getId();
        setButtonText( answer.getPrefix() != null ? answer.getPrefix() + "  " + answer.getText() : answer.getText(), false );
    }

    public int getAnswerId()
    {
        return answerId;
    }

    public void clearSelection()
    {
        answerId = -1;
        setButtonText( PlayerContext.getString( "M_NoSelection" ), false );
    }

    /** The slot takes the next chosen answer: it is drawn highlighted until then. */
    public void activate()
    {
        setHighlighted( true );
    }

    public void deactivate()
    {
        setHighlighted( false );
    }

    /** The slot goes with its page. */
    public void cleanup()
    {
        release();
    }
}
