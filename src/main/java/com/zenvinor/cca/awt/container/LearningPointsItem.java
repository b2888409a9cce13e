package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.NavBarAwt;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.LearningPointsContainerAwt2;
import com.zenvinor.cca.awt.container.LearningPointsContainerAwt;
import com.zenvinor.cca.awt.container.NavButtonsContainerAwt;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.ToggleButtonItem;
import com.zenvinor.cca.io.course.LayoutBuilder;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.DialogOwner;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Toggle button that opens the learning points list dialog.
 */
public class LearningPointsItem extends ToggleButtonItem
   implements ActionListener, DialogOwner{
   /**
    * Shared by all instances. Any instance's init overwrites the labels, and any instance's
    * freeAllResources clears them for all.
    */
   static String showLabel = null;
   static String hideLabel = null;
   ScrollableContainerAwt scrollPane = null;
   /**
    * Resolved when the item is constructed, so the player must already be a CoursePlayer with a
    * session at that point.
    */
   PlayerState player = ((CoursePlayer)PlayerContext.getPlayer()).getSession();
   ContainerAwt navPanel, dialogContainer, listContainer;
   /**
    * method called when the button is clicked
    */
   public void actionPerformed(ActionEvent e) {

      // Clicks are ignored while a focus request is pending. The action runs in a UI-locked task.
      if (FocusRequester.isFocusPending() == false) {

         UiLockTask.lockUiSafe(new LearningPointsAction(this), false).start();
      }
   }
   /**
    * Opens or closes the learning points dialog.
    * @param show boolean
    */
   public void setDialogOpen(boolean show){
      NavBarAwt navBar =
            (NavBarAwt)((AwtController)NavigationBar.getInstance()).getActiveComponent();
            if (show == false) {
               // Closing clears the modal flag before the content is removed and the dialog
               // closed. Audio is left alone.
               AwtFlags.modalDialogActive = false;
               ((CoursePlayer)PlayerContext.getPlayer()).getSession().getPlayerFrame().getContentArea().setContent(null);
               navBar.closeDialog();
               return;
            }
            if (player == null) {
               player = ((CoursePlayer)PlayerContext.getPlayer()).getSession();
            }
            navBar.openDialog(navBar.getDialogState(), this);
            if(AppSettings.getInstance().stopsAudioOnDialog() || player.isAudioDisabled()){
               player.getAudioPlayer().setState(0);
            }
            if (player.getCurrentPage() != null) {
            	player.getCurrentPage().dialogOpened();
            }
            NavigationAudioController.stopAudio(AppSettings.getInstance().stopsAudioOnDialog() || player.isAudioDisabled());
             // We have a popup dialog.  Can't touch anything else.
             AwtFlags.modalDialogActive = true;
             // The list must exist before getDialog, which hands listContainer to the dialog as
             // its side panel.
             getListContainer();
             // Lay out the list and size it to its preferred size.
             ( (LearningPointsContainerAwt) listContainer).refreshItems();
             listContainer.setSize(listContainer.getPreferredWidth(),
                                   listContainer.getPreferredHeight());
             getDialog();
             // update the nav panel's button states
             if (navPanel != null) {
                (     (NavButtonsContainerAwt)navPanel).updateButtonStates();
             }
             // Set the content.
             (     (CoursePlayer)PlayerContext.getPlayer()).getSession().getPlayerFrame().getContentArea().setContent(dialogContainer);
             if (show) {
                listContainer.requestFocus();
             }
          }

   /**
    * Create learning points list dialog
    *
    * @param owner owner
    * @return ContainerAwt
    */
   private ContainerAwt createDialog(LearningPointsItem owner) {

      LayoutBuilder b =
            AudioTypeChecker.createLayout("container_lplist_dialog",
                                          "containerstyle_lplist_dialog", "learning_points_dialog");

      // Gives the dialog the same topic path as the list and nav panel.
      b.setAttribute("topicPath", "topic");

      ContainerAwt retval = (ContainerAwt) ComponentFactory.create(b);

      ( (LearningPointsContainerAwt2) retval).setLearningPoints(owner);

      return retval;
   }

   // builds the navigation panel
   private ContainerAwt createNavPanel(LearningPointsItem owner) {

      LayoutBuilder b =
            AudioTypeChecker.createLayout("container_lplist_nav_panel",
                                          "containerstyle_lplist_navpanel", "learning_points_nav_panel");

      b.setAttribute("topicPath", "topic");

      return (ContainerAwt) ComponentFactory.create(b);
   }


   /**
    * Creates the list of learning points link items
    *
    * @param owner owner
    * @return ContainerAwt
    */
   private ContainerAwt createListContainer(LearningPointsItem owner) {

      LayoutBuilder b = AudioTypeChecker
                                     .createLayout("container_lplist_dialog",
                                "containerstyle_lplist_container", "learning_points_container");
      // in BIBC mode the right inset is taken from the BIBC value of the style
      if(AppSettings.getInstance().isBibcMode() ||
         AppSettings.getInstance().isBibcPreviewMode()){
        ItemAttributes attrs = b.getAttributes();
        if(attrs != null){
          Hashtable igAttrs =
            (Hashtable)XmlStyles.styles.get("containerstyle_lplist_container");
          String rightInset = (String)igAttrs.get("container.inset.rightBIBC");

          attrs.removeAttribute("container.inset.right");
          attrs.put("container.inset.right", rightInset);
        }
      }

      Vector itemVec = new Vector(5);
      AudioTypeChecker.addListItems("topicLPListItem", "text_item",
                                          "lp_list", "LP",
                                          "itemstyle_lp_listitem", 5,
                                          itemVec);

      // setItems takes an array, so the collected items are copied out of the vector.
      CourseInterface[] itemArr = new CourseInterface[itemVec.size()];
      itemVec.copyInto(itemArr);
      b.setItems(itemArr);
      b.setAttribute("topicPath", "topic");
      ContainerAwt retval = (ContainerAwt) ComponentFactory.create(b);
      ( (LearningPointsContainerAwt) retval).setItemListener(owner);
      ( (LearningPointsContainerAwt) retval).refreshItems();
      // set up the list's scrollbar
      ( (LearningPointsContainerAwt) retval).initScrollbar();
      return retval;
   }

   /**
    * Creates the dialog container if needed and returns it
    *
    * @return the item's learning points dialog
    */
   public ContainerAwt getDialog() {
      // Built once and then reused. Later calls return the same dialog, with the current list as its side panel.
      if (dialogContainer == null) {
         dialogContainer = (createDialog(this));
         dialogContainer.setAttrWidth(PlayerContext.getPlayer().getContentWidth());
         ( (LearningPointsContainerAwt2) dialogContainer).
               setSidePanel(listContainer);
         if (navPanel == null) {
            // No nav panel is built in BIBC modes, so the dialog content is then set to null.
            if(!AppSettings.getInstance().isBibcMode() &&
               !AppSettings.getInstance().isBibcPreviewMode()){
               navPanel = createNavPanel(this);
            }
            ( (LearningPointsContainerAwt2) dialogContainer).
               setContent(navPanel);
         }
      } else if (( (LearningPointsContainerAwt2) dialogContainer).sidePanel != listContainer) {
         // The list was built again: it takes the old list's place.
         dialogContainer.remove(( (LearningPointsContainerAwt2) dialogContainer).sidePanel);
         ( (LearningPointsContainerAwt2) dialogContainer).
               setSidePanel(listContainer);
      }
      return dialogContainer;
   }
   public ContainerAwt getListContainer(){
      // freePageResources clears this field, so the next open rebuilds the list.
      if (listContainer == null) {
         listContainer = (createListContainer(this));
      }

      return listContainer;
   }
   /**
    * Releases the shared labels.
    */
   public void freeAllResources() {
      super.freeAllResources();
      showLabel = null;
      hideLabel = null;
   }
   /**
    * release the per-page resources.
    */
   public void freePageResources() {
      super.freePageResources();
      player = null;
      listContainer = null;
   }

      private void applyHideLabel() {
      setPopupText(hideLabel);
      setWinrunnerTag("Hide Learning Points");
   }

   private void applyShowLabel() {
      setPopupText(showLabel);
      setWinrunnerTag("Show Learning Points");
   }

      public void setChecked(boolean checked) {
      // While a focus request is pending and focus is not ready, the call is ignored entirely: the
      // checked state, labels and paint stay as they were.
      if (FocusRequester.isFocusPending() == false ||
          FocusRequester.isFocusReady()) {

         super.setChecked(checked);

         this.checked = checked;

         if (checked == false) {

            // Unchecked shows the "show" label and checked shows the "hide" label, so the label
            // names what a click will do.
            applyShowLabel();
         }
         else {

            applyHideLabel();
         }
         clippedPaint();
      }
   }
   /**
    * sets up the appearance of the learning points toggle button.
    */
   public void init(CourseInterface listener) {
      super.init(listener);
      // In text-only mode no labels or popup are set up, and setPopupText then does nothing.
      if (AppSettings.isTextOnly() == false) {
        PlayerContext.getPlayer();
        showLabel = PlayerContext.translate("M_LearningPointsButtonOn");
        PlayerContext.getPlayer();
        hideLabel = PlayerContext.translate("M_LearningPointsButtonOff");
        TextItemAwt popupItem =(TextItemAwt) ComponentFactory.createItem(
              "com.zenvinor.cca.awt.item.ToolTipTextItem","LearningPointsButtonToolTip");
        if (popupItem != null) {
           setPopupItem(popupItem);
        }
      }
      // this item handles its own clicks
      setListener(this);
      /**
       * Set this so this button can be pushed even when the dialog is modal
       */
      setOverrideModalDialog(true);
      // Starts unchecked, applying the show label, unless a pending focus request blocks the call.
      setChecked(false);
   }
}
