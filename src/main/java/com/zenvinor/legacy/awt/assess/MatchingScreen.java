package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.AnswerOption;
import com.zenvinor.legacy.awt.AnswerSlot;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.ScoreTracker;
import com.zenvinor.legacy.awt.event.AnswerListener;
import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.io.course.PageItem;
import com.zenvinor.legacy.io.course.TextPageItem;
import com.zenvinor.legacy.player.PlayerHost;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The view of a matching page (015 io.course.MatchingPage): the page's answers (its TextPageItems:
 * AnswerOption, id = the item's state id, prefix A, B, ...) and its choices (MatchingChoice, one per
 * MatchingItem). A press on a choice's slot makes it the active choice; a press on an answer then
 * matches the answer to it (an answer pressed first waits for the next slot pressed).
 */
public class MatchingScreen extends MatchingPage
{
    private AnswerListener active;
    private AnswerOption pending;
    private int optionCount;

    public MatchingScreen( PlayerHost host, CourseData page )
    {
        super( host, page );
        for( int i = 0; i < pageItems.length; i++ )
        {
            if( pageItems[i] instanceof AnswerOption )
            {
                final AnswerOption option = (AnswerOption)pageItems[i];
                option.addListener( new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        optionChosen( option );
                    }
                } );
            }
        }
        for( int i = 0; i < containers.length; i++ )
        {
            if( containers[i] instanceof MatchingChoice )
            {
                final MatchingChoice choice = (MatchingChoice)containers[i];
                choice.setLabel( choice.itemText );
                choice.choice.addListener( new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        slotChosen( choice );
                    }
                } );
            }
        }
        ScoreTracker.getInstance().setPage( this );
    }

    /** A TextPageItem of the page is an answer to match; the page's other items as on any question page. */
    protected ItemBase createPageItem( PageItem item )
    {
        if( item instanceof TextPageItem )
        {
            String prefix = String.valueOf( (char)( 'A' + optionCount++ ) );
            return new AnswerOption( item.getStateId(), prefix, textOf( item ) );
        }
        return super.createPageItem( item );
    }

    /** The choice takes the next answer pressed (or the one waiting). */
    void slotChosen( MatchingChoice choice )
    {
        if( !isInputEnabled() )
        {
            return;
        }
        if( active != null )
        {
            active.deactivate();
        }
        active = choice;
        if( pending != null )
        {
            optionChosen( pending );
            return;
        }
        choice.activate();
    }

    void optionChosen( AnswerOption option )
    {
        if( !isInputEnabled() )
        {
            return;
        }
        if( active == null )
        {
            pending = option;
            return;
        }
        pending = null;
        AnswerListener target = active;
        active = null;
        target.deactivate();
        target.select( option );
    }

    public void assignMatch( AnswerSlot slot, MatchingChoice choice, AnswerOption selected )
    {
        super.assignMatch( slot, choice, selected );
        notifyMatchChanged();
    }

    public AnswerListener getActiveChoice()
    {
        return active;
    }

    protected void showFeedback( boolean correct )
    {
        super.showFeedback( correct );
        for( int i = 0; i < containers.length; i++ )
        {
            if( containers[i] instanceof MatchingChoice )
            {
                ( (MatchingChoice)containers[i] ).setSelectedState( true );
            }
        }
    }

    protected void hideFeedback()
    {
        super.hideFeedback();
        for( int i = 0; containers != null && i < containers.length; i++ )
        {
            if( containers[i] instanceof MatchingChoice )
            {
                ( (MatchingChoice)containers[i] ).setSelectedState( false );
            }
        }
    }

    public void resetItems()
    {
        super.resetItems();
        notifyMatchChanged();
    }
}
