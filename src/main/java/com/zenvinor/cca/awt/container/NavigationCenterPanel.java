/*
 * Builds and drives the centre part of the navigation bar, using a null layout. The constructor
 * creates the bookmark and close-status buttons; the previous and next buttons, the optional
 * animated next button and the page-location text item are created on first need.
 * updateNavigationState reads the player's page state and sets the visibility, tooltips and bounds
 * of all of these. The animated next button is reached only through reflection, so the panel works
 * whether or not that class can be loaded. freeAllResources drops every reference, including the
 * player and the bookmark button, so it must be the last call on the panel.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.TextItem;
import com.zenvinor.cca.awt.item.ac;
import com.zenvinor.cca.awt.item.l;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.awt.ButtonBar;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PageState;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Dimension;
import java.lang.reflect.Method;

public class NavigationCenterPanel extends ContainerAwt {
   /**
    * Null until createNavigationButtons runs; the getters and setButtonsVisible create it on
    * demand.
    */
   protected zb gotoNextButton;
   zb closeStatusButton = null;
   ac bookmarkButton = null;
   zb gotoPrevButton;
   /**
    * Taken from the current session in the constructor, replaceable through setPlayer, and read
    * for page state on every updateNavigationState.
    */
   protected PlayerState player;
   TextItem pageLocationItem;
   /**
    * Stays null unless the animation settings allow it and the reflective factory call succeeds;
    * each method that uses it checks for null first.
    */
   PageItemAwt animatedNextButton = null;

   // Cached class reference for the button parameter type of the animated button factory
   static Class buttonClass;

   /**
    * Turns a ClassNotFoundException into a NoClassDefFoundError, which is an Error and so is not
    * caught by the catch (Exception) in initAnimatedNextButton.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException exception) {
         throw new NoClassDefFoundError(exception.getMessage());
      }
   }

   // The animated next button is optional and is created reflectively when its class is present
   private void initAnimatedNextButton() {
      // && binds before ||, so animation runs when it is forced, or when it is enabled and
      // DISABLE_ANIMATION is false.
      if (AppSettings.getInstance().isAnimationForced() || AppSettings.getInstance().isAnimationEnabled() && !AppSettings.getInstance().getBoolean("DISABLE_ANIMATION")) {
         try {
            Class animatedClass = Class.forName("com.zenvinor.cca.awt.image.AnimatedNextButtonItem");
            if (animatedClass != null) {
               Class[] parameterTypes = new Class[2];
               // The class is loaded once and cached in the static field; both factory parameters
               // use that same class.
               parameterTypes[0] = buttonClass == null ? (buttonClass = loadClass("com.zenvinor.cca.awt.item.zb")) : buttonClass;
               parameterTypes[1] = buttonClass == null ? (buttonClass = loadClass("com.zenvinor.cca.awt.item.zb")) : buttonClass;
               Object[] arguments = new Object[]{this.gotoNextButton, this.bookmarkButton};
               Method factoryMethod = animatedClass.getMethod("createAnimatedNextButtonItem", parameterTypes);
               // The returned object must be a PageItemAwt; the cast fails otherwise, and like
               // every other failure here it is printed and leaves the panel without the animated
               // button.
               this.animatedNextButton = (PageItemAwt)factoryMethod.invoke(animatedClass, arguments);
               this.animatedNextButton.addToParent(this, null);
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

   }

   /**
    * Both dimensions come from player properties, not from the children.
    */
   public Dimension getMinimumSize() {
      return new Dimension(PlayerContext.getIntProperty("navigationCenterPanel.width"), PlayerContext.getIntProperty("navigationCenterPanel.height"));
   }

   public FocusableItem getGotoPrevButton() {
      if (this.gotoPrevButton == null) {
         this.createNavigationButtons();
      }

      return this.gotoPrevButton;
   }

   public void updateAnimatedBounds() {
      if (this.animatedNextButton != null) {
         Class animatedClass = this.animatedNextButton.getClass();
         if (animatedClass != null) {
            try {
               // Looks up a public no-argument updateBounds on the runtime class; a missing method
               // is printed, not thrown.
               Method updateMethod = animatedClass.getMethod("updateBounds", (Class[])null);
               updateMethod.invoke(this.animatedNextButton, (Object[])null);
            } catch (Exception exception) {
               exception.printStackTrace();
            }
         }
      }

   }

   public void setNextButtonEnabled(boolean enabled) {
      // Creates the navigation buttons if needed, then mirrors the state onto the animated button
      // through its nextButtonEnabled(boolean) method.
      this.getGotoNextButton().setEnabled(enabled);
      if (this.animatedNextButton != null) {
         Class animatedClass = this.animatedNextButton.getClass();
         if (animatedClass != null) {
            try {
               // Boolean.TYPE matches a primitive boolean parameter, and invoke unwraps the
               // Boolean built below.
               Method enableMethod = animatedClass.getMethod("nextButtonEnabled", Boolean.TYPE);
               Object[] arguments = new Object[]{new Boolean(enabled)};
               enableMethod.invoke(this.animatedNextButton, arguments);
            } catch (Exception exception) {
               exception.printStackTrace();
            }
         }
      }

   }

   public FocusableItem getGotoNextButton() {
      if (this.gotoNextButton == null) {
         this.createNavigationButtons();
      }

      return this.gotoNextButton;
   }

   public FocusableItem getBookmarkButton() {
      return this.bookmarkButton;
   }

   /**
    * Each null button is skipped; for the next button the tooltip is chosen first, the begin-test
    * text in state 83 and the go-next text in every other state.
    */
   protected void updateButtonVisibility(boolean visible) {
      if (this.gotoNextButton != null) {
         if (this.player.getPageState().getState() == 83) {
            ((ShortcutItemAwt)this.gotoNextButton).setPopupText(PlayerContext.getString("M_BeginTestButtonToolTip"));
         } else {
            ((ShortcutItemAwt)this.gotoNextButton).setPopupText(PlayerContext.getString("M_GotoNextButtonToolTip"));
         }

         this.gotoNextButton.setVisible(visible);
      }

      if (this.gotoPrevButton != null) {
         this.gotoPrevButton.setVisible(visible);
      }

   }

   /**
    * The argument means hidden: true hides both buttons, and the buttons are created only when
    * they are about to be shown.
    */
   public void setButtonsVisible(boolean hidden) {
      if (!hidden && this.gotoNextButton == null) {
         this.createNavigationButtons();
      }

      if (this.gotoNextButton != null) {
         this.gotoNextButton.setVisible(!hidden);
      }

      if (this.gotoPrevButton != null) {
         this.gotoPrevButton.setVisible(!hidden);
      }

      // Runs whether or not the navigation buttons exist; the bookmark button is created in the
      // constructor.
      this.bookmarkButton.updateVisibility();
   }

   public void setCloseStatusVisible(boolean visible) {
      if (this.closeStatusButton != null) {
         this.closeStatusButton.setVisible(visible);
      }

   }

   public void updateNavigationState() {
      // While updates are suspended, the method returns with nothing changed.
      if (AppSettings.isUpdateSuspended()) {
         ;
      } else {
         PageState pageState;
         int state = (pageState = this.player.getPageState()).getState();
         int locationType = pageState.getLocationType();
         // In state 80 the navigation buttons are hidden, and in state 85 the close-status button
         // shows unless the button bar is active.
         this.setButtonsVisible(state == 80);
         this.setCloseStatusVisible(state == 85 && !this.player.getPlayerFrame().getButtonBar().isActive());
         // States 86, 85, 80, 87 and 89 hide the buttons; state 84 shows them only when the player
         // can go next and navigation is not restricted; any other state shows them.
         if (state != 86 && state != 85 && state != 80 && state != 87 && state != 89) {
            if (state == 84) {
               this.updateButtonVisibility(this.player.canGoNext() && !AppSettings.getInstance().isRestrictedNavigation());
            } else {
               this.updateButtonVisibility(true);
            }
         } else {
            this.updateButtonVisibility(false);
         }

         this.bookmarkButton.updateVisibility();
         boolean locationHidden = this.player.isPageLocationHidden();
         // Location type 1 always shows the location; type 0 shows it unless the player hides it;
         // any other type hides it.
         this.setPageLocationVisible(locationType == 1 || locationType == 0 && !locationHidden);
         this.updateAnimatedBounds();
      }
   }

   /**
    * The parent call runs first; the location item and the animated button are also freed, while
    * the other buttons are only dereferenced.
    */
   public void freeAllResources() {
      super.freeAllResources();
      this.bookmarkButton = null;
      this.gotoNextButton = null;
      this.gotoPrevButton = null;
      this.closeStatusButton = null;
      this.player = null;
      if (this.pageLocationItem != null) {
         this.pageLocationItem.freeAllResources();
         this.pageLocationItem = null;
      }

      if (this.animatedNextButton != null) {
         this.animatedNextButton.freeAllResources();
         this.animatedNextButton = null;
      }

   }

   /**
    * Passes the flag to each direct child as well.
    */
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);

      for(int index = 0; index < this.getComponentCount(); ++index) {
         this.getComponent(index).setEnabled(enabled);
      }

   }

   public void setPlayer(PlayerState player) {
      this.player = player;
   }

   public TextItem getPageLocationItem() {
      return this.pageLocationItem;
   }

   public void setPageLocationVisible(boolean visible) {
      // The item is created only when it is about to be shown, and it is refreshed each time it is
      // shown.
      if (visible && this.pageLocationItem == null) {
         this.createPageLocationItem();
      }

      if (this.pageLocationItem != null) {
         this.pageLocationItem.setVisible(visible);
         if (visible) {
            this.pageLocationItem.refresh();
         }
      }

   }

   public void createPageLocationItem() {
      // The item class is named by a string, so ItemFactory builds it at run time; it is appended
      // to the panel and left visible.
      this.pageLocationItem = (TextItem)ItemFactory.createItem("com.zenvinor.cca.awt.item.w", "PageLocation");
      this.add((PageItemAwt)this.pageLocationItem, -1);
      this.pageLocationItem.setVisible(true);
   }

   public PlayerState getPlayer() {
      return this.player;
   }

   /**
    * Fields are assigned before updateNavigationState runs, so setButtonsVisible finds
    * gotoNextButton set and does not call back into this method.
    */
   public void createNavigationButtons() {
      this.gotoNextButton = zb.createButton("GotoNextButton", 46, false, false, true);
      this.gotoPrevButton = zb.createButton("GotoPrevButton", 44, false, false, true);
      // Comes after both buttons exist, since the factory receives gotoNextButton and the bookmark
      // button made in the constructor.
      this.initAnimatedNextButton();
      this.gotoNextButton.addToParent(this, null);
      // New buttons take the panel's current enabled state, so a panel disabled beforehand stays
      // disabled.
      this.gotoNextButton.setEnabled(this.isEnabled());
      this.gotoPrevButton.addToParent(this, null);
      this.gotoPrevButton.setEnabled(this.isEnabled());
      this.gotoNextButton.addInputListener(new NextButtonListener(this, null));
      ((ShortcutItemAwt)this.gotoNextButton).setOverrideModalDialog(true);
      this.gotoPrevButton.addInputListener(new PrevButtonListener(this, null));
      ((ShortcutItemAwt)this.gotoPrevButton).setOverrideModalDialog(true);
      this.updateNavigationState();
   }

   private void createCloseStatusButton() {
      // Created in toggle mode with its text pending; a BaseItemAwt bound to this panel is its
      // listener.
      this.closeStatusButton = (l)ItemFactory.createButton("com.zenvinor.cca.awt.item.l", "ToolbarCloseStatusNavButton", "AssessmentCloseStatusButton", 67, true, true);
      BaseItemAwt listener = new BaseItemAwt(this);
      this.closeStatusButton.setTextPending(true);
      this.closeStatusButton.setListener(listener);
      this.closeStatusButton.setToggleMode(true);
      this.closeStatusButton.addToParent(this, null);
   }

   private void createBookmarkButton() {
      // Starts hidden; updateVisibility decides later whether it shows.
      this.bookmarkButton = (ac)ItemFactory.createButton("com.zenvinor.cca.awt.item.ac", "BookmarkButton", "BeginCourseToolTip", 66, false, true, true);
      this.bookmarkButton.setTextPending(true);
      this.bookmarkButton.setToggleMode(true);
      this.bookmarkButton.addToParent(this, null);
      this.bookmarkButton.setListener(new BookmarkButtonListener(this, null));
      this.bookmarkButton.setOverrideModalDialog(true);
      this.bookmarkButton.setVisible(false);
   }

   /**
    * Only the bookmark and close-status buttons are built here, bookmark first; the navigation
    * buttons wait for first use.
    */
   public NavigationCenterPanel() {
      this.player = ((CoursePlayer)PlayerContext.getPlayer()).getSession();
      this.setLayout(null);
      this.createBookmarkButton();
      this.createCloseStatusButton();
   }
}
