package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.PopupHost;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Panel;

/**
 * The panel that shows the item views of a page (null layout, each item at its rectangle) and the
 * popups over them (given to it as their host, they are put over the items). It knows the popup
 * the learner works in (the active popup); when that is hidden the focus goes back to where it
 * was before the popup showed.
 */
public class ItemContainer extends Panel implements PopupHost
{
    private PopupTextItem activePopup;
    private Component focusBeforePopup;

    public ItemContainer()
    {
        setLayout( null );
    }

    /** The popup the learner works in now (null: none). */
    public void setActivePopup( PopupTextItem popup )
    {
        if( popup != null && activePopup == null )
        {
            focusBeforePopup = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        }
        activePopup = popup;
    }

    /** The audio items of the page load their clips when they first play, unless the clips are loaded up front (PRELOAD_AUDIO). */
    public boolean isAudioDeferred()
    {
        return !com.zenvinor.shared.util.AppSettings.getInstance().isSet( "PRELOAD_AUDIO" );
    }

    public void addPopup( Component popup )
    {
        if( popup.getParent() != this )
        {
            add( popup, 0 );
        }
    }

    public void popupHidden()
    {
        if( focusBeforePopup != null && activePopup == null )
        {
            focusBeforePopup.requestFocus();
            focusBeforePopup = null;
        }
    }
}
