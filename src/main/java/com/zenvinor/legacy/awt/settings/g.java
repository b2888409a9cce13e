/*
 * Subclass of m that adds accessibility. It lazily creates a SettingsContainerAccessibleContext
 * and drops it on dispose. It gathers the accessible text of its d children and gives the close
 * button a spoken name from the player's messages.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class g extends m implements Accessible
{
    public AccessibleContext accessibleContext;

    public g()
    {
        super();
    }

    public String collectAccessibleText()
    {
        String accessibleText = "";

        // Children are visited in container order and only d instances contribute; their texts are
        // joined with no separator, and with no such children the result is the empty string.
        if (this.getComponents() != null)
        {
            Component components[] = this.getComponents();

            for (int i=0; i<components.length; i++)
                if(components[i] instanceof d)
                    accessibleText += ((d)components[i]).getAccessibleText();
        }
        else
            return accessibleText;

        return accessibleText;
    }

    public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
            accessibleContext = new SettingsContainerAccessibleContext(this);

        return accessibleContext;
    }

    public void dispose()
    {
        super.dispose();

        accessibleContext = null;
    }

    protected void addCloseButton()
    {
        super.addCloseButton();

        // Runs after the superclass's addCloseButton, then names the close button from the
        // M_508CloseSettingsDialog message.
        super.closeButton.getAccessibleContext().setAccessibleName(PlayerContext.getMessage("M_508CloseSettingsDialog"));
    }
}
