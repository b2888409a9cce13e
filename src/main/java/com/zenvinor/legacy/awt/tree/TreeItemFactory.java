/*
 * Lazily created singleton whose constructor picks the tree item class: f when accessibility is
 * supported and SECTION_508_MODE is true, TreeItem otherwise. It then looks up that class's public
 * constructor taking a Rectangle, an m node, an int, a primitive boolean, a Container and an int.
 * The result is kept in a static field. createItem calls that constructor with the caller's
 * argument array on each call. Failures while loading or lookup are printed and leave the
 * constructor null, so createItem then returns null. reset clears the instance, class, parameter
 * types and constructor, so the next getInstance makes the choice again.
 */
package com.zenvinor.legacy.awt.tree;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ConfigManager;

import java.lang.reflect.Constructor;

public class TreeItemFactory {

    private static TreeItemFactory instance = null;
    private static Class itemClass = null;
    private static Constructor constructor = null;
    static Class containerClass,
        rectangleClass,
        treeNodeClass;

    private String className = null;
    private static Class paramTypes[];

    // Getting Singleton instance of factory Object
    public static TreeItemFactory getInstance() {
        if(instance == null) {
            instance = new TreeItemFactory();
        }
        return instance;
    }

    // Creating Concrete Component objects

    public TreeItem createItem( Object[] args ) {

        TreeItem newItem = null;

        try {
            // args must match paramTypes in count and order; the int and boolean slots take
            // Integer and Boolean objects, which reflection unboxes. A mismatch throws
            // IllegalArgumentException, which is caught and gives a null result.
            newItem = (TreeItem) constructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println ("TreeItemFactory(): Error creating "+ className +
                                e.toString());
        }
        return newItem;
    }

    private TreeItemFactory(){
        if ((PlayerContext.getInstance().isAccessibilitySupported() == true 
            && ConfigManager.getInstance().getBoolean("SECTION_508_MODE") == true)) {
            className = "com.zenvinor.legacy.awt.tree.f";
        } else { 
            className = "com.zenvinor.legacy.awt.tree.TreeItem";
        }
        try {
            itemClass = Class.forName( className );
        } catch ( Exception e ) {

            e.printStackTrace();

            System.out.println( "TreeItemFactory(): Error loading " +
                                className + e.toString() );
        }
        try {
                // Rectangle, m and Container are loaded once into the static caches; Boolean.TYPE
                // is the primitive boolean class, so the matching constructor must declare
                // boolean, not Boolean.
                paramTypes = new Class[] {
                    (rectangleClass == null) ? 
                        (rectangleClass = loadClass("java.awt.Rectangle")) : 
                        rectangleClass,
                    (treeNodeClass == null) ? 
                        (treeNodeClass = loadClass("com.zenvinor.legacy.awt.tree.m")) :
                         treeNodeClass,
                    int.class,
                    Boolean.TYPE,
                    (containerClass == null) ? 
                         (containerClass = loadClass("java.awt.Container")) : 
                         containerClass,
                    int.class
                };
            constructor = itemClass.getConstructor( paramTypes );
        } catch ( Exception e ) {
            e.printStackTrace();
            System.out.println( "TreeItemFactory(): Error finding constructor for " +
                className + e.toString() );
        }
    }

    // loads a class, rethrowing a missing class as NoClassDefFoundError
    static Class loadClass ( String name ) {
        try {
            return Class.forName( name );
        } catch (ClassNotFoundException e) {
            // As an Error this escapes the constructor's catch of Exception and propagates out of
            // getInstance.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * The static Rectangle, m and Container class caches are kept, because they do not depend on
     * the accessibility settings.
     */
    public static void reset() {
        instance = null;
        itemClass = null;
        paramTypes = null;
        constructor = null;
    }
}
