package com.zenvinor.legacy.awt;

/**
 * The button that opens a panel and closes it again (the bar's Settings button,
 * SettingsToggleButton): the panel sets its pressed state when it closes itself.
 */
public interface Toggle
{
    /** Shows the button pressed (its panel is open) or not. */
    void setPressed( boolean pressed );
}
