/*
 * Completes a click on the owning loader's button. It runs buttonClicked, writes the button's own
 * getValue back through setValue, then returns focus to it. The button must be both a
 * ClickableButton and a FocusableWidget.
 */
package com.zenvinor.legacy.awt.resources;

import com.zenvinor.legacy.awt.ClickableButton;
import com.zenvinor.legacy.awt.FocusableWidget;

class ButtonClickTask implements Runnable
{
    private final ResourceLoader   owner;

    public void run()
    {
        ( (ClickableButton) owner.button ).buttonClicked();
        owner.button.setValue(( (ClickableButton) owner.button ).getValue() );
        //restore the focus to the button
        ( (FocusableWidget) owner.button ).requestFocus();
    }

    ButtonClickTask( ResourceLoader owner )
    {
        super();

        this.owner = owner;
        
    }
    
}
