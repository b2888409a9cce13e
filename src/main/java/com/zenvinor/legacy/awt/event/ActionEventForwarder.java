/*
 * Passes every action event it receives to the FocusableWidget given at construction, through that
 * widget's handleAction method.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.FocusableWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionEventForwarder implements ActionListener
{
    private FocusableWidget target;

    public void actionPerformed( ActionEvent e )
    {
        target.handleAction( e );
    }

    public ActionEventForwarder( FocusableWidget target )
    {
        this.target = target;
    }
}
