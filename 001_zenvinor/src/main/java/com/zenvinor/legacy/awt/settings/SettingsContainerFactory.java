/*
 * Lazily created singleton that picks, once in its constructor, which container class to build. It
 * uses the class named g when the player supports accessibility and the SECTION_508_MODE setting
 * is true, and m otherwise. createContainer then makes a new instance of that class through its
 * no-argument constructor on each call. Load or creation failures are printed and yield null
 * instead of an exception. reset drops the instance and the class, so the next getInstance builds
 * a new factory and reads both settings again.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ConfigManager;

import java.lang.reflect.Constructor;

public class SettingsContainerFactory {
    private static SettingsContainerFactory instance = null;
    private static Class containerClass = null;
    private static Constructor constructor = null;
    private static String className;

    // Getting Singleton instance of factory Object
    public static SettingsContainerFactory getInstance() {
        if(instance == null) {
            instance = new SettingsContainerFactory();
        }
        return instance;
    }

    // Creating Concrete Component objects
    public m createContainer() {
        m newContainer=null;
        try {
            // newInstance needs an accessible no-argument constructor; any failure, including a
            // class that never loaded, is caught here and leaves newContainer null.
            newContainer = (m) containerClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println ("SettingsContainerFactory(): Error creating "+
                "SettingsContainer " + e.toString());
        }
    return newContainer;
    }

    private SettingsContainerFactory(){
        if (PlayerContext.getInstance().isAccessibilitySupported() == true && ConfigManager.getInstance().getBoolean("SECTION_508_MODE") == true) {
            className = "com.zenvinor.legacy.awt.settings.g";
        } else {
            className = "com.zenvinor.legacy.awt.settings.m";
        }
        try {
            containerClass = Class.forName( className );
        } catch ( Exception e ) {

            e.printStackTrace();

            System.out.println( "SettingsContainerFactory(): Error loading " +
            className + e.toString() );
        }
    }

    /**
     * The class choice is fixed only for the life of one factory, so callers should fetch the
     * factory with getInstance again after this.
     */
    public static void reset() {
        instance = null;
        containerClass = null;
        constructor = null;
    }
}
