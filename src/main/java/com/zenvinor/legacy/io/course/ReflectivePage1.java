/*
 * Builds the view for a linked page purely by reflection: the class name depends on whether
 * Section 508 mode is on, and either class is constructed with the player and this page.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.lang.reflect.Constructor;

public class ReflectivePage1 extends LinkedPage {

	protected String revision;

	static Class cachedPageClass;

	static Class cachedPlayerClass;

	/**
	 * Rethrows a missing class as NoClassDefFoundError, which the catch (Exception) in toAWTObject
	 * does not catch.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public byte getTypeCode() {
		return 58;
	}

	public com.zenvinor.legacy.awt.Page toAWTObject(com.zenvinor.legacy.player.a player) {
		String strReflectionObj = "";

		com.zenvinor.legacy.awt.Page page = null;

		// The view class is loaded by name; Section 508 mode picks the accessible one
		if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE")) {
			strReflectionObj = "com.zenvinor.legacy.awt.accessibility.o";
		} else {
			strReflectionObj = "com.zenvinor.legacy.awt.x";
		}

		try {
			Class reflectObj;

			reflectObj = Class.forName(strReflectionObj);

			// getConstructor needs a public constructor taking exactly a and courseinterface.g;
			// those classes are loaded on first use and cached in the static fields.
			Class parms[] = { cachedPlayerClass == null ? cachedPlayerClass = classForName("com.zenvinor.legacy.player.a") : cachedPlayerClass,
					cachedPageClass == null ? cachedPageClass = classForName("com.zenvinor.legacy.io.courseinterface.g") : cachedPageClass };
			Constructor constructor = reflectObj.getConstructor(parms);

			Object args[] = { player, this };

			page = (com.zenvinor.legacy.awt.Page) constructor.newInstance(args);
		} catch (Exception e) {
			// There is no direct-construction path here, so any failure returns null in both
			// modes.
			e.printStackTrace();
			System.out.println("Page: asAWTObject(): Error loading " + strReflectionObj + e.toString());
		}

		return page;
	}

	public ReflectivePage1() {
		revision = new String("1");
	}

}
