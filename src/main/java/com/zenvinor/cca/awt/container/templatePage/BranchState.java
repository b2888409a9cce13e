package com.zenvinor.cca.awt.container.templatePage;

import java.util.Vector;

/**
 * The state of one branch of a branching scenario (BranchContext.getState()): the choices made
 * on it, in order, and whether it is done (left), passed (a correct choice), complete.
 * A choice recorded here is handed to the context, which rates the role play with it.
 */
public class BranchState implements BranchListener
{
    private final BranchContext context;
    private final Vector choices = new Vector();
    private boolean advanced;
    private boolean complete;
    private boolean correct;
    private boolean done;
    private boolean passed;
    private boolean marked;
    private int branchIndex = -1;
    private int itemIndex = -1;

    BranchState( BranchContext context )
    {
        this.context = context;
    }

    /** A choice of the branch page: its item on the host page (BranchPage.submitAnswer). */
    public void recordItem( String branchId, String itemId )
    {
        choices.addElement( itemId );
        correct = context.isCorrectChoice( itemId );
        context.applyChoice( itemId );
    }

    /** A choice of an answer page of the branch (its value) with the host item holding its key. */
    public void recordAnswer( String choiceValue, String correctId )
    {
        choices.addElement( choiceValue );
        context.applyChoice( correctId );
    }

    public void recordItemIndex( int index )
    {
        itemIndex = index;
    }

    public int getItemIndex()
    {
        return itemIndex;
    }

    public void setBranchIndex( int index )
    {
        branchIndex = index;
    }

    public int getBranchIndex()
    {
        return branchIndex;
    }

    public void setCorrect( boolean value )
    {
        correct = value;
    }

    public void setMarked( boolean value )
    {
        marked = value;
    }

    public boolean isMarked()
    {
        return marked;
    }

    public void setAdvanced( boolean value )
    {
        advanced = value;
    }

    /** Takes the last choice back (the learner steps back on a scored branch). */
    public void stepBack()
    {
        if( !choices.isEmpty() )
        {
            choices.removeElementAt( choices.size() - 1 );
        }
        done = false;
        advanced = false;
    }

    /**
     * The branch's status is taken where the branch pages call it: after a scored choice, and where
     * a branch page leads to no further page (the end of the branch). From then on the branch is
     * done (until stepBack); it is passed when its last choice was the correct one.
     */
    public void updateStatus()
    {
        done = true;
        passed = correct;
    }

    public boolean isDone()
    {
        return done;
    }

    public boolean isPassed()
    {
        return passed;
    }

    public boolean isComplete()
    {
        return complete;
    }

    /** Completing the branch ends the role play's attempt on it (the next one takes the next branch page). */
    public void setComplete( boolean value )
    {
        if( value && !complete )
        {
            context.branchCompleted();
        }
        complete = value;
    }

    public int getChoiceCount()
    {
        return choices.size();
    }

    void reset()
    {
        choices.removeAllElements();
        advanced = complete = correct = done = passed = marked = false;
        branchIndex = itemIndex = -1;
    }
}
