/*
 * Singleton factory that picks one of two item classes by accessibility settings, looks up its
 * (Rectangle, com.zenvinor.legacy.io.course.ob) constructor by reflection, and creates rc items
 * with it. The chosen class and constructor are held in static fields and set once, when the
 * singleton is built. After settings change, reset must be called so that the next getInstance
 * chooses again. Load or lookup failures are only printed and leave the constructor unset.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.lang.reflect.Constructor;

public class HyperlinkTextPageItemFactory
{

    static Class courseItemClass;
    static Class rectangleClass;
    private String className;
    private static Constructor itemConstructor;
    private static Class constructorParamTypes[];
    private static Class itemClass;
    private static HyperlinkTextPageItemFactory instance;

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it can
     * be called inside a field initializer expression.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * args must match the constructor's parameters in order: a Rectangle, then the course item.
     * Any failure, including a constructor that was never found, is printed and gives null.
     */
    public rc createItem(Object args[])
    {
        rc item = null;
        try
        {
            item = (rc)itemConstructor.newInstance(args);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println((new StringBuffer()).append("HyperlinkTextPageItemFactory(): Error creating ").append(className).append(exception.toString()).toString());
        }
        return item;
    }

    public static HyperlinkTextPageItemFactory getInstance()
    {
        if(instance == null)
            instance = new HyperlinkTextPageItemFactory();
        return instance;
    }

    private HyperlinkTextPageItemFactory()
    {
        className = null;
        // the accessible implementation is used in Section 508 mode
        if(PlayerContext.getInstance().isAccessibilitySupported() && AppSettings.getInstance().getBoolean("SECTION_508_MODE"))
            className = "com.zenvinor.legacy.awt.accessibility.ib";
        else
            className = "com.zenvinor.legacy.awt.rc";
        try
        {
            itemClass = Class.forName(className);
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
            System.out.println((new StringBuffer()).append("HyperlinkTextPageItemFactory(): Error loading ").append(className).append(exception1.toString()).toString());
        }
        try
        {
            // The parameter classes are loaded on first use and cached in static fields that reset
            // does not clear.
            constructorParamTypes = (new Class[] {
                rectangleClass == null ? (rectangleClass = loadClass("java.awt.Rectangle")) : rectangleClass, courseItemClass == null ? (courseItemClass = loadClass("com.zenvinor.legacy.io.course.ob")) : courseItemClass
            });
            itemConstructor = itemClass.getConstructor(constructorParamTypes);
        }
        catch(Exception exception2)
        {
            exception2.printStackTrace();
            System.out.println((new StringBuffer()).append("HyperlinkTextPageItemFactory(): Error finding constructor for ").append(className).append(exception2.toString()).toString());
        }
    }

    /**
     * Clears the singleton and the reflected class and constructor, so that the next getInstance
     * evaluates the settings again.
     */
    public static void reset()
    {
        instance = null;
        itemClass = null;
        constructorParamTypes = null;
        itemConstructor = null;
    }

    static 
    {
        itemClass = null;
        itemConstructor = null;
    }
}
