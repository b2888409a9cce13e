/*
 * Action item with a LabeledButtonContext, built lazily and cleared by resetAccessibility. The
 * named constructor fills the accessible name and description from PlayerContext strings keyed by
 * the button name. After that, setButtonText replaces the name with the caption converted to plain
 * text, and setAccessibleLabel and setDescriptionText set the name and description directly.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class LabeledButton extends com.zenvinor.legacy.awt.ActionItem implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new LabeledButtonContext(this);
        }
        return this.accessContext;
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }

    public void setButtonText(final String caption, final boolean refresh) {
        super.setButtonText(caption, refresh);
        // A caption change overwrites any name set earlier by the constructor or by
        // setAccessibleLabel.
        this.getAccessibleContext().setAccessibleName(com.zenvinor.shared.io.TextConverter.toPlainText(caption));
    }

    public void setDescriptionText(final String accessibleDescription) {
        this.getAccessibleContext().setAccessibleDescription(accessibleDescription);
    }

    public void setAccessibleLabel(final String accessibleName) {
        this.getAccessibleContext().setAccessibleName(accessibleName);
    }

    public LabeledButton(final String name, final ActionListener actionListener, final String actionCommand) {
        super(name, actionListener, actionCommand);
        // Example: the name "Next" reads "M_Next" for the name and "M_NextDescription" for the
        // description.
        this.getAccessibleContext().setAccessibleName(PlayerContext.getInstance().getString("M_" + name));
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getInstance().getString("M_" + name + "Description"));
    }

    /**
     * Sets no accessible name or description.
     */
    public LabeledButton() {
    }
}
