/*
 * Turns mouse events on one FeedbackButtonItem into calls on the shared DragController: a press
 * starts a drag with the item and its DragInfo, drag events move it, and the release ends it.
 * Nothing happens while the item is disabled. Press and drag are also ignored while
 * UiState.inputBlocked is set.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.DragController;
import com.zenvinor.legacy.awt.DragInfo;
import com.zenvinor.legacy.awt.FeedbackButtonItem;
import com.zenvinor.legacy.awt.assess.AssessmentContent;
import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.awt.event.BaseMouseListener;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class DragEventHandler extends BaseMouseListener implements MouseMotionListener
{
    PageEventListener   handler;
    FeedbackButtonItem  component;
    DragInfo            dragInfo;
    AssessmentContent   assessment = null;

    /**
     * Clears the item and the drag data; the mouse methods dereference component, so no further
     * events may reach this handler after a reset.
     */
    public void reset()
    {
        dragInfo = null;
        component = null;
    }

    public void mouseReleased( java.awt.event.MouseEvent mouseEvent )
    {
        // Route the release to the drag controller so drop targets receive it.

        if( component.isEnabled() ) {
            // Only isEnabled is checked here, so a drag already under way can still be dropped
            // while input is blocked.
            DragController.getInstance().release( mouseEvent );
        }
    }

    public void mouseDragged( java.awt.event.MouseEvent event )
    {
        if( component.isEnabled() && !UiState.inputBlocked ) {
            DragController.getInstance().drag( event );
        }
    }

    public void mousePressed( MouseEvent mouseEvent )
    {
        if( component.isEnabled() && !UiState.inputBlocked ) {
            DragController.getInstance().startDrag( component, dragInfo );
        }
    }

    public DragEventHandler( FeedbackButtonItem component, DragInfo dragInfo )
    {
        this.component = component;
        this.dragInfo = dragInfo;
    }
}
