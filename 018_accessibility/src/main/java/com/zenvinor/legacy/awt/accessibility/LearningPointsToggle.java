/*
 * Learning points button exposed as an accessible toggle through a LearningPointsToggleContext
 * that is built lazily. The main constructor sets three things: the accessible name, from the
 * label item's text converted to plain text; a fixed localized description; and the on and off
 * labels that the context appends to the name. resetAccessibility clears the context and reloads
 * those labels.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.LearningPointsButton;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class LearningPointsToggle extends LearningPointsButton implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new LearningPointsToggleContext(this);
        }
        return this.accessContext;
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
        // The labels are reloaded so the recreated context can still report the on or off state.
        this.onLabel = PlayerContext.getInstance().getString("M_ToggleButtonOn");
        this.offLabel = PlayerContext.getInstance().getString("M_ToggleButtonOff");
    }

    /**
     * Localized suffixes that LearningPointsToggleContext appends to the name for the off and on
     * states.
     */
    String offLabel;
    String onLabel;

    public LearningPointsToggle(final NavigationState navigationState) {
        super(navigationState);
        // The name is the label item's accessible text, converted to plain text by
        // TextUtil.toPlainText.
        this.getAccessibleContext().setAccessibleName(TextUtil.toPlainText(((com.zenvinor.legacy.awt.PlayerComponent) this).getLabelItem().getAccessibleText()));
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getInstance().getString("M_LearningPointsButtonDescription"));
        this.onLabel = PlayerContext.getInstance().getString("M_ToggleButtonOn");
        this.offLabel = PlayerContext.getInstance().getString("M_ToggleButtonOff");
    }

    /**
     * Sets no accessible name or description, and leaves onLabel and offLabel null until
     * resetAccessibility loads them.
     */
    public LearningPointsToggle() {
    }
}
