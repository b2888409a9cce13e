/*
 * Shows an image item that can switch between a static image and an animation loaded from its
 * "anim_gif" attribute. Every started animation is recorded in a static table shared by all
 * instances, so stopAnimation can stop them all at once. Animation starts when the item becomes
 * visible with autostart set, or when toggleAnimation is called; hiding the item stops and
 * unregisters it. A drag over the item during painting, or a paused state seen by imageUpdate,
 * switches it to the static image. The "DISABLE_ANIMATION" setting turns off starting, toggling
 * and listener setup.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.event.DragListener;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Enumeration;

///////////////////////////////////////////////////////////////////////////
public class AnimatedImageItem extends ImageItem
{
   private BackgroundImage animator = null;
   private boolean started;
   private boolean autoStart;
   private boolean animating;
   private int height, width;
   private MouseListener clickListener = null;
   
   /**
    * Static and shared by every instance; keys and values are the items themselves, so each item
    * appears at most once.
    */
   static java.util.Hashtable animations = null;
   protected void registerAnimation()
   {
      if(animations == null)
         createRegistry();

      animations.put(this, this);
   }

   private void unregisterAnimation()
   {
      if(animations != null)
         animations.remove(this);
   }

   public void createRegistry()
   {
      animations = new java.util.Hashtable(13);
   }
   
   public void stopAnimation()
   {
      // Holds the registry lock for the whole stop, including the 250 ms pause, and empties the
      // registry so restarted items must register again.
      synchronized(animations)
      {
         if(animations.size() == 0)
            return;

         Enumeration enu = animations.elements();
         while(enu.hasMoreElements())
         {
            AnimatedImageItem ai = (AnimatedImageItem)enu.nextElement();
            ai.stopAnimating();
         }
         animations.clear();
         try
         {
        	 //pause briefly after stopping all animations
        	 Thread.sleep(250);
        }
         catch(InterruptedException ie){}
      }
   }
   
   public void toggleAnimation()
   {
      if(com.zenvinor.shared.util.AppSettings.getInstance().isEnabled("DISABLE_ANIMATION"))
         return;
      
      // When already animating, the animator is stopped and a fresh one is loaded, so the
      // animation starts over.
      if(animating == false)
         startAnimating();
         
      else
      {
         animating = false;
         if(animator != null)
            animator.stop();
         startAnimating();
      }
   }
   protected boolean isAnimating()
   {
      return animating;
   }

   protected void stopAnimating()
   {
      animating = false;
      started = false;
      if(animator != null)
         animator.stop();
   }

  protected synchronized void startAnimating() 
  {
      if(com.zenvinor.shared.util.AppSettings.getInstance().isEnabled("DISABLE_ANIMATION"))
         return;
      
      ensureImage();
      
      // A new animator is loaded from the "anim_gif" attribute on each start, after ensureImage
      // has loaded the static image.
      animator = loadImageSource((String)getAttributes().getValue("anim_gif"), false);
      animator.start();
      
      started = true;
      animating = true;

      registerAnimation();
      clippedPaint();
  }

   protected boolean useReplicateScale()
   {
      return true;
   }

   /**
    * Stops animating while animation is paused, and grows the bounds
    * when the image is larger than the current bounds.
    */
   public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
   {
      // Returning false tells the AWT image observer machinery that no more updates are wanted for
      // this image, so a stopped or paused animation ends its update stream.
      if(!animating)
         return false;
      
      AppSettings.getInstance();
      if(AppSettings.isAnimationPaused())
      {
         animating = false;
         return false;      
      }
   
  
     // Frames larger than the bounds grow the item and are recorded as its size; smaller frames
     // change nothing. Example: bounds 40x30 and a 50x30 frame give bounds 50x30.
     if(h > getBounds().height || w > getBounds().width)
     {
         height = h;
         width = w;

        setBounds(getBounds().x, getBounds().y, w, h);      
     }
      
      return super.imageUpdate(img, flags, x, y, w, h);
   }

   public Dimension getPreferredSize()
   {
      if (ensureImage() == null) return new Dimension(0,0);
      // Zero height and width mean no frame size has been recorded yet. Attribute sizes win only
      // when both are positive and differ from the recorded size. Example: attributes 100x80 with
      // recorded 120x80 give 100x80.
      if (height == 0 && width == 0) return new Dimension(loadedImage.getWidth(), loadedImage.getHeight());
      
      if (attrHeight > 0 && attrWidth > 0 && (attrHeight != height || attrWidth != width)) 
        return new Dimension((int)attrWidth, attrHeight);

      return new Dimension(width , height);
   }


  public void paintAt(Graphics g, Rectangle clip)
  {
      paint(g, clip.x, clip.y);
  }

  public void paint(Graphics g)
  {
      paint(g, 0, 0);
  }


   public void paint(Graphics g, int x, int y)
   {
       Rectangle rect = getBounds();
       int imageHeight, imageWidth = 0;

      if(loadedImage != null)
      {
         imageHeight = loadedImage.getHeight();
         imageWidth = loadedImage.getWidth();
         if(height != 0)
            imageHeight = height;
         if(width != 0)
              imageWidth = width;

         // Animation resumes only when no drag is in progress or the drag bounds miss the image
         // rectangle, and only if it was started and is not paused; a drag over the item turns it
         // off.
         if( ((DragListener.dragInProgress) &&
            (!((DragListener.getDragBounds()).intersects(new Rectangle(rect.x,
                    rect.y, imageWidth, imageHeight))))) || !DragListener.dragInProgress)
         {
            if(started && !AppSettings.isAnimationPaused())
            {
               animating = true;
            }
         }
         else
         {
            animating = false;
         }

         paintBackground(g, x, y);
         paintBorder(g, x, y);

         // The static image is drawn when rendering is static, animation is off or no animator
         // exists.
         if(AwtFlags.renderStatic || animating != true || animator == null)
         {
             BackgroundImage image = loadedImage;
             image.draw(g, x, y);
         }
         else
         {
             animator.drawAnimated(g, x, y, this);
         }
      }
   }

   public void setVisible(boolean b)
   {
      super.setVisible(b);

      if(!com.zenvinor.shared.util.AppSettings.getInstance().isEnabled("DISABLE_ANIMATION"))
      {
         if(b)
         {
            // Showing starts animation only for autostart items; hiding always unregisters and
            // stops it.
            if(autoStart)
               startAnimating();
         }
         else
         {
            unregisterAnimation();
            stopAnimating();
         }
      }
   }

   public void init(CourseInterface ci) 
   {
      super.init(ci);
      
      if(animations == null)
         createRegistry();

     // autoStart stays false when animation is disabled or the item has no attributes.
     if (!AppSettings.getInstance().isEnabled("DISABLE_ANIMATION") 
          && getAttributes() != null)
          autoStart = getAttributes().getBoolean("autostart");
   }

   public void updateEffect(ContainerAwt container)
   {
      super.updateEffect(container);

      if (!AppSettings.getInstance().isEnabled("DISABLE_ANIMATION") &&
      	   clickListener == null)
         installMouseListener();
   }

   public void freeAllResources() 
   {
      super.freeAllResources();
      
      releaseAnimator();
   }

   public void freePageResources()
   {
      super.freePageResources();
     
      // The animator is disposed and dropped on both page and full release; startAnimating loads a
      // new one.
      releaseAnimator();    
      
      // Removed and cleared so that the next updateEffect installs a new listener.
      removeMouseListener(clickListener);
      clickListener = null; 
   }
   
   private void releaseAnimator()
   {
      if(animator != null)
      {
         animator.dispose();
         animator = null;
      }      
   }
   
   public AnimatedImageItem() throws IOException
   {
      animating = false;
      autoStart = false;
      started = false;
      // Zero sizes mark that no frame has been seen, which getPreferredSize and paint rely on.
      height = width = 0;  
     
      if (!com.zenvinor.shared.util.AppSettings.getInstance().isEnabled("DISABLE_ANIMATION"))
          installMouseListener();
   }
   
   private void installMouseListener()
   {
      clickListener = new AnimationToggleListener(this);
      addMouseListener(clickListener);

   }
}
