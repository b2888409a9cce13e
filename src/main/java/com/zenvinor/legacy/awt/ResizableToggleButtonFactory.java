/*
 * A lazily built singleton that picks a toggle button class from accessibility support and the
 * SECTION_508_MODE setting. It loads that class by reflection and caches its (String,
 * ActionListener, String) constructor in static fields. createButton calls the cached constructor
 * with the caller's arguments. Failures are printed and leave fields null, so later creations
 * return null.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.lang.reflect.Constructor;

public class ResizableToggleButtonFactory {

    private static Class implClass = null;
    static Class actionListenerClass = null;
    static Class stringClass = null;
    private static Constructor constructor = null;
    private static Class[] constructorParamTypes;
    private String className = null;
    private static ResizableToggleButtonFactory instance = null;

    private ResizableToggleButtonFactory() {
        if (PlayerContext.getInstance().isAccessibilitySupported()
                && AppSettings.getInstance().getBoolean("SECTION_508_MODE")) {
            className = "com.zenvinor.legacy.awt.accessibility.i";
        } else {
            className = "com.zenvinor.legacy.awt.s";
        }

        // A missing class leaves implClass null, and the constructor lookup below then throws and
        // is also caught.
        try {
            implClass = Class.forName(className);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("ResizableToggleButtonFactory(): Error loading "
                    + className + ex.toString());
        }

        try {
            // Array elements are evaluated left to right, so the third entry reuses the String
            // class loaded for the first.
            constructorParamTypes = new Class[] {
                    stringClass == null ? (stringClass = loadClass("java.lang.String"))
                            : stringClass,
                    actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
                            : actionListenerClass,
                    stringClass == null ? (stringClass = loadClass("java.lang.String"))
                            : stringClass };
            constructor = implClass.getConstructor(constructorParamTypes);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out
                    .println("ResizableToggleButtonFactory(): Error finding constructor for "
                            + className + ex.toString());
        }
    }

    public static ResizableToggleButtonFactory getInstance() {
        if (instance == null) {
            instance = new ResizableToggleButtonFactory();
        }

        return instance;
    }

    /**
     * params must match the cached constructor's three parameter types in order. Any failure,
     * including a constructor that was never found, is printed and yields null.
     */
    public s createButton(Object params[], String label) {

        s button = null;

        try {
            button = (s) constructor.newInstance(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out
                    .println("ResizableToggleButtonFactory(): Error creating "
                            + label + ex.toString());
        }

        return button;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the constructor's
     * catch blocks do not catch.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Clears the instance and the reflection cache so the next getInstance reads the settings
     * again; the String and ActionListener classes stay cached.
     */
    public static void reset() {
        instance = null;
        implClass = null;
        constructorParamTypes = null;
        constructor = null;
    }
}
