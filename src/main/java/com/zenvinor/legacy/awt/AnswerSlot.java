package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;

/**
 * The slot of a matching choice: a button that shows the answer matched to the choice (M_NoSelection
 * while none is). A press makes its choice the one the next chosen answer goes to (activate).
 */
public class AnswerSlot extends ButtonItem implements com.zenvinor.legacy.awt.event.PageEventListener
{
    /** A sequence step dragged here by mouse, or moved here by keys (Shift+N on the step, Shift+D on the slot). */
    public void bindView( FeedbackButtonItem item )
    {
        setHighlighted( false );
        if( getParent() instanceof com.zenvinor.legacy.awt.event.AnswerListener && item instanceof AnswerOption )
        {
            ( (com.zenvinor.legacy.awt.event.AnswerListener)getParent() ).select( (AnswerOption)item );
        }
    }

    /** A dragged step leaves the slot. */
    public void onEnter()
    {
        setHighlighted( false );
    }

    /** A dragged step is over the slot. */
    public void onExit()
    {
        setHighlighted( true );
    }

    /** The id of the answer in the slot (-1: none). */
    private int answerId = -1;

    public AnswerSlot()
    {
        super();
        setFocusable( true );
        setButtonText( PlayerContext.getString( "M_NoSelection" ), false );
        addKeyListener( new java.awt.event.KeyAdapter()
        {
            public void keyReleased( java.awt.event.KeyEvent e )
            {
                // Shift+D drops the step being moved by keys here (nothing when no drag is going on).
                if( DragController.isFeedbackKey( e ) )
                    DragController.getInstance().dropOn( AnswerSlot.this );
            }
        } );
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
