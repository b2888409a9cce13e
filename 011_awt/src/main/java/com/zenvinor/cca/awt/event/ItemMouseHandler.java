package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.InteractiveItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.AwtStatus;
import com.zenvinor.shared.awt.item.ButtonComponent;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

/**
 * Mouse and focus handler for page items.
 * <p>
 * Adds isInside checks to MouseHandler methods and forwards mouse
 * events that fall outside the item to overlapping links.
 */
public class ItemMouseHandler 
extends MouseHandler
{
    /**Calls super.mouseMoved unless the item is blocked or in review mode.
     * Outside the item, the event is forwarded to an overlapping link.
     * @param me The <code>MouseEvent</code> received
     * @see MouseHandler#mouseMoved(java.awt.event.MouseEvent me)
     */
    public void mouseMoved(MouseEvent me) 
    {
        // Blocked and review-mode items consume the event, so the base handler never sees it.
        if( ! item.isBlocked() ) {
            if( item.isReviewMode() ) {
                me.consume(); // prevents Hand from flickering when over disabled item
            } else {
                super.mouseMoved(me);
                // For a HyperlinkItem, isInside tests the hot-area polygon, so a point inside the
                // component's bounds can still count as outside and be forwarded to an overlapping
                // link.
                if ( ! item.isInside( me.getPoint()) && item.hasOverlappingLinks() ) { // exiting
                    item.moveLink(me);
                }
            }
        } else {
            me.consume(); // prevents Hand from flickering
        }
    }
    
    /** Called when the mouse cursor has exited the bounds of
     * the component.
     */
    public void mouseExited(MouseEvent me)
    {
            if( ! item.isBlocked() ) {
                if( item.isReviewMode() ) {
                    button.updateState(0);
                } else {
                    super.mouseExited(me);
                    if( item.hasOverlappingLinks() ) {
                        item.exitLink(me);
                    }
                }
            } else { // when item is blocked
                // On the blocked path, item must be a ButtonItem or these casts throw
                // ClassCastException. The inside flag still tracks the pointer while blocked.
                item.setMouseInside(false);
                ((PageItemAwt)item).setHasFocus(false);
                ((ButtonItem)item).setButtonState(0);
                me.consume();
            }
    }
    
    /**
     * Called when the mouse has entered the bounds of
     * the component.
     * <p>
     * Overriding methods should call super.mouseEntered()
     */
    public void mouseEntered( MouseEvent me)
    {
        // ignored while the page is processing
        if( AwtStatus.pageProcessing )
            return;
        
            if( ! item.isBlocked() ) {
                if ( item.isReviewMode() ) {
                    me.consume(); // prevents hand from flickering when over disabled item
                } else if( item.isInside( me.getPoint()) && ((Component)item).isEnabled()) { // enabled item
                      super.mouseEntered(me); // normal case
                } else if ( ! item.isInside( me.getPoint()) && item.hasOverlappingLinks() ){
                    item.enterLink(me);
                }
            } else { // when item is blocked
                // On the blocked path, item must be a ButtonItem or these casts throw
                // ClassCastException.
                item.setMouseInside(true);
                ((PageItemAwt)item).setHasFocus(false);
                ((ButtonItem)item).setButtonState(0);
                me.consume();
            }
    }
    
    /**
     * Called when a mouse button is pressed.
     */
    public void mousePressed( MouseEvent me)
    {
            // ignored while the page is processing
            if( AwtStatus.pageProcessing )
                return;
            if( item.isReviewMode() ) {
                // In review mode the event is always consumed; only review-selectable items change
                // to state 2.
                if( item.isReviewSelectable() ) {
                    button.updateState(2);
                }
                me.consume();
            } else {
                super.mousePressed(me); // all other cases
            }
    }
    
    /**
     * Will test if the Component is enabled.
     * Outside the item, the event is forwarded to an overlapping link.
     */
    public void mouseReleased( MouseEvent me)
    {
        // ignored while the page is processing
        if( AwtStatus.pageProcessing )
            return;
        if( item.isReviewMode() ) {
            me.consume();
        } else if( item.isInside( me.getPoint())
                && ((Component)item).isEnabled() ) {
            // Activation happens on release rather than press, and only when released inside an
            // enabled item. super.mouseReleased is not called.
            item.setActivated(true);
        } else if( ! item.isInside( me.getPoint()) && item.hasOverlappingLinks() ) {
            item.pressLink(me);
        }
    }
    
    /**
     * Sets the button to the proper state when focus is lost.
     */
    public void focusLost(FocusEvent fe)
    {
        // In these cases an enabled button is reset to state 0 at once, without waiting for page
        // loading.
        if( (AwtStatus.playerHandlesActions && !focusWhilePlayerHandles)
          || !button.isEnabled()
          || (AwtStatus.pageProcessing && !focusWhileProcessing) ) {
            if(button.isEnabled()) button.setButtonState(0);
        } else {
            sleepWhileBusy();
            button.updateState(0);
        }
    }
    /**
     * sleep up to 0.5 sec while page is loading
     */
    private void sleepWhileBusy(){
        // Waits at most 5 × 100 ms = 500 ms and returns early once loading ends.
        if (AwtStatus.pageLoading){
            int delay = 5;
            while (delay > 0 && AwtStatus.pageLoading){
                try{
                    Thread.sleep(100);
                    delay--;
                }
                catch (Exception ex){}
            }
        }
    }
    
    /**
     * Called after this component gains keyboard focus.
     */
    public void focusGained(FocusEvent fe)
    {
        if( item.isReviewMode() ) {
            // In review mode, state 2 is kept rather than replaced by state 1.
            if( item.isReviewSelectable() && button.getCurrentState() != 2)
                button.updateState(1);
        } else {
            if( !button.isEnabled() || (AwtStatus.pageProcessing && !focusWhileProcessing ))
                return;
            // The loading wait is skipped when the button is already in state 2, but state 1 is
            // still set.
            if (button.getCurrentState() != 2)
                sleepWhileBusy();
            button.updateState(1);
        }
    }
    
    /**Constructs this ItemMouseHandler for this component.
     * @param c Component to listen to.
     */
    public ItemMouseHandler( ButtonComponent c) 
    {
        super( c);
        // c must also implement InteractiveItem or this cast throws ClassCastException.
        item = (InteractiveItem)c;
    }
    
    protected InteractiveItem item;
    
}
