package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.player.PageState;

/**
 * A toggle button of the navigation bar (video, video min/max, caption, auto-advance buttons)
 * that follows the state of the page on show. A click flips the button; the flip stays
 * pending until the bar refreshes the button's state for the page.
 */
public class b extends ToggleButtonItem
{
    private PageState pageState;
    private boolean togglePending;

    public static b createToggleButton( String className, String name, int alignment, boolean visible,
                                        boolean clickable, boolean createTip )
    {
        return (b)ToggleButtonItem.createToggleButton( className, name, alignment, visible, clickable, createTip );
    }

    /** The state of the page that the button follows. */
    public void setPageState( PageState pageState )
    {
        this.pageState = pageState;
    }

    public void buttonClicked()
    {
        super.buttonClicked();
        togglePending = true;
    }

    /** Whether the user flipped the button since its state was last refreshed. */
    public boolean isTogglePending()
    {
        return togglePending;
    }

    /** Shows the button's checked state again and applies the page's state to it. */
    public void refreshState()
    {
        togglePending = false;
        setChecked( isChecked() );
        if( pageState != null )
        {
            applyState( pageState );
        }
    }
}
