/*
 * Adds an accessible context to `ToggleButtonItem` and keeps the accessible name in step with
 * selection. `setSelected` starts from the accessible text of a parent `ChoicePanel` that has
 * accessible text enabled. It removes any trailing selected or unselected text from
 * `AssessStrings` and appends the one that matches the new state. `setRole` forwards to the
 * `ActionToggleAccessibleContext`.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.ChoicePanel;
import com.zenvinor.legacy.awt.ToggleButtonItem;
import com.zenvinor.legacy.awt.assess.AccessibleTextProvider;
import com.zenvinor.legacy.awt.assess.AssessStrings;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

public class ActionToggleAccessible extends ToggleButtonItem implements Accessible
{


    public AccessibleContext getAccessibleContext()
    {

        if (context == null)
        {
            context = new ActionToggleAccessibleContext(this);
        }

        return context;
    }

    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        String checkboxInfo = "";
        // The `instanceof` test also excludes a null parent. The cast assumes that such a
        // `ChoicePanel` also implements `AccessibleTextProvider`.
        if (getParent() != null && getParent() instanceof ChoicePanel && ((ChoicePanel) getParent()).isAccessibleTextEnabled())
        {
            checkboxInfo = ((AccessibleTextProvider) (Object) getParent()).getAccessibleText();
        }

        // Without a qualifying parent, `checkboxInfo` stays "" and the name becomes only the state
        // text. For example, "Option A" ending in `selectedText` and set to false loses that
        // suffix and gains `unselectedText`, so suffixes never pile up.
        if (checkboxInfo != null)
        {
            // At most one trailing state suffix is removed before the new one is added.
            if (checkboxInfo.endsWith(AssessStrings.selectedText))
                checkboxInfo = checkboxInfo.substring(0, checkboxInfo.length() - AssessStrings.selectedText.length());
            else if (checkboxInfo.endsWith(AssessStrings.unselectedText))
                checkboxInfo = checkboxInfo.substring(0, checkboxInfo.length() - AssessStrings.unselectedText.length());

            if (selected)
                checkboxInfo = checkboxInfo + AssessStrings.selectedText;
            else
                checkboxInfo = checkboxInfo + AssessStrings.unselectedText;
        }
        // The context's `setAccessibleName` also fires a name property change. If the provider
        // returned null, the name is set to null.
        getAccessibleContext().setAccessibleName(checkboxInfo);
    }

    public void setRole(AccessibleRole newRole)
    {
        ((ActionToggleAccessibleContext) getAccessibleContext()).setRole(newRole);
    }

    /**
     * This field is created lazily by `getAccessibleContext` and cleared by `release`.
     */
    AccessibleContext context = null;

    public ActionToggleAccessible()
    {
    }

    public ActionToggleAccessible(String inputText)
    {
        super(inputText);
    }

    public ActionToggleAccessible(String inputText, ActionListener inputTarget, String inputActionCommand, Boolean inputIsToggle)
    {
        super(inputText, inputTarget, inputActionCommand, inputIsToggle);
    }

    public void release()
    {
        super.release();
        // The next `getAccessibleContext` call builds a fresh context with the default
        // `TOGGLE_BUTTON` role and no name.
        context = null;
    }
}
