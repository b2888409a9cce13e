/*
 * Builds link-list items through reflection, choosing one of two item classes at run time. The
 * private constructor picks the class name from accessibility availability and the
 * SECTION_508_MODE flag, loads that class, and caches its constructor that takes a Rectangle and a
 * course item in static fields. getInstance creates the single instance lazily, and createItem
 * then calls the cached constructor. reset clears the instance and the cached class data, so the
 * next getInstance looks at the flags again.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.lang.reflect.Constructor;

public class HyperlinkTextPageItemFactory {
    private String className = null;
    private static Class itemClass = null;
    private static Constructor constructor = null;
    private static Class[] constructorParamTypes;
    private static HyperlinkTextPageItemFactory instance = null;
    static Class rectangleClass;
    static Class courseItemClass;
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the same message, so the call can sit inside the conditional expressions that fill the
     * cached class fields.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * initargs must match the cached parameter types in order, a Rectangle and then the course
     * item. Any failure is printed and null is returned, so callers must handle a null item.
     */
    public rc createItem(final Object[] initargs) {
        rc linkListItem = null;
        try {
            linkListItem = (rc)HyperlinkTextPageItemFactory.constructor.newInstance(initargs);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("HyperlinkTextPageItemFactory(): Error creating " + this.className + ex.toString());
        }
        return linkListItem;
    }
    
    /**
     * Created on the first call and kept until reset, so the class choice is made only once in
     * between.
     */
    public static HyperlinkTextPageItemFactory getInstance() {
        if (HyperlinkTextPageItemFactory.instance == null) {
            HyperlinkTextPageItemFactory.instance = new HyperlinkTextPageItemFactory();
        }
        return HyperlinkTextPageItemFactory.instance;
    }
    
    private HyperlinkTextPageItemFactory() {
        // Section 508 mode uses the accessible item implementation
        if (PlayerContext.getInstance().isAccessibilityAvailable() && FeatureFlags.getInstance().isEnabled("SECTION_508_MODE")) {
            this.className = "com.zenvinor.legacy.awt.accessibility.ib";
        }
        else {
            this.className = "com.zenvinor.legacy.awt.rc";
        }
        // If loading fails, itemClass keeps its old value, which is null after reset, and the
        // constructor lookup below then fails and is logged as well.
        try {
            HyperlinkTextPageItemFactory.itemClass = Class.forName(this.className);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("HyperlinkTextPageItemFactory(): Error loading " + this.className + ex.toString());
        }
        try {
            // The Rectangle and course item classes are cached in package-level statics that reset
            // does not clear, so each is looked up only once.
            HyperlinkTextPageItemFactory.constructorParamTypes = new Class[] { (HyperlinkTextPageItemFactory.rectangleClass == null) ? (HyperlinkTextPageItemFactory.rectangleClass = classForName("java.awt.Rectangle")) : HyperlinkTextPageItemFactory.rectangleClass, (HyperlinkTextPageItemFactory.courseItemClass == null) ? (HyperlinkTextPageItemFactory.courseItemClass = classForName("com.zenvinor.legacy.io.course.ob")) : HyperlinkTextPageItemFactory.courseItemClass };
            HyperlinkTextPageItemFactory.constructor = HyperlinkTextPageItemFactory.itemClass.getConstructor((Class[])HyperlinkTextPageItemFactory.constructorParamTypes);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            System.out.println("HyperlinkTextPageItemFactory(): Error finding constructor for " + this.className + ex2.toString());
        }
    }
    
    /**
     * Clears everything the constructor sets, so the next getInstance builds a new instance and
     * makes the class choice again.
     */
    public static void reset() {
        HyperlinkTextPageItemFactory.instance = null;
        HyperlinkTextPageItemFactory.itemClass = null;
        HyperlinkTextPageItemFactory.constructorParamTypes = null;
        HyperlinkTextPageItemFactory.constructor = null;
    }
}
