package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.container.ContainerAwt;

/**
 * The button of the navigation bar whose panel is open over the page (the learning points
 * button, NavBarAwt.openDialog): when a new page is shown the bar closes the panel through it.
 */
public interface DialogOwner
{
    /** Sets the button's checked (open) look. */
    void setChecked( boolean checked );

    /** Opens or closes the button's panel. */
    void setDialogOpen( boolean show );

    /** The list of the panel, which its rows scroll. */
    ContainerAwt getListContainer();
}
