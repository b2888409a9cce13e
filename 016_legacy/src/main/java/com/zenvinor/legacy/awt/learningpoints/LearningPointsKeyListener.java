/*
 * Turns key presses on the navigation panel's buttons into button actions and focus moves. Enter
 * or key code 32 calls the panel's shared button handler, but only while the button is enabled.
 * Plain Tab moves focus forward and Shift+Tab moves it back, using the panel's focus order. At the
 * two ends, Tab from the info button jumps out to the container's close button, and Shift+Tab from
 * the previous button goes to the panel's parent.
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.ItemContainer;
import com.zenvinor.shared.awt.FocusTraversal;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class LearningPointsKeyListener extends KeyAdapter {
  
  private final LearningPointsNavPanel panel;
  
  public void keyPressed(KeyEvent e) {
    
    int keyCode = e.getKeyCode();
    int modifiers = e.getModifiers();
    
    // Enter and key code 32 both run the same action as a click, with the same enabled check the
    // mouse listener makes.
    if(keyCode == KeyEvent.VK_ENTER || keyCode == 32) {
      if(e.getComponent().isEnabled())
        panel.handleButtonAction(e.getComponent());
    } else if(keyCode == KeyEvent.VK_TAB) {
      // Only a bare Tab counts here. Shift+Tab is matched below with a mask, so Shift combined
      // with other modifiers also takes that path.
      if(modifiers == 0) {
        if(e.getComponent().equals(panel.infoButton)) {
          // Consuming the event stops the default Tab traversal from moving focus a second time
          // after the jump to the close button.
          e.consume();
          // The cast assumes the panel sits directly inside a LearningPointsContainer; any other
          // parent throws ClassCastException.
          LearningPointsContainer learningPointsContainer = (LearningPointsContainer)panel.getParent();
          ItemContainer itemcontainer = (ItemContainer) learningPointsContainer.closeButton;
          itemcontainer.requestFocus();
        } else {
          // A null result means there is no next component, and focus then stays where it is.
          Component component = FocusTraversal.getNextComponent(panel, e.getComponent());
          if(component != null)
            component.requestFocus();
        }
      } else if((modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
        if(e.getComponent().equals(panel.prevButton)) {
          e.consume();
          ((Component)panel).getParent().requestFocus();
        } else {
          Component component = FocusTraversal.getPreviousComponent(panel, e.getComponent());
          if(component != null)
            component.requestFocus();
        }
      }
    }
  } // End public void keyPressed(KeyEvent e ) 
  
  /**
   * One listener instance is created per panel and shared by all three buttons, so it acts on
   * whichever component raised the event.
   */
  LearningPointsKeyListener(LearningPointsNavPanel nav) {
    panel = nav;
  }

}
