package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.shared.awt.AwtFlags;

/**
 * The player's modal container: while a panel of the bar (the settings dialog) is modal, it holds
 * the focus and only the items that override a modal dialog (its own, the button that opened it)
 * take the user's input.
 */
public class FocusController
{
    private ContainerAwt modalContainer;

    /** Makes the container modal; null returns control to the player. */
    public void setModalContainer( ContainerAwt container )
    {
        modalContainer = container;
        AwtFlags.modalDialogActive = container != null;
    }

    public ContainerAwt getModalContainer()
    {
        return modalContainer;
    }
}
