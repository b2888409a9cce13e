package com.zenvinor.shared.awt;

import java.awt.Component;

/**
 * What holds the popups shown over a page: it keeps the popups given to it (they go with it) and
 * is told when one of them is hidden.
 */
public interface PopupHost
{
    void addPopup( Component popup );

    /** A popup of the host was hidden: the learner goes on where he was before it showed. */
    void popupHidden();
}
