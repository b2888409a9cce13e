/*
 * On an action event, stops the navigation audio first and then asks the inherited controller to
 * navigate.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.NavigationAudioController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AudioNavigationAction extends ItemBehavior implements ActionListener
{
   public void actionPerformed(ActionEvent e) {
      NavigationAudioController.stop();
      super.controller.navigate();
   }
}
