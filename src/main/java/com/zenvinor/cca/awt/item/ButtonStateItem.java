package com.zenvinor.cca.awt.item;

import java.awt.Label;

/**
 * A button that shows its state in a text label (the audio button: "Audio On", "Audio Off").
 */
public interface ButtonStateItem
{
    /** The label that shows the button's state, or null when the button has none. */
    Label getLabel();

    /** Shows the text in the button's label. */
    void setLabelText( String text );
}
