/*
 * Extends zb with an on and an off state, each with its own image and tooltip text. setChecked
 * records the state, picks the image, updates the popup text and test tag, and repaints only what
 * changed. createToggleButton builds the button through the component factory and, when tooltips
 * are enabled, attaches a tooltip item and reads the two labels from player strings keyed by the
 * button's name. init takes the current image as the off image and loads the on image from the
 * "buttonItem.file2" attribute.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.PageState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

public class ToggleButtonItem  extends zb implements Toggleable 
{

   public String onLabel = null;
   public String offLabel = null;

   public void setHighlighted(boolean value)
   {
   }

   protected com.zenvinor.shared.awt.image.StateImage onImage;
   protected com.zenvinor.shared.awt.image.StateImage offImage;

   public ToggleButtonItem()
   {
      onLabel = null;
   }

   private void showOffState()
   {
      // A null label leaves the popup text and tag as they were.
      if (null == offLabel) return;
      setPopupText(offLabel);
      setWinrunnerTag("Turn Button Off");
   }

   private void showOnState()
   {
      if (null == onLabel) return;
      setPopupText(onLabel);
      setWinrunnerTag("Turn Button On");
   }

   public void refresh() {}

   public void setState(boolean value) 
   {
      checked = value;
      // Without an on image the off image is used for both states.
      if (value && onImage != null)
         image = onImage;
      else
         image = offImage;
   
   }
   public void setChecked(boolean value) {

      com.zenvinor.shared.awt.image.StateImage original = image;
      setState(value);
      if (!value) showOffState();
      else showOnState();
      // A visible popup is repainted so it shows the new label; the button itself is repainted
      // only when its image changed.
      if (popupItem != null && popupItem.isVisible())
         ((PageItemAwt)popupItem).clippedPaint();
      if (original != image) clippedPaint();
   }
   public void setOffImage(com.zenvinor.shared.awt.image.StateImage image) 
   {
      // The off image also becomes the current image; frame size comes from the image height and
      // the button's current width.
      this.image = image;
      offImage = image;

      if (null != offImage)
         offImage.setFrameSize(image.getHeight(), getBounds().width);
   }
   public void setOnImage(com.zenvinor.shared.awt.image.StateImage image)
   {
      onImage = image;
      if (null != onImage)
         onImage.setFrameSize(image.getHeight(), getBounds().width);
   }

   public static ToggleButtonItem createToggleButton(String className, String name,
       int alignment, boolean visible, boolean clickable, boolean createTip)
   {
      ToggleButtonItem tb = (ToggleButtonItem)
         ComponentFactory.createStyledItem(className, name, alignment,
         visible, clickable, createTip);
        
            // Example: for name "Audio" the tooltip item is "AudioToolTip" and the labels come
            // from "M_AudioOff" and "M_AudioOn". If no tooltip item is created, the labels stay
            // null and setChecked leaves the popup text alone.
            if(tb != null && !AppSettings.isToolTipsDisabled())
            {
                TextItemAwt tp = (TextItemAwt)
                ComponentFactory.createOptionalItem("com.zenvinor.cca.awt.item.ToolTipTextItem",
                name + "ToolTip");
                if(tp != null)
                {
                    tb.setPopupItem(tp);
                
                    PlayerContext.getInstance();
                    tb.offLabel = PlayerContext.getString("M_" + name + "Off");
                    PlayerContext.getInstance();
                    tb.onLabel = PlayerContext.getString("M_" + name + "On");
                }
            }
            
            return tb;

   }

   public void init(CourseInterface ci)
   {
      super.init(ci);

      if(ci == null)
          return;

      attributes = ci.getAttributes();
      if(attributes != null)
      {
         // The image loaded by the superclass becomes the off image.
         setOffImage(image);
         
         String fn = attributes.getString("buttonItem.file2");
         
         // A failure loading the second image is ignored, leaving onImage as it was, so with none
         // set the off image shows in both states.
         try
         {
         	setOnImage(loadImage2(fn, getAttributes()));
         }
         catch(Exception ex){}
      }
   }

   public void applyState(PageState state)
   {
   }



   public boolean isToggleButton()
   {
        return true;
   }

   public void freeAllResources()
   {
        super.freeAllResources();

        if(offImage != null)
        {
           offImage.dispose();
           offImage = null;
        } 
        if(onImage != null)
        {
           onImage.dispose();
           onImage = null;
        }       
   }
   public boolean isPressed()
   {
      return false;
   }
   public void release()
   {
   }
   public void freePageResources()
   {
       super.freePageResources();

       // Page release only drops references; freeAllResources is what disposes the images.
       offImage = null;
       onImage = null;
       offLabel = null;
       onLabel = null;
   }

   /** Enables the button and its state images together (the bar's toolbox buttons). */
   public void setButtonEnabled(boolean enabled) {
      setEnabledState(enabled);
   }

   /** Brings the button up to date with what it toggles. */
   public void updateState() {
      // refresh does nothing in this class, so this has an effect only where a subclass overrides
      // refresh.
      refresh();
   }
}
