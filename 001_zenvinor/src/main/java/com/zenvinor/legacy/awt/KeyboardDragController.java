/*
 * Runs one shared drag session in which a ghost image follows a source item and is dropped onto a
 * sequence drop target on the same page. begin must come first: it records the source and ghost
 * and finds the enclosing Page, while drag, release and drop return at once when no source is set.
 * cancel, or a release over something that is not a drop target, ends the session.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.event.SequenceDropTarget;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class KeyboardDragController {
    private FeedbackGhost ghost;
    private SequencedButtonItem source;
    private SequenceDropTarget hoveredItem;
    private Page page;
    private static KeyboardDragController instance = new KeyboardDragController();

    /**
     * Discards the shared instance, so the next getInstance call builds a fresh one with no
     * session.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Walks up the parent chain to the nearest Page ancestor; c must have one, since the loop
     * stops only when it finds a Page.
     */
    private static Page findPage( Component c ) {
        boolean pageFound = false;
        Component rval = c;

        while ( !pageFound ) {
            Component temp = rval.getParent();
            if ( temp instanceof Page ) {
                pageFound = true;
                rval = temp;
            }
            else {
                rval = temp;
            }
        }

        return ( Page )rval;
    }

    /**
     * @param kEvent - the KeyEvent to check
     * @return boolean indicating whether the event contains a
     *  SHIFT-D combination
     */
    public static boolean isShiftD( KeyEvent kEvent ) {
        // Modifiers must equal SHIFT_MASK exactly, so Shift+Ctrl+D does not match.
        return kEvent.getKeyCode() == KeyEvent.VK_D &&
            kEvent.getModifiers() == KeyEvent.SHIFT_MASK;
    }

    /**
     * @param kEvent - the KeyEvent to check
     * @return boolean indicating whether the event contains a
     *  SHIFT-N combination
     */
    public static boolean isShiftN( KeyEvent kEvent ) {
        return kEvent.getKeyCode() == KeyEvent.VK_N &&
            kEvent.getModifiers() == KeyEvent.SHIFT_MASK;
    }

    private void hideGhost() {
        if ( ghost != null ) {
            ( (ImageItem) ghost ).setVisible( false );
        }
        source = null;
        ghost = null;
        hoveredItem = null;
    }

    public void cancel() {
        hideGhost();
    }

    public void drop( SequenceDropTarget item ) {
        if ( source == null ) {
            return;
        }

        // Only the ghost is hidden here; source, ghost and hoveredItem keep their values.
        item.acceptItem( source );
        ( (ImageItem) ghost ).setVisible( false );
    }

    public void release( MouseEvent e ) {
        if ( source == null ) {
            return;
        }

        Component c = ( (ItemLocator) page ).findItemAt(
            ghost.getLocation().x, ghost.getLocation().y, ghost );

        if ( c instanceof SequenceDropTarget ) {
            drop( ( SequenceDropTarget )c );
        }
        else {
            hideGhost();
        }
    }

    public void drag( MouseEvent e ) {
        if ( source == null ) {
            return;
        }

        // The ghost position is the source's location plus the event's offset. For example, a
        // source at (100, 50) and an event at (10, 5) put the ghost at (110, 55).
        int newX = source.getLocation().x + e.getX();
        int newY = source.getLocation().y + e.getY();
        ghost.moveTo( newX, newY );

        // highlight a new item if necessary
        Component c = ( ( ItemLocator )page ).findItemAt( newX, newY, ghost );
        // The old target is unhighlighted only when the item under the ghost has changed, and the
        // current target is highlighted again on every drag.
        if ( hoveredItem != null && hoveredItem != c ) {
            hoveredItem.unhighlight();
        }
        if ( c instanceof SequenceDropTarget ) {
            ( (SequenceDropTarget)c ).highlight();
            hoveredItem = ( SequenceDropTarget )c;
        }
        else {
            hoveredItem = null;
        }
    }

    public void begin( SequencedButtonItem o, FeedbackGhost g ) {
        source = o;
        ghost = g;
        hoveredItem = null;
        page = findPage( source );
    }

    public static KeyboardDragController getInstance() {
        if ( instance == null ) {
            instance = new KeyboardDragController();
        }

        return instance;
    }
}
