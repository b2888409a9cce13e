package com.zenvinor.cca.awt.item;

/**
 * A button that toggles between on and off (checked) each time it is pressed.
 */
public interface Toggleable
{
}
