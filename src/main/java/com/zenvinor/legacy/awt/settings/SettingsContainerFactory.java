/*
 * Lazy singleton that decides once which settings container class to use: g when the player
 * supports accessibility and the SECTION_508_MODE flag is set, m otherwise. Each createContainer
 * call builds a new instance of that class. reset drops the instance and the loaded class, so the
 * next getInstance checks the flags again.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;

import java.lang.reflect.Constructor;

public class SettingsContainerFactory
{
    private static String containerClassName = null;
    private static Constructor containerConstructor = null;
    private static Class containerClass = null;

    private static SettingsContainerFactory instance = null;

    public m createContainer()
    {
        m container = null;

        try
        {
            // Needs a public no-argument constructor; if the class failed to load or construction
            // throws, the error is printed and null is returned.
            container = (m)containerClass.newInstance();
        }
        catch( Exception e )
        {
            e.printStackTrace();
            System.out.println( "SettingsContainerFactory(): Error creating SettingsContainer " + e.toString() );
        }

        return container;
    }

    public static SettingsContainerFactory getInstance()
    {
        if( instance == null )
            instance = new SettingsContainerFactory();

        return instance;
    }

    private SettingsContainerFactory()
    {
        // Determine which type of container to use
        if( PlayerContext.getInstance().supportsAccessibility() && AppConfig.getInstance().getFlag("SECTION_508_MODE") )
            containerClassName = "com.zenvinor.legacy.awt.settings.g";
        else
            containerClassName = "com.zenvinor.legacy.awt.settings.m";

        try
        {
            // On failure containerClass stays null, so every later createContainer returns null
            // until reset is called.
            containerClass = Class.forName( containerClassName );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            System.out.println( "SettingsContainerFactory(): Error loading " + containerClassName + e.toString() );
        }
    }

    public static void reset()
    {
        instance = null;
        containerClass = null;
        containerConstructor = null;
    }
}
