/*
 * Provides the previous-page button: clicks run a BackNavigationTask, and update() recomputes
 * visibility and enabled state from the navigation mode, settings and NavigationState flags. The
 * convenience constructor binds the left-arrow mnemonic, listens to its own keys and registers
 * with ComponentRegistry. keyPressed handles only Tab and Shift+Tab, and only while this button
 * holds focus. update reads the controller and navigator fields, which clearReferences nulls, so
 * clearing belongs after the last update.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.event.BackNavigationTask;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerNavigator;
import com.zenvinor.shared.awt.FocusHelper;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ComponentRegistry;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class PreviousPageButton extends ButtonBase implements KeyListener {

  /**
   * Used by update for deepLinked, firstTopicLocked, previousDisabled, canTraverse and refresh.
   */
  protected PlayerController controller;
  /**
   * Supplies the current NavigationState when the page or playback flags must be read in update.
   */
  protected PlayerNavigator navigator;
  
  /** constructor with actionListener */
  public PreviousPageButton(String name, ActionListener al,
      String labelText,  boolean selectable, PlayerController _controller, PlayerNavigator _navigator) {
    super(name, al, labelText, selectable);
    controller = _controller;
    navigator = _navigator;
  }

  public PreviousPageButton(PlayerNavigator navigator, PlayerController controller) {
    // The navigator given here is also the one the back-navigation task acts on.
    this("GotoPrevButton", new BackNavigationTask(navigator),
            "Previous Page", false, controller, navigator);
    setMnemonic(KeyEvent.VK_LEFT, false, false, true);
    // Registering itself as key listener lets keyPressed see Tab presses while the button has
    // focus.
    this.addKeyListener(this);
    ComponentRegistry.register( this );
  }

  /**
   * Override onStart.
   */
  public void onStart() {
  }

  /**
   * Calls the superclass first, then drops both references.
   */
  public void clearReferences() {
    super.clearReferences();
    controller = null;
    navigator = null;
  }

  public void keyTyped(KeyEvent e) { }

  public void keyReleased (KeyEvent event) {
  }

  public void keyPressed (KeyEvent event) {
    int keyCode = event.getKeyCode();
    int modifiers = event.getModifiers();
    // Keys are ignored unless this exact button is the focused widget.
    FocusableWidget focused = FocusableWidget.getFocused();

    // only handle keys when this button has the focus
    if(focused == null || !focused.equals(this)) {
      return;
    }

    // Shift+Tab moves focus back; if focusPrevious(true) reports failure, focus goes to the
    // current page, but only when it has a focusable element.
    if (keyCode == KeyEvent.VK_TAB && (modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
      if (!FocusManager.getInstance().focusPrevious(true)) {
        Page p = NavigationState.getInstance().getPage();
        if (p != null && FocusHelper.findFocusable(p) != null) {
          FocusManager handler = FocusManager.getInstance();
          handler.focusPage(p, false);
        } 
      }
    } else if (keyCode == KeyEvent.VK_TAB && modifiers == 0 && !AwtFlags.accessibilityMode) {
      FocusManager.getInstance().focusNext();
    } 
  }

  // update visibility and enabled state for the current navigation mode
  public void update(NavigationState _nav) {
    // Disabled navigation hides and disables the button whatever the mode.
    if (AppSettings.getInstance().isNavigationDisabled()) {
      this.setEnabled(false);
      this.setVisible(false);
    } else {

      // Mode values without a case fall to default, which shows the button disabled.
      switch (NavigationState.getMode()) {

        case 0:
          // operate according to the navigation state
          this.setVisible(true);
          // In sub-page mode hasPrevious alone decides.
          if (_nav.isSubPageMode()) {
            if (_nav.hasPrevious()) {
              this.setEnabled(true);
            } else {
              this.setEnabled(false);
            }
          } else {
            // no previous page on the first page of the course
            if (_nav.getPageIndex() == 0 && _nav.getTopicIndex() == 0
                && _nav.getLessonIndex() == 0 && !AppSettings.getInstance().isPresentationMode()) {
              // On the course's very first page the button also gets state 3; presentation mode
              // skips this check.
              this.setButtonState(3);
              this.setEnabled(false);
            } 
            else if (_nav.getPageIndex() == 0 && controller.deepLinked) {
              this.setEnabled(false);
            } else {
              if (_nav.hasPrevious()) {

                // The repeated first-page test catches that page in presentation mode, which the
                // earlier check skips.
                if (AppSettings.getInstance().isSimpleNavigation()) {
                  // no previous button if on first page of unit and simple navigator is on
                  if (_nav.getPageIndex() == 0 && _nav.getTopicIndex() == 0
                      && _nav.getLessonIndex() == 0) {
                    this.setEnabled(false);
                  } else {
                    this.setEnabled(true);
                  }
                } else {

                  // the current page decides whether going back is allowed
                  if (!navigator.getState().getPage().canGoBack()) {
                    this.setEnabled(false);
                  } else {
                    this.setEnabled(true);
                  }
                }
              } else {
                this.setEnabled(false);
              }
            }
          }
          break;
        case 3:
          this.setVisible(false);
          this.setEnabled(false);
          break;
        case 4:
          this.setVisible(true);
          // In presentation mode only the course end flag decides; getBoolean's second argument is
          // the default when the flag is absent.
          if (AppSettings.getInstance().isPresentationMode()) {
            this.setVisible(true);
            NavigationState courseState = navigator.getState();
            controller.refresh();
            if (courseState.getBoolean("End of Playback - Course", true)) {
              this.setEnabled(true);
            } else {
              this.setEnabled(false);
            }
          } else if (!controller.deepLinked) {
            NavigationState playbackState = navigator.getState();
            controller.refresh();
            if (playbackState.getBoolean("End of Playback", true)) {
              this.setEnabled(true);
              NavigationState courseState = navigator.getState();
              controller.refresh();
              // This nested course-end check can only re-enable and show the button.
              if (courseState.getBoolean("End of Playback - Course", true)) {
                this.setEnabled(true);
                this.setVisible(true);
              }
            } else {
              NavigationState testState = navigator.getState();
              controller.refresh();
              if (testState.getBoolean("Test Status", false)) {
                this.setEnabled(false);
                this.setVisible(false);
              } else if (controller.firstTopicLocked && _nav.getPageIndex() == 0 && _nav.getTopicIndex() == 0) {
                this.setEnabled(false);
              } else if (controller.previousDisabled) {
                this.setEnabled(false);
              } else if (_nav.getLessonIndex() == 0 && _nav.getTopicIndex() == 0) {
                this.setEnabled(false);
              } else if (!_nav.hasPrevious()) {
                this.setEnabled(false);
              } else {
                PlayerController.getInstance().refresh();
                // With Topic Transition false the button stays enabled but hidden.
                if (_nav.getBoolean("Topic Transition", true)) {
                  this.setEnabled(true);
                } else {
                  this.setEnabled(true);
                  this.setVisible(false);
                }
              }
            }
          } else {
            // Deep-linked outside presentation mode: shown but disabled.
            this.setEnabled(false);
            this.setVisible(true);
          }
          break;
        case 5:
          // operate according to the navigation position
          this.setVisible(true);
          // canTraverse alone decides enabling here.
          if (controller.canTraverse()) {
            this.setEnabled(true);
          } else {
            this.setEnabled(false);
          }
          break;
        case 6:
          // Always disabled here; canTraverse only decides visibility.
          this.setEnabled(false);
          if (controller.canTraverse()) {
            this.setVisible(true);
          } else {
            this.setVisible(false);
          }
          break;
        case 8:

          // Hidden in presentation mode, otherwise shown disabled.
          if (AppSettings.getInstance().isPresentationMode()) {
            this.setEnabled(false);
            this.setVisible(false);
          } else {
            this.setVisible( true );
            this.setEnabled( false );
          } 

          break;
        case 9:
            // Same result as the previous case.
            if (AppSettings.getInstance().isPresentationMode()) {
              this.setEnabled(false);
              this.setVisible(false);
            } else {
              // yes different cases have same content, but it makes it easier to re-order
              this.setVisible(true);
              this.setEnabled(false);
            }

            break;
        default:
          // otherwise show the button disabled
          this.setVisible(true);
          this.setEnabled(false);
          break;
      }
    }
  }
};
