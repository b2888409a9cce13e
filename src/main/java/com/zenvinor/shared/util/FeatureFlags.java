package com.zenvinor.shared.util;

/**
 * AppSettings under the name the legacy assessment files use (FeatureFlags.getInstance(),
 * getDefault()): each switch is read from the settings table.
 */
public class FeatureFlags
{
    /** The settings (AppSettings), under this name for the callers of FeatureFlags.getInstance(). */
    public static AppSettings getInstance()
    {
        return AppSettings.getInstance();
    }

    /** Same as getInstance. */
    public static AppSettings getDefault()
    {
        return AppSettings.getInstance();
    }
}
