package com.zenvinor.cca.awt.container;

import com.zenvinor.shared.awt.item.FocusableItem;

/**
 * The panel of a navigation bar that holds the bar's buttons. The html pages read its audio
 * button to keep the audio state shown alike on the bars.
 */
public interface NavHost
{
    /** The bar's play audio button, or null when the bar has none. */
    FocusableItem getAudioButton();
}
