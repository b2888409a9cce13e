package com.zenvinor.shared.awt;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AccessibilityHelper;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.UiGlobals;

import java.awt.Component;
import java.awt.event.WindowEvent;

class DialogWindowListener extends DialogListenerBase
{

    private boolean waiting;

    private final PlayerDialog owner;


    /**
     * The owner field holds the dialog itself; the owner argument goes only to the base class.
     */
    public DialogWindowListener(PlayerDialog dialog, PlayerDialog owner)
    {
        super(dialog, owner);
        waiting     = true;
        this.owner  = dialog;
    }


    /**
     * Only records the request; closing is left to code that reads closeRequested.
     */
    public void windowClosing(WindowEvent windowevent)
    {
        owner.closeRequested = true;
    }

    /**
     * windowActivated - we want to place the focus back on the component that last had focus
     *                   and set the accessibility message on it.
     *
     * @param windowevent a windows activate event
     */
    public void windowActivated(WindowEvent windowevent)
    {
        if (AppSettings.getInstance().isSet("DEBUG"))
        {
            System.out.println(new StringBuffer().append("playerdialog-windowActivated reading ").append(UiGlobals.announcement).toString());
        }

        // get component to set the accessibility message to
        Component component = super.defaultComponent;

        // if the component that last had focus (within the Dialog) is set,
        // then set the accessibility message to it
        if (owner.lastFocused != null)
        {
            // store the current focused component within the Dialog
            component     = owner.lastFocused;
            // reset the last focused component within the dialog
            owner.lastFocused = null;
        }

        // get the accessible context for the stored component within the Dialog
        AccessibilityHelper.announce(component.getAccessibleContext(),
                new StringBuffer().append(getWaitingMessage()).append(UiGlobals.announcement.trim()).toString(), true);
        
        // The wait prefix is therefore announced only on the first activation.
        waiting = false;

        // if there is a primary component that needs focus when the dialog has focus
        // then focus it.
        if (owner.focusComponent != null && !owner.focusComponent.hasFocus())
        {
            // Focus is requested before the swap below, so keyFocusComponent takes effect only on
            // the next activation.
            owner.focusComponent.requestFocus();
        }
        
        // if there is a key listener component,
        // then make it the component to focus next.
        if (owner.keyFocusComponent != null)
        {
            owner.focusComponent = owner.keyFocusComponent;
        }
    }

    public void windowOpened(WindowEvent windowevent)
    {
    }


    /**
     * While waiting, returns the trimmed wait text plus "\n " so it reads ahead of the accessible
     * text; otherwise returns an empty string.
     */
    public String getWaitingMessage()
    {
        String s = "";
        if(waiting)
        {
            s = PlayerContext.messages.getString("M_Wait");
            return new StringBuffer().append(s.trim()).append("\n ").toString();
        } else
        {
            return s;
        }
    }
}
