package com.zenvinor.shared.util;

/**
 * The player's settings under the name the legacy text area factory uses (see README, "Core
 * roles"): AppSettings.
 */
public class ConfigManager
{
    public static AppSettings getInstance()
    {
        return AppSettings.getInstance();
    }
}
