package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.BaseItem;
import com.zenvinor.legacy.awt.ClippingContainer;
import com.zenvinor.legacy.awt.KeyNavigationBar;
import com.zenvinor.legacy.awt.ReadOnlyTextEntryItem;
import com.zenvinor.legacy.awt.TextEntryItem;
import com.zenvinor.legacy.io.course.BooleanPageItem;
import com.zenvinor.legacy.io.course.RangeItem;
import com.zenvinor.legacy.io.course.TextPageItem;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.course.AssessmentItem;
import com.zenvinor.legacy.io.course.PageItem;

import java.awt.Component;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * The view of one answer item of a question page: a panel at the item's place holding a view of
 * each of its page items, each at its rectangle (locs, in the panel). The kinds of answer (a typed
 * answer, a choice, a match) extend it and check their answer in isCorrect().
 */
public class ItemContainer extends Panel implements ClippingContainer
{
    protected AssessmentItem item;
    protected AssessPlayerFrame page;
    /** The text the slot reads out with its state (its first text; null: none). */
    protected String itemText;
    protected boolean inputEnabled = true;
    /** The component of the slot that had the focus last (focus tracking). */
    protected Component focusTarget;

    public ItemContainer( AssessmentItem item, AssessPlayerFrame page, Rectangle[] locs )
    {
        setLayout( null );
        this.item = item;
        this.page = page;
        setBounds( AssessLayout.itemBounds( item ) );
        PageItem[] data = item.getItems();
        for( int i = 0; data != null && i < data.length; i++ )
        {
            Component view = createComponent( data[i], i );
            if( locs != null && i < locs.length && locs[i] != null )
            {
                view.setBounds( locs[i] );
            }
            add( view );
            if( view instanceof KeyNavigationBar )
            {
                try
                {
                    ( (KeyNavigationBar)view ).initialize();
                }
                catch( java.io.IOException e )
                {
                    System.out.println( "ItemContainer: the choices cannot be set up: " + e );
                }
            }
            if( view instanceof TextEntryItem )
            {
                // its text area goes into this panel at the item's place
                ( (TextEntryItem)view ).init();
                view.setVisible( true );
                ( (TextEntryItem)view ).syncVisibility();
            }
            if( view instanceof TextItem && itemText == null )
            {
                itemText = ( (TextItem)view ).getText();
            }
        }
    }

    /**
     * The view of the item's page item at index i: a TextPageItem is a field the learner types
     * into (one line), a BooleanPageItem a wrapping one (its flag: whether it takes typing), a
     * RangeItem a row of choices picked by click or arrow keys (KeyNavigationBar), any other a text.
     */
    protected Component createComponent( PageItem data, int index )
    {
        if( item instanceof com.zenvinor.legacy.io.course.QuestionButtonItem
            && index == ( (com.zenvinor.legacy.io.course.QuestionButtonItem)item ).getButtonIndex() )
        {
            // a case study's question button: it opens the question at the slot's place among the page's slots
            final ItemContainer slot = this;
            String text = AssessPlayerFrame.textOf( data );
            com.zenvinor.legacy.awt.ButtonItem button = new com.zenvinor.legacy.awt.ButtonItem();
            button.setButtonText( text, false );
            button.label = text;
            button.addListener( new java.awt.event.ActionListener()
            {
                public void actionPerformed( java.awt.event.ActionEvent e )
                {
                    ItemContainer[] slots = page.getContainers();
                    for( int i = 0; page instanceof CaseStudyAssessment && slots != null && i < slots.length; i++ )
                    {
                        if( slots[i] == slot )
                        {
                            ( (CaseStudyAssessment)page ).openChild( i );
                        }
                    }
                }
            } );
            return button;
        }
        if( item instanceof com.zenvinor.legacy.io.course.MatchingItem )
        {
            // a matching item: its answer slot and its feedback mark (the image number is the item's text)
            com.zenvinor.legacy.io.course.MatchingItem match = (com.zenvinor.legacy.io.course.MatchingItem)item;
            if( index == match.getSlotIndex() )
            {
                return new com.zenvinor.legacy.awt.AnswerSlot();
            }
            if( index == match.getFeedbackIndex() )
            {
                final String number = AssessPlayerFrame.textOf( data ).trim();
                com.zenvinor.legacy.awt.ImageButtonItem mark = new com.zenvinor.legacy.awt.ImageButtonItem();
                mark.setItemData( new com.zenvinor.legacy.io.courseinterface.CourseItemInterface()
                {
                    public Object getContent()
                    {
                        return Integer.valueOf( number );
                    }

                    public String getFormat()
                    {
                        return null;
                    }
                } );
                try
                {
                    mark.loadImages();
                }
                catch( java.io.IOException e )
                {
                    System.out.println( "ItemContainer: the feedback mark cannot be loaded: " + e );
                }
                mark.setVisible( false );
                return mark;
            }
        }
        if( data instanceof RangeItem )
        {
            try
            {
                return new KeyNavigationBar();
            }
            catch( java.io.IOException e )
            {
                return new TextItem( new Rectangle(), "", true, true );
            }
        }
        BaseItem entry = null;
        if( data instanceof BooleanPageItem )
        {
            entry = new ReadOnlyTextEntryItem();
        }
        else if( data instanceof TextPageItem )
        {
            entry = new TextEntryItem();
        }
        if( entry != null )
        {
            entry.page = data;
            entry.container = this;
            return entry;
        }
        return new TextItem( new Rectangle(), AssessPlayerFrame.textOf( data ), true, true );
    }

    /** An entry's text area asks for its part of the panel to be drawn again. */
    public void clippedPaint( Rectangle area )
    {
        repaint( area.x, area.y, area.width, area.height );
    }

    public AssessmentItem getItem()
    {
        return item;
    }

    public AssessPlayerFrame getPage()
    {
        return page;
    }

    /** The slot's answer is cleared. */
    void reset()
    {
    }

    /** Whether the slot's answer is right; a slot with no answer of its own never makes the page wrong. */
    boolean isCorrect()
    {
        return true;
    }

    /** After Done: the slot may mark its answer (final: the question is over). */
    void showResult( boolean correct, boolean last )
    {
    }

    /** Whether the learner's input reaches the slot. */
    void setInputEnabled( boolean enabled )
    {
        inputEnabled = enabled;
        Component[] parts = getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( !( parts[i] instanceof TextItem ) )
            {
                parts[i].setEnabled( enabled );
            }
        }
    }

    public boolean isInputEnabled()
    {
        return inputEnabled;
    }

    /** The component keeps the slot's focus target when it takes the focus. */
    void addFocusTracking( final Component component )
    {
        component.addFocusListener( new FocusAdapter()
        {
            public void focusGained( FocusEvent e )
            {
                focusTarget = component;
            }
        } );
    }

    /** The slot's state told in its text (accessibility): the status text replaces the item text. */
    public void setStatusText( String text, boolean checkSize )
    {
        getAccessibleContext().setAccessibleName( text );
    }

    public void dispose()
    {
    }

    /** The slot lets go of its page (it is not drawn any more). */
    public void releaseReferences()
    {
        focusTarget = null;
    }

    /** After Done (state) the slot shows its result marks (its image buttons); before, they are hidden. */
    void setSelectedState( boolean state )
    {
        Component[] parts = getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof com.zenvinor.legacy.awt.ImageHolder )
            {
                parts[i].setVisible( state );
            }
        }
    }

    public void refresh()
    {
        repaint();
    }
}
