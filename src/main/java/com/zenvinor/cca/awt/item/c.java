package com.zenvinor.cca.awt.item;

/**
 * The audio on/off button of the navigation bar's right panel, which the panel loads by name: a
 * click switches the page audio on or off through the NavigationAudioController, and the button
 * follows the controller's on (2) and off (3) status events (AudioToggleItem).
 */
public class c extends AudioToggleItem
{
}
