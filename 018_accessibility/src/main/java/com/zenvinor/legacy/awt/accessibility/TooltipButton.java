/*
 * Navigation button whose accessible context is a TooltipButtonContext, built lazily and cleared
 * by resetAccessibility. Both constructors look up the accessible name and description among
 * PlayerContext strings, using keys built from the button name. The second constructor takes that
 * name from the buttonName field rather than from a parameter.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.NamedButton;
import com.zenvinor.legacy.player.ButtonDefinition;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class TooltipButton extends com.zenvinor.legacy.awt.NavigationButton implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new TooltipButtonContext(this);
        }
        return this.accessContext;
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }

    public TooltipButton(final String name, final ActionListener actionListener, final String actionCommand, final boolean toggle, final PlayerController playerController, final ButtonDefinition definition) {
        super(name, actionListener, actionCommand, toggle, playerController, definition);
        // Example: the name "Back" gives the keys "M_BackToolTip" for the name and
        // "M_BackDescription" for the description.
        this.getAccessibleContext().setAccessibleName(PlayerContext.getInstance().getString("M_" + name + "ToolTip"));
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getInstance().getString("M_" + name + "Description"));
    }

    public TooltipButton(final ButtonDefinition definition, final PlayerController playerController) {
        super(definition, playerController);
        // buttonName is read after super(), so this relies on the superclass constructor having
        // set it from the definition.
        this.getAccessibleContext().setAccessibleName(PlayerContext.getInstance().getString("M_" + ((NamedButton) (Object) this).buttonName + "ToolTip"));
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getInstance().getString("M_" + ((NamedButton) (Object) this).buttonName + "Description"));
    }
}
