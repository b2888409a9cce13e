/*
 * Creates sb items and passes a value to each through a static field. create and createWithOptions
 * store the value and then ask ComponentFactory for the item; init copies the stored value onto
 * the course item's value attribute before super.init runs. Because the field is shared by all
 * instances, the value must be set immediately before each creation.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

public class sb extends ButtonItemAwt {
    private static String value = "";

    public static sb createWithOptions(String s, String s1, int i, boolean flag, boolean flag1) {
        value = s;
        return (sb) ComponentFactory.createItem("com.zenvinor.cca.awt.item.sb", s1, i, flag, flag1);
    }

    public static sb create(String s, String s1) {
        value = s;
        String s2 = "com.zenvinor.cca.awt.item.sb";
        // section 508 mode uses the accessible variant
        if (PlayerContext.getInstance().isAccessibilitySupported() && DebugConfig.getInstance().isEnabled("SECTION_508_MODE")) {
            s2 = "com.zenvinor.cca.awt.item.accessibility.mb";
        }
        return (sb) ComponentFactory.createItem(s2, s1);
    }

    public void init(CourseItem courseitem) {
        if (courseitem != null) {
            courseitem.setAttribute("value", value);
        }
        super.init(courseitem);
    }

    public void freePageResources() {
        super.freePageResources();
        value = null;
    }
}
