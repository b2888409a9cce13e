/*
 * Adds to `NextButtonItem` a `PlainAccessibleContext` built on demand. The constructor sets the
 * name and description from localized strings whose keys are built from `buttonName`. Each
 * `update` then sets the name to the stripped text-label text when it differs. It also picks the
 * description by navigation mode: the start-test text in mode 5 and the go-to-next text in any
 * other mode.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.NextButtonItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.io.TextUtils;
import com.zenvinor.shared.player.PlayerContext;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class NextButtonAccessible extends NextButtonItem implements Accessible
{
    public AccessibleContext getAccessibleContext()
    {
        if (context == null)
        {
            context = new PlainAccessibleContext(this);
        }
        return context;
    }

    public void update(NavigationState navstate)
    {

        super.update(navstate);

        // `equals` is called on the current name, so the name must not be null here. The
        // constructor's lookup is what sets it first.
        if ((this.getTextLabel() != null) && !(getAccessibleContext().getAccessibleName().equals(TextUtils.stripTags(getTextLabel().getText()))))
            getAccessibleContext().setAccessibleName(TextUtils.stripTags(getTextLabel().getText()));
        // Mode 5 is the only case that gets the assessment description. Every other mode gets the
        // go-to-next description.
        if (NavigationState.getMode() == 5)
        {
            getAccessibleContext().setAccessibleDescription(PlayerContext.getString("M_AssessmentStartTestButtonDescription"));
        }
        else
        {
            getAccessibleContext().setAccessibleDescription(PlayerContext.getString("M_GotoNextButtonDescription"));
        }
    }

    public void release()
    {
        super.release();
        // This field is created lazily by `getAccessibleContext` and cleared by `release`.
        context = null;
    }

    public NextButtonAccessible(PlayerApplet applet, PlayerController controller)
    {
        super(applet, controller);

        // Setup initial accessible properties
        javax.accessibility.AccessibleContext ac = this.getAccessibleContext();

        PlayerContext.getInstance();
        // The key is built from `buttonName`. For example, a `buttonName` of "Next" would look up
        // "M_NextToolTip" here and "M_NextDescription" below.
        ac.setAccessibleName(PlayerContext.getString("M_" + this.buttonName + "ToolTip"));
        PlayerContext.getInstance();
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getString("M_" + this.buttonName + "Description"));
    }


    AccessibleContext context = null;

}
