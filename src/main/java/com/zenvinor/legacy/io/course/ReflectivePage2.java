/*
 * Holds a label and three indexes into the inherited linkedPages array, read from a course stream,
 * and builds its view by reflection. readFromStream fills the fields in a fixed order; the
 * page-name getters then resolve each index to linkedPages[index].name. toAWTObject loads an
 * accessible or standard view class by name depending on Section 508 mode.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class ReflectivePage2 extends LinkedPage {

	private String label;

	private int selectedIndex;

	private int rightIndex;

	private int leftIndex;

	protected String revision;

	static Class cachedPageClass;

	static Class cachedPlayerClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public ReflectivePage2() {
		revision = new String("1");
	}

	/**
	 * leftIndex must lie within linkedPages, or this throws ArrayIndexOutOfBoundsException; the
	 * right and selected name getters have the same precondition.
	 */
	public String getLeftPageName() {
		return linkedPages[leftIndex].name;
	}

	public String getRightPageName() {
		return linkedPages[rightIndex].name;
	}

	public void setLeftIndex(int leftIndex) {
		this.leftIndex = leftIndex;
	}

	public int getLeftIndex() {
		return leftIndex;
	}

	public void setRightIndex(int rightIndex) {
		this.rightIndex = rightIndex;
	}

	public int getRightIndex() {
		return rightIndex;
	}
	
	/**
	 * After the parent's fields the order is revision, label, selectedIndex, rightIndex,
	 * leftIndex; reordering these reads would assign values to the wrong fields.
	 */
	public void readFromStream(SerializeDataInputStream serializedatainputstream)
			throws IOException {
		super.readFromStream(serializedatainputstream);
		revision = serializedatainputstream.readString();
		label = serializedatainputstream.readString();
		selectedIndex = serializedatainputstream.readInt();
		rightIndex = serializedatainputstream.readInt();
		leftIndex = serializedatainputstream.readInt();
	}

	public String getSelectedPageName() {
		return linkedPages[selectedIndex].name;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Returns the label read from the stream or set by setLabel.
	 */
	public String getLabel2() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public byte getTypeCode() {
		return 59;
	}

	public com.zenvinor.legacy.awt.Page toAWTObject(com.zenvinor.legacy.player.a player) {
		String strReflectionObj = "";

		com.zenvinor.legacy.awt.Page page = null;

		// The view class is loaded by name; Section 508 mode picks the accessible one
		if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE")) {
			strReflectionObj = "com.zenvinor.legacy.awt.accessibility.m";
		} else {
			strReflectionObj = "com.zenvinor.legacy.awt.w";
		}

		try {
			Class reflectObj;

			reflectObj = Class.forName(strReflectionObj);

			// Both parameter classes are resolved once through classForName and cached; a missing
			// one throws NoClassDefFoundError rather than reaching the catch below.
			Class parms[] = { cachedPlayerClass == null ? cachedPlayerClass = classForName("com.zenvinor.legacy.player.a") : cachedPlayerClass,
					cachedPageClass == null ? cachedPageClass = classForName("com.zenvinor.legacy.io.courseinterface.g") : cachedPageClass };
			Constructor constructor = reflectObj.getConstructor(parms);

			Object args[] = { player, this };

			page = (com.zenvinor.legacy.awt.Page) constructor.newInstance(args);
		} catch (Exception e) {
			// With no direct-construction fallback, any Exception here makes toAWTObject return
			// null.
			e.printStackTrace();
			System.out.println("Page: asAWTObject(): Error loading " + strReflectionObj + e.toString());
		}

		return page;
	}

}
