/*
 * Accessible variant of the settings checkbox d: it keeps the accessible name in step with the
 * plain-text label and announces the new state after each toggle. The accessible context is
 * created on first request and discarded by reset, so the next request builds a fresh one.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.shared.io.TextConverter;
import com.zenvinor.shared.util.AccessibilityAnnouncer;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class b extends d implements Accessible
{
    AccessibleContext accessibleContext;

    public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
            accessibleContext = new CheckBoxAccessibleContext(this);

        return accessibleContext;
    }

    public void reset()
    {
        super.reset();

        accessibleContext = null;
    }

    public void toggle()
    {
        super.toggle();

        // For the accessible name "Sound" after toggling on, the spoken text is "Sound, checked".
        String sChecked = this.getAccessibleContext().getAccessibleName() + (this.isChecked() ? ", checked" : ", unchecked");
        AccessibilityAnnouncer.announce(sChecked);
    }

    public void setLabel( String labelText, boolean reformatWidth )
    {
        super.setLabel(labelText, reformatWidth);

        // The label may carry markup, so it is converted to plain text before becoming the
        // accessible name.
        String sName = TextConverter.toPlainText(labelText);
        this.getAccessibleContext().setAccessibleName(sName);
    }

    public b( String label, ActionListener listener, String name, Boolean value )
    {
        super( label, listener, name, value );

        String sName = TextConverter.toPlainText(super.getLabel());
        this.getAccessibleContext().setAccessibleName(sName);
    }

}
