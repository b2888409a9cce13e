package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Container;

/***************************************************************************
 * Resizable button item that offers bookmarking on the navigation bar.
 ***************************************************************************
 */
public class BookmarkItem extends ResizableButtonItem {
   /**
    * Whether the bookmark tooltip and label have already been set up.
    */
   protected boolean bookmarked = false;

   /**
    * Stays disabled while placed in the controller's navigation panel.
    */
   public void setEnabled(boolean enabled){
      // Inside the controller's navigation panel the button is always disabled, whatever value is
      // passed.
      Container tcontainer = getParent();

      if ((tcontainer != null) &&
          (tcontainer.equals(((AwtController)NavigationBar.getInstance())
                             .getNavigationPanel()))) {
         super.setEnabled(false);
      } else {
         super.setEnabled(enabled);
      }
   }

   /**
    * Shows and enables the button only for section type 80, setting up
    * the tooltip once when a current page is available.
    */
   public void updateVisibility() {
      PlayerState session = ((CoursePlayer)(PlayerContext.getInstance()))
                                    .getSession();

      // Only sections whose type is 80 show the button; every other section hides and disables it.
      if (session.getPageState().getState() == 80) {
         if (session.getCurrentPage() != null) {
            // bookmarked stays false until a current page exists, so later calls retry the tooltip
            // setup.
            if(!bookmarked){
               //Customize toolTip text here
               setBookmarkTooltip();
            }
         }

         // This goes through the override above, so in the navigation panel the button stays
         // disabled even here.
         setEnabled(true);
         setVisible(true);
      } else{
         setVisible(false);
         setEnabled(false);
      }
   }
   
   protected void setBookmarkTooltip(){
      PlayerContext.getInstance();
      String bookmarkString = PlayerContext.getString("M_BookmarkToolTip");
      
      // In alternate mode the label changes in place. Otherwise the button is removed and re-added
      // so its parent lays it out at the new width, which requires a non-null parent.
      if(AppSettings.getInstance().isAlternateMode()){
            //Customize toolTip text here
            setPopupText(PlayerContext.getString("M_BookmarkToolTip"));
            setLabel(PlayerContext.getString("M_BookmarkToolTip"),true);
            syncWidth();
      }else{
            setLabel(bookmarkString,true);
            syncWidth();
            Container containerRef = getParent();
            containerRef.remove(this);
            addToContainer(containerRef, null,-1);
      }

      // Set last, so the tooltip and label setup runs only once per item.
      bookmarked = true;
   }
    
}
