package com.zenvinor.legacy.awt;

/**
 * A component of the legacy player (its buttons, ButtonBase): what the Section 508 contexts of
 * 018 ask of the button they describe (each names it only while it has the keyboard focus).
 */
public interface PlayerComponent
{
    /** Whether the component has the keyboard focus (Component.hasFocus). */
    boolean hasFocus();

    /** The component's label: its text item (null for a component without label). */
    TextItem getTextLabel();
}
