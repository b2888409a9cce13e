/*
 * Action item with a ToolbarButtonContext, built lazily and cleared by resetAccessibility. Both
 * constructors take the accessible name from the PlayerContext string "M_" + name. When that
 * lookup returns null, they fall back to the button label converted to plain text. The description
 * comes from "M_" + name + "Description".
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class ToolbarButton extends com.zenvinor.legacy.awt.ActionItem implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new ToolbarButtonContext(this);
        }
        return this.accessContext;
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }

    public ToolbarButton(final String name, final ActionListener actionListener, final String actionCommand) {
        super(name, actionListener, actionCommand);
        String accessibleName = PlayerContext.getInstance().getString("M_" + name);
        // Example: for the name "Print" with no "M_Print" string, the button's label converted to
        // plain text becomes the accessible name.
        if (accessibleName == null) {
            accessibleName = com.zenvinor.shared.io.TextConverter.toPlainText(((ButtonBase) this).getLabel());
        }
        this.getAccessibleContext().setAccessibleName(accessibleName);
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getInstance().getString("M_" + name + "Description"));
    }

    /**
     * Same lookups as the three-argument constructor, but with an explicit label handed to the
     * superclass; the fallback still reads getLabel after construction.
     */
    public ToolbarButton(final String name, final String label, final ActionListener actionListener, final String actionCommand) {
        super(name, label, actionListener, actionCommand);
        String accessibleName = PlayerContext.getInstance().getString("M_" + name);
        if (accessibleName == null) {
            accessibleName = com.zenvinor.shared.io.TextConverter.toPlainText(((ButtonBase) this).getLabel());
        }
        this.getAccessibleContext().setAccessibleName(accessibleName);
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getInstance().getString("M_" + name + "Description"));
    }
}
