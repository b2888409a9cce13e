package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.assess.SequenceAssessment;
import com.zenvinor.legacy.awt.event.SequenceItemMouseListener;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.Selectable;
import com.zenvinor.shared.io.courseinterface.CourseItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AwtUtil;
import com.zenvinor.shared.util.ConfigManager;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.IOException;

public class SequencedButtonItem extends ButtonItem
    implements Selectable, CourseItem {

    private FeedbackGhost feedbackItem;
    private int index;
    protected String sequenceLabel;
    protected String choiceLabel;

    /**
     * Forwards a key event to the item's key handling.
     * @param e - the KeyEvent to dispatch
     */
    static void dispatchKeyEvent( SequencedButtonItem target, KeyEvent e ) {
        target.handleKeyEvent( e );
    }

    private void handleKeyEvent( KeyEvent e ) {
        // Shift+N starts a keyboard drag of this item with its ghost. The ghost exists only after
        // initialize.
        if ( KeyboardDragController.isShiftN( e ) ) {
            KeyboardDragController.getInstance().begin( this, feedbackItem );
        }
    }

    public void dispose() {
        super.dispose();
        // The ghost is nulled once disposed, so a second dispose skips it.
        if ( null != feedbackItem ) {
            ( (PageItem) feedbackItem ).dispose();
            feedbackItem = null;
        }
        sequenceLabel = null;
    }

    /**
     * @return the choiceLabel
     */
    public String getChoiceLabel() {
        return choiceLabel;
    }

    /**
    * @return the sequenceLabel
    */
    public String getSequenceLabel() {
        return sequenceLabel;
    }

    /**
     * 508 - sets the sequence label for the item
     */
    public void setSequenceLabel( String label ) {
        sequenceLabel = label;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelectable() {
        return true;
    }

    /**
     * Items can receive keyboard focus.
     */
    public boolean isKeyboardFocusable() {
        return true;
    }

    public void initialize() throws IOException {
        super.initialize();

        // itemData must hold an Integer. The id is that index in decimal, for example 2 gives "2".
        index = ( (Integer) ( (PageItem) this ).itemData.getValue() ).intValue();

        super.id = String.valueOf( index );

        int imageIndex;
        if ( container instanceof SequenceAssessment ) {
            // For example, index 2 gives image 41 here. The visible label counts from 1, so index
            // 2 reads as sequence 3.
            imageIndex = 39 + index;

            //set the sequence item's label
            sequenceLabel = new StringBuffer().append( PlayerContext.getInstance().getString(
                "M_Sequence" ) ).append( " " ).append( Integer.toString( index + 1 ) ).toString();

            //In 508 mode set the object type from the label
            if ( ConfigManager.getInstance().isSection508Mode() )
                this.setObjectType(sequenceLabel);
        }
        else {
            //our image range for choice buttons starts at 34
            imageIndex = 34 + index;
            //In 508 mode add the objective type to the choice button
            if ( ConfigManager.getInstance().isSection508Mode() ) {
                // 65 is 'A', so index 0 gives "A" and index 2 gives "C". choiceLabel stays null
                // when not in 508 mode.
                choiceLabel = new StringBuffer().append( PlayerContext.getInstance().getString(
                    "M_Choice" ) ).append( " " ).append( (char) ( index + 65 ) ).toString();
                this.setObjectType(choiceLabel);
            }
        }

        // Only two images are loaded. States 2 and 3 reuse them in reversed order.
        super.setImages( ImageLoader.loadImages( 2, imageIndex ) );

        super.images[ 2 ] = super.images[ 1 ];
        super.images[ 3 ] = super.images[ 0 ];

        // create a hidden ghost item that follows the item while it is dragged
        feedbackItem = new FeedbackGhost( getBounds(), super.images[ 0 ] );
        feedbackItem.setBackgroundSpec( new StringBuffer().append("FeedbackItemBG||").append( ( AwtUtil.colorToString( Color.white ) ) ).toString() );
        ( (ItemPanel) container ).add( feedbackItem );
        ( (ImageItem) feedbackItem ).setVisible( false );

        // attach mouse and mouse motion listeners that move the ghost item,
        // and a key listener for keyboard dragging
        SequenceItemMouseListener mouseMotionListener = new SequenceItemMouseListener( this, feedbackItem );
        // One listener object handles both mouse motion and mouse clicks, so both share the same
        // drag state.
        this.addMouseMotionListener( mouseMotionListener );
        this.addMouseListener( mouseMotionListener );
        this.addKeyListener( new SequenceItemKeyListener( this ) );
    } // initialize
} // class
