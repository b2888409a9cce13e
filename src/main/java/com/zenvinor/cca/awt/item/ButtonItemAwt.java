package com.zenvinor.cca.awt.item;

/**
 * A button item: an item the user clicks, showing its normal, rollover and pressed states
 * (DialogItemAwt). The player's close button is one (009 callers name this class CloseButton).
 */
public class ButtonItemAwt extends DialogItemAwt
{
}
