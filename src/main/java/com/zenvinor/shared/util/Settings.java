package com.zenvinor.shared.util;

/**
 * The player's settings under the name some legacy question pages use (see README, "Core roles"):
 * AppSettings.
 */
public class Settings
{
    public static AppSettings getInstance()
    {
        return AppSettings.getInstance();
    }
}
