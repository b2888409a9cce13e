/*
 * Singleton that chooses learning-points containers and nav panels by class name and instantiates
 * them. The private constructor picks the container class once, by Section 508 mode, and caches it
 * in a static. createContainer() instantiates that class and can attach a nav panel from
 * createNavPanel(), which picks its class again on every call. reset() drops the singleton and the
 * cached class, so the next getInstance() reads the accessibility settings again.
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.lang.reflect.Constructor;

public class LearningPointsContainerFactory {
    /**
     * Shared by the constructor and createNavPanel(), so after a panel is created it holds the
     * panel class name, not the container's.
     */
    private static String className;
    private static Class containerClass;
    private static Constructor constructor;
    private static LearningPointsContainerFactory instance;

    public l createNavPanel() {
        if (PlayerContext.getInstance().isAccessibilitySupported() && AppSettings.getInstance().isAccessibilityEnabled()) {
            className = "com.zenvinor.legacy.awt.learningpoints.o";
        } else {
            className = "com.zenvinor.legacy.awt.learningpoints.l";
        }

        Class panelClass = null;

        try {
            panelClass = Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("TLearningPointsContainerFactory(): Error loading " + className + e.toString());
        }

        l panel = null;

        try {
            panel = (l)panelClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("LearningPointsContainerFactory(): Error creating LearningPointsNavPanel " + e.toString());
        }

        return panel;
    }

    /**
     * Uses the class chosen when the singleton was built, not the current settings. A mode change
     * takes effect only after reset().
     */
    public LearningPointsPanel createContainer(boolean withNavPanel) {
        LearningPointsContainer container = null;

        try {
            container = (LearningPointsContainer)containerClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("LearningPointsContainerFactory(): Error creating LearningPointsContainer " + e.toString());
        }

        if (withNavPanel) {
            l panel = this.createNavPanel();
            container.setNavPanel(panel);
        }

        return container;
    }

    public LearningPointsPanel createContainer() {
        return this.createContainer(false);
    }

    public static LearningPointsContainerFactory getInstance() {
        // Created on the first call. The settings at that moment fix the container class until
        // reset().
        if (instance == null) {
            instance = new LearningPointsContainerFactory();
        }

        return instance;
    }

    private LearningPointsContainerFactory() {
        if (PlayerContext.getInstance().isAccessibilitySupported() && AppSettings.getInstance().isAccessibilityEnabled()) {
            className = "com.zenvinor.legacy.awt.learningpoints.k";
        } else {
            className = "com.zenvinor.legacy.awt.learningpoints.LearningPointsContainer";
        }

        try {
            containerClass = Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("TLearningPointsContainerFactory(): Error loading " + className + e.toString());
        }

    }

    public static void reset() {
        instance = null;
        containerClass = null;
        constructor = null;
    }
}
