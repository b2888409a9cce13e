package com.zenvinor.shared.util;

/**
 * The settings table under the name that 013 SummaryTemplatePage uses for it.
 */
public class ConfigUtil
{
    public static AppSettings getInstance()
    {
        return AppSettings.getInstance();
    }
}
