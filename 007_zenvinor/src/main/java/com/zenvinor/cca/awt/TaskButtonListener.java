/*
 * On action, launches a TaskButtonAction built around this listener and opens the returned
 * PopupDialog. getTarget gives that action the NavigationBar passed at construction.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.PopupDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskButtonListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent actionevent) {
    	((PopupDialog)TaskLauncher.launch(new TaskButtonAction(this), false)).open();
    }

    TaskButtonListener(NavigationBar navigationbar) {
        target = navigationbar;
    }
    
    static NavigationBar getTarget(TaskButtonListener listener){
    	return listener.target;
    }

    private final NavigationBar target;
}
