/*
 * Routes mouse clicks on the navigation panel's buttons to the panel's shared button handler and
 * ignores clicks on disabled buttons, matching the keyboard path.
 */
package com.zenvinor.legacy.awt.learningpoints;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LearningPointsMouseListener extends MouseAdapter {
  
  private final LearningPointsNavPanel panel;
  
  public void mouseClicked(MouseEvent e) {
    if(e.getComponent().isEnabled())
      panel.handleButtonAction(e.getComponent());
  }
  
  LearningPointsMouseListener(LearningPointsNavPanel learningpointsnavpanel) {
    panel = learningpointsnavpanel;
  }

}
