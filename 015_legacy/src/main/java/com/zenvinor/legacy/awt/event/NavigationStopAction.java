/*
 * On an action event, resets and then stops the navigation audio before telling the controller to
 * stop navigation.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.NavigationAudioController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NavigationStopAction extends ItemBehavior implements ActionListener
{
   public void actionPerformed(ActionEvent e) {
      NavigationAudioController.reset();
      NavigationAudioController.stop();
      super.controller.stopNavigation();
   }
}
