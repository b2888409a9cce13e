package com.zenvinor.cca.awt.item;

/**
 * The navigation bar's Settings button (006 SettingsToolboxButton), loaded by name. The bar's left
 * panel makes it when the settings panel has its texts in the player's language (the
 * SETTINGS_LANGUAGES setting); a click opens or closes the settings dialog over the bar.
 */
public class xe extends SettingsToolboxButton
{
}
