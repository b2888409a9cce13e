/*
 * A lazily built singleton that chooses a text area class from accessibility support and the
 * SECTION_508_MODE setting. It caches two of that class's constructors in static fields: one
 * taking a single secondary-class argument, and one taking that argument plus a Boolean. Each
 * create method calls one of those constructors with the caller's arguments and casts the result.
 * Any failure is printed and the method returns null. reset clears the cache, so the settings are
 * read again on the next getInstance.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ConfigManager;

import java.lang.reflect.Constructor;

public class TextAreaFactory {

    private static Class primaryClass = null;
    private static Class secondaryClass = null;
    private static Constructor scrollConstructor = null;
    private static Constructor plainConstructor = null;
    private static Class[] scrollParamTypes;
    private static Class[] plainParamTypes;
    static Class booleanClass = null;
    private String primaryClassName = null;
    private String secondaryClassName = null;
    private static TextAreaFactory instance = null;

    private TextAreaFactory() {

        secondaryClassName = null;
        if (PlayerContext.getInstance().isAccessibilitySupported()
                && ConfigManager.getInstance().getBoolean("SECTION_508_MODE")) {
            primaryClassName = "com.zenvinor.legacy.awt.accessibility.TextAreaAccessible";
            secondaryClassName = "com.zenvinor.legacy.awt.l";
        } else {
            primaryClassName = "com.zenvinor.legacy.awt.n";
            secondaryClassName = "com.zenvinor.legacy.awt.l";
        }

        // Both classes load in one try, so if the primary class is missing the secondary one is
        // never loaded and both stay null.
        try {
            primaryClass = Class.forName(primaryClassName);
            secondaryClass = Class.forName(secondaryClassName);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("TextAreaFactory(): Error loading "
                    + primaryClassName + ex.toString());
        }

        try {
            // The two parameter lists differ only by the trailing Boolean, which is what selects
            // between the two constructors.
            scrollParamTypes = new Class[] {
                    secondaryClass,
                    booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean"))
                            : booleanClass };
            plainParamTypes = new Class[] { secondaryClass };
            // The scroll constructor is looked up first. If that lookup fails, the plain one is
            // never looked up, and every create method whose constructor stayed null returns null.
            scrollConstructor = primaryClass.getConstructor(scrollParamTypes);
            plainConstructor = primaryClass.getConstructor(plainParamTypes);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out
                    .println("TextAreaFactory(): Error finding constructor for "
                            + primaryClassName + ex.toString());
        }
    }

    public static TextAreaFactory getInstance() {
        if (instance == null) {
            instance = new TextAreaFactory();
        }

        return instance;
    }

    /**
     * Creates a new text area
     */
    public n createTextArea(Object params[]) {

        // Uses the one-argument constructor, so params must hold a single instance of the
        // secondary class.
        n area = null;

        try {
            area = (n) plainConstructor.newInstance(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("TextAreaFactory(): Error creating text area "
                    + ex.toString());
        }

        return area;
    }

    /**
     * Creates a non-scrolling version of the text area
     */
    public n createUnscrolledTextArea(Object params[]) {

        // Uses the two-argument constructor, so params must hold a secondary-class instance
        // followed by a Boolean.
        n area = null;

        try {
            area = (n) scrollConstructor.newInstance(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out
                    .println("TextAreaFactory(): Error creating text area with no scroll bars "
                            + ex.toString());
        }

        return area;
    }

    /** A single-line text area for an entry item (params: the item, Boolean.FALSE). */
    public n createPlain(Object params[]) {
        // Goes through the same constructor as createWrapping; only the Boolean the caller puts in
        // params sets which kind is built.
        return createUnscrolledTextArea(params);
    }

    /** A wrapping text area for an entry item (params: the item, Boolean.TRUE); the item puts it in a scroll panel. */
    public n createWrapping(Object params[]) {
        return createUnscrolledTextArea(params);
    }

    /**
     * Creates a new text area
     */
    public TextAreaView createScrollableTextAreaView(Object params[]) {

        TextAreaView area = null;

        try {
            // Uses the same constructor as createTextArea but casts to TextAreaView. If the chosen
            // class is not one, the cast fails inside the try and null is returned.
            area = (TextAreaView) plainConstructor.newInstance(params);

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("TextAreaFactory(): Error creating text area "
                    + ex.toString());
        }

        return area;
    }

    /**
     * Creates a non-scrolling version of the text area
     */
    public TextAreaView createUnscrolledTextAreaView(Object params[]) {

        TextAreaView area = null;

        try {
            // The two-argument counterpart of createScrollableTextAreaView, with the same cast
            // rule.
            area = (TextAreaView) scrollConstructor.newInstance(params);

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out
                    .println("TextAreaFactory(): Error creating text area with no scroll bars "
                            + ex.toString());
        }

        return area;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which the constructor's catch blocks
     * do not catch.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * booleanClass is kept across resets; the other reflection fields are cleared and rebuilt by
     * the next getInstance.
     */
    public static void reset() {
        instance = null;
        primaryClass = null;
        plainParamTypes = null;
        scrollParamTypes = null;
        scrollConstructor = null;
        plainConstructor = null;
        secondaryClass = null;
    }
}
