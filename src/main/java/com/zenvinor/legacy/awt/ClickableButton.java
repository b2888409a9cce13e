package com.zenvinor.legacy.awt;

/**
 * A button that can be clicked from code as the learner clicks it (a panel closes itself by
 * clicking the toggle that opened it).
 */
public interface ClickableButton
{
    /** Does what a click on the button does. */
    void buttonClicked();

    /** Whether the button is pressed (down) now. */
    boolean isPressed();

    /** The button's value after a click: whether it is pressed (004 resources/ButtonClickTask shows it on the button). */
    default boolean getValue()
    {
        return isPressed();
    }
}
